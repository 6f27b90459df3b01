/*
 * Shows the registration screen, with a toolbar, phone, code and password fields, a get-code label
 * driven by a countdown, and an agreement line whose bracketed title is a clickable link. The
 * countdown is built in initData, started by tapping the get-code label, and cancelled in
 * onDestroy. While it runs, the label shows the remaining seconds and is disabled. The register
 * button closes the screen.
 */
package com.lanrazo.cxktzxs.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.MyClickableSpan;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_getcode)
    TextView mTvGetCode;
    @BindView(R.id.tv_agreen)
    TextView mTvAgeen;
    private TimeCount timeCount;

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.register, true, -1, R.drawable.ic_back, true, -1, -1);
    }

    @Override
    protected void initListener() {
        setProtocolContent();
    }

    /**
     * Only the bracketed title is coloured, sized and made clickable. The span starts at the index
     * of 《 and ends one past the index of 》, so both brackets fall inside it. A tap opens
     * WebViewActivity with the arguments "3" and 2.
     */
    private void setProtocolContent() {
        String yhxy = "已阅读并同意《初心客厅》注册协议";

        SpannableString ss = new SpannableString(yhxy);
        MyClickableSpan.setClickableSpan(ss, yhxy.indexOf("《"), yhxy.indexOf("》") + 1, null, ResourceUtil.getColor(this, R.color.title_bg), (int) ResourceUtil.getDimension(this, R.dimen.text_size14), new MyClickableSpan.MyClickable() {
            @Override
            public void myClickable(Object map) {
                WebViewActivity.startActivity(mContext, "初心客厅", "3", 2);
            }
        });
        mTvAgeen.setText(ss);
        MyClickableSpan.setClickeAndBgColor(this, mTvAgeen);
    }

    @Override
    protected void initData() {
        // Ticks come every 1000 ms and the total length comes from Constant.GETCODETIME. Because
        // the timer is created here, onClick and onDestroy rely on initData having run first.
        timeCount = new TimeCount(Constant.GETCODETIME, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.tv_getcode, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                timeCount.start();
                break;
            case R.id.btn_register:
                finish();
                break;
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvGetCode != null) {
                // Integer division truncates, so with 59,400 ms left the label reads "59秒".
                // Disabling the label on every tick stops repeated taps from restarting the timer
                // in mid-run.
                mTvGetCode.setText(millisUntilFinished / 1000 + "秒");
                mTvGetCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (mTvGetCode != null) {
                // Restores the label with the get-again text and enables it, so a new countdown
                // can be started.
                mTvGetCode.setText(R.string.againget);
                mTvGetCode.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any pending ticks from updating the label once the screen is gone.
        timeCount.cancel();
    }
}
