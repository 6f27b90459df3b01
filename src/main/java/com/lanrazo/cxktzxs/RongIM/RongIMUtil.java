package com.lanrazo.cxktzxs.RongIM;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongIMUtil {

    /**
     * Process-wide static state. It keeps the value of the last setMyExtensionModule call until
     * the next one.
     */
    private static int chatType;//0图文;1语音;2视频

    public static void setMyExtensionModule(int type) {

        // Recorded before any module lookup, so it is updated even when no module is swapped.
        chatType = type;

        IExtensionModule defaultModule = null;

        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {

            for (IExtensionModule module : moduleList) {

                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }

            // If no DefaultExtensionModule is registered, the input bar's modules are left
            // unchanged, though chatType was still updated.
            if (defaultModule != null) {

                // Each chat type unregisters the default module and registers its own module class
                // in its place; a type matching none of the three leaves the default registered.
                if (type == Constant.CHAT_VOICE) {//语音
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModuleNotVideo());
                }

                if (type == Constant.CHAT_VIDEO) {//视频
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModuleNotAudio());
                }

                if (type == Constant.CHAT_TEXT) {//图文
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModuleNotVA());
                }

            }
        }
    }

    public static int getChatType() {
        return chatType;
    }

    public static void startPrivateChat(Context context, String targetUserId, String endtime, String consultid, String targetNAME) {

        // Rejects a null context or empty target id, then requires the Rong kit to be initialised.
        if (context == null || TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException();
        }

        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", "")
                .appendQueryParameter("endtime", endtime)
                .appendQueryParameter("consultid", consultid)
                .appendQueryParameter("targetNAME", targetNAME)
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

    }


    public static void setUserInfo(final String targetId, final String targetName, final String tagetPic) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {

                if (TextUtils.equals(userId, targetId)) {
                    // Avatar rule: a path starting with "/file" is joined onto API_HOST + "api",
                    // so "/file/a.png" becomes API_HOST + "api/file/a.png". An empty string gives
                    // the default avatar under the same host, and anything else is used as a full
                    // URL.
                    if (tagetPic.startsWith("/file")) {
                        return new UserInfo("" + targetId, targetName, Uri.parse(AppConfig.API_HOST + "api" + tagetPic));
                    } else if (tagetPic.equals("")) {
                        return new UserInfo(targetId, targetName, Uri.parse(AppConfig.API_HOST + "api/file/ic_defult_avatar.png"));
                    } else {
                        return new UserInfo(targetId, targetName, Uri.parse(tagetPic));
                    }
                } else if (TextUtils.equals(userId, UserInfoBean.getInstance().getUserid())) {
                    if (UserInfoBean.getInstance().getHeadImg().startsWith("/file")) {
                        return new UserInfo(UserInfoBean.getInstance().getUserid(),
                                UserInfoBean.getInstance().getNickName(),
                                Uri.parse(AppConfig.API_HOST + "api" + UserInfoBean.getInstance().getHeadImg()));
                    } else if (UserInfoBean.getInstance().getHeadImg().equals("")) {
                        return new UserInfo(UserInfoBean.getInstance().getUserid(),
                                UserInfoBean.getInstance().getNickName(),
                                Uri.parse(AppConfig.API_HOST + "api/file/ic_defult_avatar.png"));
                    } else {
                        return new UserInfo(UserInfoBean.getInstance().getUserid(),
                                UserInfoBean.getInstance().getNickName(),
                                Uri.parse(UserInfoBean.getInstance().getHeadImg()));
                    }
                } else {
                    // Any other user id gets null, so the kit has no name or avatar from this
                    // provider for it.
                    return null;
                }

            }

        }, false);
    }

}
