/*
 * Binds the fragment's recycleView field to the view with id recycleview in the inflated layout,
 * and nulls it again on unbind. findRequiredViewAsType fails if the view is missing or has another
 * type.
 */
package com.lanrazo.cxktzxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;

public class CurrentMouthFragment_ViewBinding implements Unbinder {
  private CurrentMouthFragment target;

  @UiThread
  public CurrentMouthFragment_ViewBinding(CurrentMouthFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentMouthFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
