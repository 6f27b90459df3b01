/*
 * Binds the fragment's RecyclerView field from the inflated layout and clears it again on unbind.
 * The constructor looks the view up by id and throws if it is missing or of the wrong type. unbind
 * can run only once; a second call throws.
 */
package com.lanrazo.cxktzxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;

public class CurrentMouthAdd1Fragment_ViewBinding implements Unbinder {
  private CurrentMouthAdd1Fragment target;

  @UiThread
  public CurrentMouthAdd1Fragment_ViewBinding(CurrentMouthAdd1Fragment target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view is absent or is not a
    // RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentMouthAdd1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before clearing the field is what makes a second unbind throw.
    this.target = null;

    target.recycleView = null;
  }
}
