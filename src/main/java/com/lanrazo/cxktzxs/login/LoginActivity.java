/*
 * Login screen that validates the phone and password and sends a login request. On success it
 * stores the returned session, registers the push alias and opens MainActivity. initData pre-fills
 * both fields from the saved account and password, and selects the remember toggle when an account
 * was saved. onNext reads only the toggle's selected state: if it is selected the typed
 * credentials are saved, and otherwise both are reset to empty strings.
 */
package com.lanrazo.cxktzxs.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.MainActivity;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.jpush.JPushUtils;
import com.lanrazo.cxktzxs.model.LoginBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_remeberpwd)
    TextView tvRemeberpwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.login, true, -1, R.drawable.ic_back, true, -1, -1);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // An empty saved account leaves the toggle unselected. The fields are filled either way.
        if (!TextUtils.equals(UserInfoBean.getInstance().getAccount(), ""))
            tvRemeberpwd.setSelected(true);
        mEtPhone.setText(UserInfoBean.getInstance().getAccount());
        mEtPwd.setText(UserInfoBean.getInstance().getPwd());
    }

    @OnClick({R.id.btn_login, R.id.iv_wxlogin, R.id.tv_regist, R.id.tv_forgetpwd, R.id.iv_qqlogin, R.id.iv_wblogin, R.id.tv_remeberpwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                // Validation short-circuits: an invalid phone stops the check before the password
                // is looked at.
                if (StringUtils.isPhone(mContext, phone) && StringUtils.isPwdLegal(mContext, pwd)) {
                    HttpMethods.getInstance().login(mContext, getComp(), this, phone, pwd);
                }
                break;
            case R.id.tv_remeberpwd:
                // Plain toggle whose state is read only when a login succeeds.
                if (tvRemeberpwd.isSelected()) {
                    tvRemeberpwd.setSelected(false);
                } else tvRemeberpwd.setSelected(true);
                break;
            case R.id.tv_forgetpwd:
                startActivity(FindPwdActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_LOGIN: {//登录
                // For HTTP_LOGIN the payload is cast straight to LoginBean.
                LoginBean lb = (LoginBean) o;
                UserInfoBean.getInstance().setAccess(lb);
                UserInfoBean.getInstance().setLogin(true);
                // setBieMing reads the user id from UserInfoBean, so it runs after the session has
                // been stored.
                JPushUtils.setBieMing();
                //记住密码，保存账号密码
                if (tvRemeberpwd.isSelected()) {
                    // The fields are read again rather than reusing the values checked at click
                    // time, so any edit made while the request was pending is what gets saved.
                    UserInfoBean.getInstance().setAccount(mEtPhone.getText().toString());
                    UserInfoBean.getInstance().setPwd(mEtPwd.getText().toString());
                } else {
                    UserInfoBean.getInstance().setAccount("");
                    UserInfoBean.getInstance().setPwd("");
                }
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                startActivity(MainActivity.class);
                finish();
            }
            break;
        }
    }

}
