/*
 * Handles JPush broadcasts. Only custom messages and opened notifications pass. Their extras JSON
 * is parsed into NotifyBean, and its type string selects the RxBus events to post. A topic type
 * posts a GroupChat and then TOPICSTART. Start and end types post a PrivateChat with the parsed
 * type, and start also posts ADVICESTART. The message types post MSG. Any other type posts
 * nothing.
 */
package com.lanrazo.cxktzxs.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.GroupChat;
import com.lanrazo.cxktzxs.model.PrivateChat;
import com.lanrazo.cxktzxs.util.Constant;

/***
 * 极光推送接收：自定义消息或点开的通知，附加字段(EXTRA_EXTRA)为 NotifyBean，按类型转成 RxBus 事件
 */
public class MyJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                && !JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // Other actions, such as registration or a notification merely arriving, are ignored.
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // Null or empty extras end here before any parsing.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        // Malformed JSON makes fromJson throw, and nothing in this method catches it.
        NotifyBean bean = new Gson().fromJson(extra, NotifyBean.class);
        String type = bean.type;

        // TOPIC, START and END are compared through String.valueOf, while the MSG constants are
        // compared as strings directly.
        if (String.valueOf(Constant.TOPIC).equals(type)) {//话题(创议)直播：进入群聊
            RxBus.getInstance().send(new GroupChat(bean.businesId, bean.title));
            // GroupChat is posted first, so its subscribers see it before the TOPICSTART signal.
            RxBus.getInstance().send(Constant.TOPICSTART);
        } else if (String.valueOf(Constant.START).equals(type) || String.valueOf(Constant.END).equals(type)) {//咨询开始/结束
            // parseInt cannot fail here because type already equals START or END as text.
            RxBus.getInstance().send(new PrivateChat(bean.businesId, Integer.parseInt(type)));
            if (String.valueOf(Constant.START).equals(type)) {
                RxBus.getInstance().send(Constant.ADVICESTART);
            }
        } else if (Constant.MSG.equals(type) || Constant.MSGOFPAY.equals(type) || Constant.MSGOFCOMMENT.equals(type)
                || Constant.MSGOFREPAY.equals(type) || Constant.MSGOFAPPROVAL.equals(type)) {//系统消息、通知：消息中心
            // The MSG constant itself is the event, so its subscribers subscribe by its type.
            RxBus.getInstance().send(Constant.MSG);
        }
    }
}
