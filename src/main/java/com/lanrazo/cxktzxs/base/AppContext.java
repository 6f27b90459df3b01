/*
 * Starts the process when the app launches. It keeps itself and a main-looper Handler in statics,
 * loads the saved login, initializes RongIM with a connection-status listener, and initializes
 * JPush. Static helpers give an app-wide Context, close every activity, and undo the login for
 * push, chat and stored user data.
 */
package com.lanrazo.cxktzxs.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lanrazo.cxktzxs.RongIM.MyRongIMConnectStatusListener;
import com.lanrazo.cxktzxs.jpush.JPushUtils;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.AppManager;

import io.rong.imkit.RongIM;

/***
 * Application：初始化用户信息、融云、极光推送
 */
public class AppContext extends Application {

    private static AppContext instance;
    /**
     * 主线程 Handler
     */
    public static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // context() returns null until this line has run, because instance is only set here.
        instance = this;
        // Built on the main looper, so work posted to mHandler from any thread runs on the UI
        // thread.
        mHandler = new Handler(getMainLooper());

        //读取保存的登录信息
        UserInfoBean.getInstance().init(this);
        UserInfoBean.getInstance().getAccess();

        //融云
        RongIM.init(this);
        RongIM.setConnectionStatusListener(new MyRongIMConnectStatusListener(this));

        //极光推送
        JPushInterface.init(this);
    }

    public static Context context() {
        return instance;
    }

    /**
     * 关闭所有界面
     */
    public static void exit() {
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 退出登录：清除推送别名和标签，退出融云，清除保存的用户信息
     */
    public static void exitJpushAndRongIM() {
        // The push alias and the chat session are cleared first, and the stored user info is wiped
        // last.
        JPushUtils.clearBieMing();
        RongIM.getInstance().logout();
        UserInfoBean.getInstance().clearUserInfo();
    }
}
