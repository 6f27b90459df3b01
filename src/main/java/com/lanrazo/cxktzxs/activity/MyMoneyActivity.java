/*
 * Shows the user's income balance and opens the withdraw, detail, history and withdrawal-record
 * screens. initData requests the summary, and the HTTP_MYSUMMARYINFO branch of onNext displays its
 * money field. The withdraw screen is started for a result, and any RESULT_OK reloads the summary
 * so the balance reflects the withdrawal.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.MySummaryInfoModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

/**
 * 我的收入
 */
public class MyMoneyActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  LlkjToolBar toolbar;
  @BindView(R.id.tv_goldnum)
  TextView tvGoldnum;
  @BindView(R.id.btn_tx)
  Button btnTx;
  @BindView(R.id.tv_mx)
  TextView tvMx;
  @BindView(R.id.tv_history)
  TextView tvHistory;
  @BindView(R.id.tv_recode)
  TextView tvRecode;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mymoney;
  }

  @Override
  protected void initView() {
    super.initView();
    setToolbar(toolbar);
    toolbar.setToolBar("我的收入", true, "", R.drawable.ic_back, false, "", -1);
  }

  @Override
  protected void initData() {
    super.initData();
    // The response returns through onNext below with HTTP_MYSUMMARYINFO.
    HttpMethods.getInstance()
        .getMySummaryInfo(this, getComp(), this, UserInfoBean.getInstance().getUserid());
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @OnClick({R.id.btn_tx, R.id.tv_mx, R.id.tv_history, R.id.tv_recode})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_tx:
        // Request code 200; onActivityResult does not check it, so the reload depends on
        // resultCode alone.
        startActivityForResult(new Intent(this, WithdrawActivity.class), 200);
        break;
      case R.id.tv_mx:
        startActivity(new Intent(this, OrderDetailsActivity.class));
        break;
      case R.id.tv_history:
        startActivity(new Intent(this, HistoryIncomeActivity.class));
        break;
      case R.id.tv_recode:
        startActivity(new Intent(this, WithdrawRecodeActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void onNext(Object o, int httpcode) {
    super.onNext(o, httpcode);
    if (httpcode == HttpApi.HTTP_MYSUMMARYINFO) {
      MySummaryInfoModel mySummaryInfoModel = (MySummaryInfoModel) o;
      // String concatenation, so a money value of 12.5 is shown as "￥ 12.5".
      tvGoldnum.setText("￥ " + mySummaryInfoModel.money);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK, from any request code, triggers the same summary reload as initData.
    if (resultCode == RESULT_OK) {
      HttpMethods.getInstance()
          .getMySummaryInfo(this, getComp(), this, UserInfoBean.getInstance().getUserid());
    }
  }
}
