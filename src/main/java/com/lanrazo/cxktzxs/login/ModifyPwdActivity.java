/*
 * Changes the password on one screen. The user requests an SMS code, then submits the phone, the
 * code and a new password typed twice. The get-code path matches FindPwdActivity, where a
 * TimeCount started before the request locks the get-code text for Constant.GETCODETIME. The
 * submit path checks the phone, the code format and the password rules, confirms both password
 * fields match, and then calls resetpw, leaving the code for the server to verify. On success
 * onNext calls AppContext.exitJpushAndRongIM and AppContext.exit, finishes, and opens
 * LoginActivity.
 */
package com.lanrazo.cxktzxs.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppContext;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.iv_nouser)
    ImageView ivNouser;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getcode)
    TextView mTvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirmpwd)
    EditText etConfirmpwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.modifypwd, true, -1, R.drawable.ic_back, true, -1, -1);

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
        // One tick per second over Constant.GETCODETIME milliseconds.
        timeCount = new TimeCount(Constant.GETCODETIME, 1000);
    }

    @OnClick({R.id.tv_getcode, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                phone = mEtPhone.getText() + "";
                if (StringUtils.isPhone(mContext, phone)) {
                    // Started before sending, so the text locks even if the request fails.
                    timeCount.start();
                    HttpMethods.getInstance().getVerificationCode(mContext, getComp(), this, phone, 1);
                }
                break;
            case R.id.btn_next:
                phone = mEtPhone.getText() + "";
                pwd = etPwd.getText().toString();
                code = mEtCode.getText() + "";
                // Checks run in order and stop at the first failure. Only the password mismatch
                // shows its own toast here.
                if (StringUtils.isPhone(mContext, phone) && StringUtils.isCodeLegal(mContext, code)) {
                    if (StringUtils.isPwdLegal(mContext, pwd)) {
                        // Compared with String.equals, so a trailing space in either field counts
                        // as a mismatch.
                        if (pwd.equals(etConfirmpwd.getText().toString())) {
                            //提交重置密码请求，验证码由服务器校验
                            HttpMethods.getInstance().resetpw(this, getComp(), this, phone, code, pwd);
                        } else ToastUtil.makeShortText(mContext, "密码不一致");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * These fields are filled at click time, and onNext does not read them.
     */
    private String code;//输入的验证码
    private String pwd;//输入的密码
    private String phone;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks once the screen is destroyed.
        timeCount.cancel();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Skips updates that arrive after the bound field has been cleared.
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

    /**
     * Static entry point for other screens; it passes no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_GETVERIFICATIONCODE://获取验证码的返回值：验证码以短信发给用户，不交给客户端
                break;
            case HttpApi.HTTP_RESETPW://重置密码成功
                ToastUtil.makeShortText(mContext, "修改成功");
                // Push and IM are torn down before AppContext.exit, then this screen finishes and
                // login opens.
                AppContext.exitJpushAndRongIM();
                AppContext.exit();
                finish();
                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
