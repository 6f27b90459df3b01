/*
 * Runs the first step of password recovery. It validates the phone number, requests an SMS code,
 * and forwards the phone and the typed code to ResetPwdActivity. A TimeCount countdown is created
 * in initData and started on each code request. While it runs, it disables the get-code text and
 * shows the remaining seconds, then re-enables it. The code itself is never checked here and
 * travels on with the reset request.
 */
package com.lanrazo.cxktzxs.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getcode)
    TextView mTvGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.findpwd, true, -1, R.drawable.ic_back, true, -1, -1);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Assigned only in initData; onClick and onDestroy dereference it.
     */
    private TimeCount timeCount;

    @Override
    protected void initData() {
        // Counts down Constant.GETCODETIME milliseconds with one tick per second, driving the
        // get-code label.
        timeCount = new TimeCount(Constant.GETCODETIME, 1000);

    }

    @OnClick({R.id.tv_getcode, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // Appending an empty string turns the Editable into a String.
                phone = mEtPhone.getText() + "";
                if (StringUtils.isPhone(mContext, phone)) {
                    // The timer starts before the request is sent, so the label locks even if the
                    // request later fails.
                    timeCount.start();
                    HttpMethods.getInstance().getVerificationCode(mContext, getComp(), this, phone, 1);
                }
                break;
            case R.id.btn_next:
                phone = mEtPhone.getText() + "";
                String code = mEtCode.getText() + "";
                if (StringUtils.isPhone(mContext, phone) && StringUtils.isCodeLegal(mContext, code)) {
                    //验证码随重置密码请求交给服务器校验
                    ResetPwdActivity.startA(mContext, phone, code);
                }
                break;
            default:
                break;
        }
    }

    private String phone;
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_GETVERIFICATIONCODE://获取验证码的返回值：验证码以短信发给用户，不交给客户端
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the screen is gone.
        timeCount.cancel();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The null check skips updates that arrive after the bound field has been cleared.
            if (mTvGetCode != null) {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mTvGetCode != null) {
                // Integer division drops the fraction: 59,500 ms left shows as 59秒.
                mTvGetCode.setText(millisUntilFinished / 1000 + "秒");
                mTvGetCode.setEnabled(false);
            }
        }
    }
}
