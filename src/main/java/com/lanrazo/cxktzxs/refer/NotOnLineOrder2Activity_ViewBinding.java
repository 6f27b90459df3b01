/*
 * Connects NotOnLineOrder2Activity's fields to views found by id under a root view, and routes
 * clicks on eight views to the activity's onClick through debounced listeners. Each clickable view
 * is also kept in its own field so unbind can detach its listener. unbind then nulls every bound
 * field and can run only once per binding.
 */
package com.lanrazo.cxktzxs.refer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.widget.AmountView;

public class NotOnLineOrder2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private NotOnLineOrder2Activity target;

  /**
   * These eight fields each hold one view that received a click listener, kept only so unbind can
   * remove it.
   */
  private View view2131755318;
  private View view2131755319;
  private View view2131755320;
  private View view2131755326;
  private View view2131755327;
  private View view2131755315;
  private View view2131755330;
  private View view2131755332;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  @UiThread
  public NotOnLineOrder2Activity_ViewBinding(NotOnLineOrder2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotOnLineOrder2Activity_ViewBinding(final NotOnLineOrder2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_styleone, "field 'tv_styleone' and method 'onClick'");
    target.tv_styleone = Utils.castView(view, R.id.tv_styleone, "field 'tv_styleone'", TextView.class);
    view2131755318 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and ignores
    // further clicks until a runnable it posts to the main thread re-enables them. A quick double
    // tap therefore reaches onClick once, and the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_styletwo, "field 'tv_styletwo' and method 'onClick'");
    target.tv_styletwo = Utils.castView(view, R.id.tv_styletwo, "field 'tv_styletwo'", TextView.class);
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and get no saved reference, since
    // unbind has no listener to clear on them.
    target.mTvCxb = Utils.findRequiredViewAsType(source, R.id.tv_cxb, "field 'mTvCxb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stylethree, "field 'tv_stylethree' and method 'onClick'");
    target.tv_stylethree = Utils.castView(view, R.id.tv_stylethree, "field 'tv_stylethree'", TextView.class);
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPaystyle = Utils.findRequiredViewAsType(source, R.id.iv_paystyle, "field 'mIvPaystyle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_onoff, "field 'iv_onoff' and method 'onClick'");
    target.iv_onoff = Utils.castView(view, R.id.iv_onoff, "field 'iv_onoff'", ImageView.class);
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_paystyle, "field 'mRlPaystyle' and method 'onClick'");
    target.mRlPaystyle = Utils.castView(view, R.id.rl_paystyle, "field 'mRlPaystyle'", RelativeLayout.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAcountmoney = Utils.findRequiredViewAsType(source, R.id.tv_acountmoney, "field 'mTvAcountmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
    target.av_todo = Utils.findRequiredViewAsType(source, R.id.av_todo, "field 'av_todo'", AmountView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    target.tv_contenttype = Utils.findRequiredViewAsType(source, R.id.tv_contenttype, "field 'tv_contenttype'", TextView.class);
    target.mTvBuycontent = Utils.findRequiredViewAsType(source, R.id.tv_buycontent, "field 'mTvBuycontent'", TextView.class);
    // The back arrow has no field in the activity; it is looked up only to attach the click
    // forwarder.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before touching the fields, so a repeat call hits the null check and throws
   * instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotOnLineOrder2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tv_styleone = null;
    target.tv_styletwo = null;
    target.mTvCxb = null;
    target.tv_stylethree = null;
    target.mIvPaystyle = null;
    target.iv_onoff = null;
    target.mRlPaystyle = null;
    target.mBtnPay = null;
    target.mTvAcountmoney = null;
    target.iv_check = null;
    target.tv_blance = null;
    target.av_todo = null;
    target.ll_root = null;
    target.nsv_content = null;
    target.tv_contenttype = null;
    target.mTvBuycontent = null;

    // Removing each listener releases the anonymous forwarders, which capture target, from the
    // views.
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
  }
}
