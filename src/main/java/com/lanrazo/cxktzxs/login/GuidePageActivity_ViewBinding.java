/*
 * Binds GuidePageActivity's pager and skip button from a root view and routes button clicks to its
 * onClick. The two-argument constructor looks up both views and fails if either id is missing or
 * has the wrong type. It keeps the button in view2131755258 so that unbind can detach the
 * listener. unbind nulls each bound field and may run only once.
 */
package com.lanrazo.cxktzxs.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  private View view2131755258;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    View view;
    target.mGuidePages = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mGuidePages'", ViewPager.class);
    // The description strings are used only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'mBtnPass' and method 'onClick'");
    target.mBtnPass = Utils.castView(view, R.id.btn_pass, "field 'mBtnPass'", Button.class);
    view2131755258 = view;
    // A debouncing listener drops rapid repeat taps instead of calling onClick for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidePages = null;
    target.mBtnPass = null;

    view2131755258.setOnClickListener(null);
    view2131755258 = null;
  }
}
