/*
 * Finds the three interest TextViews by id in the inflated layout and assigns them to the
 * fragment's fields; each must exist and be a TextView. unbind nulls all three fields and detaches
 * from the fragment. Calling unbind a second time throws IllegalStateException because target is
 * already null.
 */
package com.lanrazo.cxktzxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;

public class IntersetFragment_ViewBinding implements Unbinder {
  private IntersetFragment target;

  @UiThread
  public IntersetFragment_ViewBinding(IntersetFragment target, View source) {
    this.target = target;

    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvInteractive = Utils.findRequiredViewAsType(source, R.id.tv_interactive, "field 'tvInteractive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntersetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBrowse = null;
    target.tvCollection = null;
    target.tvInteractive = null;
  }
}
