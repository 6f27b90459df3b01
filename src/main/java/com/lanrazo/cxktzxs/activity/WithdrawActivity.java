/*
 * Collects a withdrawal request: amount, receiving account, payment type and, for type 2, an
 * opening bank. The account field is prefilled from the value stored under GET_MONEY_ACCOUNT.
 * Input is checked in a fixed order, and the first failure shows a toast and stops. On a
 * successful reply the account is saved back to that key and a dialog closes the screen with
 * RESULT_OK.
 */
package com.lanrazo.cxktzxs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.NiceSpinner;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_withdrawnum)
    EditText etWithdrawnum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ns_paystyle)
    NiceSpinner nsPaystyle;
    @BindView(R.id.et_openAcount)
    EditText etOpenAccount;
    @BindView(R.id.ll_inputbank)
    LinearLayout ll_inputbank;

    /**
     * These hold the last submitted input. mAccount is read again in onNext to store the account
     * after success.
     */
    private int iNum;
    private String mAccount, mNum, openAcountBank;
    /**
     * Starts at 1 to match spinner position 0, which initView selects.
     */
    private int payType = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("提现", true, "", R.drawable.ic_back, false, "", -1);
        nsPaystyle.setData(TestData.getPayStyle());
        etAccount.setText(UserInfoBean.getInstance().getValue(AppConfig.GET_MONEY_ACCOUNT));
        nsPaystyle.setSelectPos(0);
        // Bank input starts hidden, matching the default payType of 1.
        ll_inputbank.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        nsPaystyle.setSelectListener(new NiceSpinner.SelectListener() {
            @Override
            public void onSelected(int pos) {
                // Position 0 gives type 1 and hides the bank field. Any other position, for
                // example 1 giving type 2, shows it.
                payType = pos + 1;
                if(payType == 1){
                    ll_inputbank.setVisibility(View.GONE);
                } else {
                    ll_inputbank.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        mAccount = etAccount.getText().toString();
        mNum = etWithdrawnum.getText().toString();
        openAcountBank = etOpenAccount.getText().toString();

        if (TextUtils.isEmpty(mNum)) {
            ToastUtil.makeShortText(this, "请输入提现金额");
            return;
        }

        try {
            // Input that is not a whole number, such as "12.5" or "abc", becomes 0 and then fails
            // the minimum check below.
            iNum = Integer.parseInt(mNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            iNum = 0;
        }

        // Whole amounts below 10 are rejected. For example, "9" gives 9 and is refused, while
        // "010" parses to 10 and passes.
        if (iNum<10){
            ToastUtil.makeShortText(this, "提现金额最少10");
            return;
        }

        if (TextUtils.isEmpty(mAccount)) {
            ToastUtil.makeShortText(this, "请输入收款账号");
            return;
        }

        // The bank is required only for type 2. For type 1 the hidden field's text is still sent
        // as-is.
        if(payType == 2 && TextUtils.isEmpty(openAcountBank)){
            ToastUtil.makeShortText(this, "请输入开户行");
            return;
        }

        // The amount goes out as the typed string mNum, not as the parsed iNum, so "010" is sent
        // unchanged. payType is sent as text.
        HttpMethods.getInstance().withDraw(this, getComp(), this,
                UserInfoBean.getInstance().getUserid(), mNum,payType+"",mAccount,openAcountBank);


    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            case HttpApi.HTTP_WITHDRAW:
                // Saving the account here means the next visit's initView prefills the account
                // that last succeeded.
                UserInfoBean.getInstance().setKV(AppConfig.GET_MONEY_ACCOUNT, mAccount);
                new AlertDialog.Builder(this)
                        .setTitle("提交成功")
                        .setMessage("1~2个工作日到账")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                // The result is set while the dialog is showing. The dialog cannot be cancelled,
                // so the screen finishes only through its confirm button.
                setResult(RESULT_OK);
                break;
        }
    }
}
