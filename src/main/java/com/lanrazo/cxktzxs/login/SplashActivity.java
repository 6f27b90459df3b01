/*
 * Shows the launch image fading in from 30% to full opacity over 3 seconds, then routes the user:
 * to the guide on first open, to the home screen when logged in, and to login otherwise. Meanwhile
 * initData requests configuration with the argument "10". When a non-empty list arrives, the first
 * entry's image replaces the background. Each route finishes the splash so it does not stay on the
 * back stack.
 */
package com.lanrazo.cxktzxs.login;

import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanrazo.cxktzxs.MainActivity;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.ConfigBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.StringUtils;

import java.util.List;

public class SplashActivity extends BaseActivity {
    private AlphaAnimation alphaAnimation;
    ImageView mIvBg;


    @Override
    protected void initView() {
        alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(3000);
        mIvBg = (ImageView) findViewById(R.id.iv_bg);
        mIvBg.startAnimation(alphaAnimation);
        // The end callback is the only trigger for navigation, so routing always waits for the
        // animation, however quickly the config request returns.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                doFinish();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        HttpMethods.getInstance().getConfigs(mContext, getComp(), this, "10");
    }

    private void doFinish() {
        // First-open is checked before login, so a first launch shows the guide even when a login
        // is stored.
        if (UserInfoBean.getInstance().isFirstOpen()) {
            goGuide();
        } else if (UserInfoBean.getInstance().isLogin()) {
            goHome();
        } else {
            goLogin();
        }
    }

    private void goHome() {
        MainActivity.startActivity(this);
        finish();
    }

    private void goGuide() {
        startActivity(GuidePageActivity.class);
        finish();
    }

    private void goLogin() {
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * 屏敝按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the base Activity's key-down handling.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onNext(Object data, int httpcode) {
        switch (httpcode) {
            case HttpApi.HTTP_GETCONFIGS:
                List<ConfigBean> cb = (List<ConfigBean>) data;
                // A null or empty list keeps the layout's default image. The first entry's image
                // path goes through StringUtils.getFullUrl before loading.
                if (cb!=null&&cb.size()>0)
                GlideUtil.loadImg2(mIvBg, StringUtils.getFullUrl(cb.get(0).getImage()));
                break;
        }
    }
}
