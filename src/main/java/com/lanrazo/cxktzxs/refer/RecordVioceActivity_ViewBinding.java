/*
 * Connects RecordVioceActivity's annotated view fields to views found under a root view, and sends
 * clicks on rl_voice, iv_delete and ll_sumit to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root. The three view fields keep the clickable
 * views so unbind can detach their listeners and clear every field.
 */
package com.lanrazo.cxktzxs.refer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class RecordVioceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RecordVioceActivity target;

  private View view2131755248;

  private View view2131755250;

  private View view2131755251;

  @UiThread
  public RecordVioceActivity_ViewBinding(RecordVioceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVioceActivity_ViewBinding(final RecordVioceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LlkjToolBar.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mTvRecordtime = Utils.findRequiredViewAsType(source, R.id.tv_recordtime, "field 'mTvRecordtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'mRlVoice' and method 'onClick'");
    target.mRlVoice = Utils.castView(view, R.id.rl_voice, "field 'mRlVoice'", RelativeLayout.class);
    view2131755248 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_play gets no listener; the activity only toggles its visibility.
    target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sumit, "field 'mLlSumit' and method 'onClick'");
    target.mLlSumit = Utils.castView(view, R.id.ll_sumit, "field 'mLlSumit'", LinearLayout.class);
    view2131755251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener because the activity attaches its own touch listener in
    // initListener.
    target.mBtnRecored = Utils.findRequiredViewAsType(source, R.id.btn_recored, "field 'mBtnRecored'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVioceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRemind = null;
    target.mTvRecordtime = null;
    target.mRlVoice = null;
    target.rl_play = null;
    target.mIvDelete = null;
    target.mLlSumit = null;
    target.mBtnRecored = null;

    // Detaching the listeners drops their references to the activity.
    view2131755248.setOnClickListener(null);
    view2131755248 = null;
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755251.setOnClickListener(null);
    view2131755251 = null;
  }
}
