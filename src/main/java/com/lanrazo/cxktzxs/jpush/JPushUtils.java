/*
 * Registers the current device with JPush under an alias and a tag set. setBieMing reads the user
 * id from the UserInfoBean singleton and passes it to bieMing, while clearBieMing passes an empty
 * string. bieMing builds the tag set and then calls JPushInterface.setAliasAndTags on a new
 * background thread. The result callback only logs the response code.
 */
package com.lanrazo.cxktzxs.jpush;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.AppContext;
import com.lanrazo.cxktzxs.model.UserInfoBean;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {

    /***
     * 获取用户消息推送，设置标签和别名
     */
    public static void setBieMing() {
        bieMing(UserInfoBean.getInstance().getUserid());
    }

    /***
     * 设置别名
     *
     * @param tag 别名标签
     */
    public static void bieMing(final String tag) {
        // A null or empty tag leaves this set empty, so clearing sends an empty alias with no
        // tags. A non-empty tag adds the single AppConfig.IS_GET_PUSH tag.
        final Set<String> bs = new HashSet<>();
        if (!TextUtils.isEmpty(tag)) {
            bs.add(AppConfig.IS_GET_PUSH);
        }
        // Each call starts its own thread and keeps no reference to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAliasAndTags(AppContext.context(),
                        tag, bs,
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {

                                // Every response code, success included, falls to the default
                                // branch and is only logged; nothing is retried.
                                switch (responseCode) {
                                    default:
                                        Log.e("JIGUANG", "推送别名设置responseCode=" + responseCode);
                                }
                            }
                        });
            }
        }).start();
    }

    public static void clearBieMing() {
        bieMing("");
    }

}
