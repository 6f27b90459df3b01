/*
 * Binds the views of a consultation-detail screen into fields of HistoryAdviceDetailActivity and
 * sends clicks from four of them to the activity's onViewClicked. The two-argument constructor
 * looks up each required view by resource id under the given root and casts it to the field's
 * widget type. For each clickable view it also keeps its own reference, so unbind can detach that
 * listener. unbind undoes all of this; it may run once, after binding, and a second call throws.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrazo.cxktzxs.R;

public class HistoryAdviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; nulling it on unbind also marks the binding as
   * cleared.
   */
  private HistoryAdviceDetailActivity target;

  /**
   * Views that received click listeners, held here so unbind can remove the listeners after the
   * target's fields have been nulled.
   */
  private View btnRecordView;
  private View llBackView;
  private View llHeadimgView;
  private View changeView;

  @UiThread
  public HistoryAdviceDetailActivity_ViewBinding(HistoryAdviceDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryAdviceDetailActivity_ViewBinding(final HistoryAdviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.tvAdvicetime = Utils.findRequiredViewAsType(source, R.id.tv_advicetime, "field 'tvAdvicetime'", TextView.class);
    target.longtimeTv = Utils.findRequiredViewAsType(source, R.id.longtime_tv, "field 'longtimeTv'", TextView.class);
    target.tvAcviceduration = Utils.findRequiredViewAsType(source, R.id.tv_acviceduration, "field 'tvAcviceduration'", TextView.class);
    // Clickable views are fetched as a plain View and then cast, because the same instance fills
    // the field and gets the listener; the description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.btn_recored, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_recored, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same handler, which has to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.tvAdvicefee = Utils.findRequiredViewAsType(source, R.id.tv_advicefee, "field 'tvAdvicefee'", TextView.class);
    target.tvAdvicetime1 = Utils.findRequiredViewAsType(source, R.id.tv_advicetime1, "field 'tvAdvicetime1'", TextView.class);
    target.tvCustomername = Utils.findRequiredViewAsType(source, R.id.tv_customername, "field 'tvCustomername'", TextView.class);
    target.tvAdvicenum = Utils.findRequiredViewAsType(source, R.id.tv_advicenum, "field 'tvAdvicenum'", TextView.class);
    target.tvCustomerage = Utils.findRequiredViewAsType(source, R.id.tv_customerage, "field 'tvCustomerage'", TextView.class);
    target.tvCustomersex = Utils.findRequiredViewAsType(source, R.id.tv_customersex, "field 'tvCustomersex'", TextView.class);
    target.tvCustomereducation = Utils.findRequiredViewAsType(source, R.id.tv_customereducation, "field 'tvCustomereducation'", TextView.class);
    target.tvQustiontype = Utils.findRequiredViewAsType(source, R.id.tv_qustiontype, "field 'tvQustiontype'", TextView.class);
    target.tvCustomerfamily = Utils.findRequiredViewAsType(source, R.id.tv_customerfamily, "field 'tvCustomerfamily'", TextView.class);
    target.tvCustomersocial = Utils.findRequiredViewAsType(source, R.id.tv_customersocial, "field 'tvCustomersocial'", TextView.class);
    target.tvPasthistory = Utils.findRequiredViewAsType(source, R.id.tv_pasthistory, "field 'tvPasthistory'", TextView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_headimg, "field 'llHeadimg' and method 'onViewClicked'");
    target.llHeadimg = Utils.castView(view, R.id.ll_headimg, "field 'llHeadimg'", LinearLayout.class);
    llHeadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id change_report fills the field named change.
    view = Utils.findRequiredView(source, R.id.change_report, "field 'change' and method 'onViewClicked'");
    target.change = Utils.castView(view, R.id.change_report, "field 'change'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdviceDetailActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree.
    target.tvAdvicetime = null;
    target.longtimeTv = null;
    target.tvAcviceduration = null;
    target.btnRecord = null;
    target.tvAdvicefee = null;
    target.tvAdvicetime1 = null;
    target.tvCustomername = null;
    target.tvAdvicenum = null;
    target.tvCustomerage = null;
    target.tvCustomersex = null;
    target.tvCustomereducation = null;
    target.tvQustiontype = null;
    target.tvCustomerfamily = null;
    target.tvCustomersocial = null;
    target.tvPasthistory = null;
    target.tvDeal = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivHeadimg = null;
    target.llHeadimg = null;
    target.change = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llHeadimgView.setOnClickListener(null);
    llHeadimgView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
