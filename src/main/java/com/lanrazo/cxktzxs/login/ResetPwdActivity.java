/*
 * Final step of a password reset. It receives the phone number and verification code from the
 * previous screen as intent extras, asks for the new password twice, and sends phone, code and
 * password to the reset request. On a successful reset response it closes both the find-password
 * screen and itself. startA packs the two extras that initView reads back.
 */
package com.lanrazo.cxktzxs.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.util.AppManager;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd1)
    EditText mEtPwd1;
    private String pwd;
    private String pwd1;
    private String phone;
    private String code;//用户输入的验证码

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.resetpwd, true, -1, R.drawable.ic_back, true, -1, -1);
        // Both extras are null if the screen was started without startA; they are passed as they
        // are to the reset request.
        phone = getIntent().getStringExtra("cxkt_data");
        code = getIntent().getStringExtra("cxkt_data2");
    }
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }


    @OnClick({R.id.btn_sumit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sumit:
                // Appending "" turns each Editable into a plain String so the two entries can be
                // compared with equals.
                pwd = mEtPwd.getText() + "";
                pwd1 = mEtPwd1.getText() + "";
                // The request is sent only when the first entry passes StringUtils.isPwdLegal and
                // the second matches it exactly. A mismatch only shows a toast.
                if (StringUtils.isPwdLegal(mContext, pwd)) {
                    if (pwd.equals(pwd1)) {
                        HttpMethods.getInstance().resetpw(mContext, getComp(), this, phone, code, pwd);
                    } else {
                        ToastUtil.makeShortText(mContext, "两次密码不一致");
                    }
                }
                break;

        }
    }
    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_RESETPW:
                // The earlier find-password screen is closed as well, so finishing here does not
                // return the user to it.
                AppManager.getAppManager().finishActivity(FindPwdActivity.class);
                finish();
                break;
        }
    }

    public static void startA(Context context, String phone, String code) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("cxkt_data", phone);
        intent.putExtra("cxkt_data2", code);
        context.startActivity(intent);
    }
}
