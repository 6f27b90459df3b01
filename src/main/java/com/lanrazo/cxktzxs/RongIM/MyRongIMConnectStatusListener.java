/*
 * Turns Rong IM connection status changes into a readable status string stored in the shared
 * Constant.RONGIMCONNECTSTATUS, and handles the account being signed in on another device. For
 * KICKED_OFFLINE_BY_OTHER_CLIENT it calls AppContext.exitJpushAndRongIM. It then posts a
 * non-cancelable dialog to the main looper, shown on the current activity. Confirming the dialog
 * calls AppContext.exit and opens LoginActivity. Any status not listed leaves the string
 * unchanged.
 */
package com.lanrazo.cxktzxs.RongIM;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.lanrazo.cxktzxs.base.AppContext;
import com.lanrazo.cxktzxs.login.LoginActivity;
import com.lanrazo.cxktzxs.util.AppManager;
import com.lanrazo.cxktzxs.util.Constant;

import io.rong.imlib.RongIMClient;

public class MyRongIMConnectStatusListener implements RongIMClient.ConnectionStatusListener {

    /**
     * Used only for its main looper and to start LoginActivity, so it may be any Context,
     * including the application.
     */
    private Context context;

    public MyRongIMConnectStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Constant.RONGIMCONNECTSTATUS = "连接服务器成功";
                break;
            case DISCONNECTED://断开连接。
                Constant.RONGIMCONNECTSTATUS = "连接服务器失败";
                break;
            case CONNECTING://连接中。
                Constant.RONGIMCONNECTSTATUS = "正在连接服务器";
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Constant.RONGIMCONNECTSTATUS = "网络不可用";
                break;
            case TOKEN_INCORRECT:
                Constant.RONGIMCONNECTSTATUS = "Token错误";
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                AppContext.exitJpushAndRongIM();
                //回调在融云的线程上，弹框交给主线程
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built on AppManager's current activity rather than on the
                        // stored context, since a dialog needs an activity window.
                        AlertDialog dialog = new AlertDialog
                                .Builder(AppManager
                                .getAppManager()
                                .currentActivity())
                                .setMessage("该账号已在其他设备登陆,请重新登录")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AppContext.exit();
                                        Intent toLogin = new Intent(context, LoginActivity.class);
                                        // FLAG_ACTIVITY_NEW_TASK is needed because context may not
                                        // be an Activity.
                                        toLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(toLogin);}
                                })
                                .create();
                        dialog.show();
                    }
                });
                break;
        }
    }

}
