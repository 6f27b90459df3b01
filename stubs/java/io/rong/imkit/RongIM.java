// Stand-in for RongCloud IMKit 2.x (not served by any registry): IM entry point, no network; chats open via rong:// uris.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private OnSendMessageListener sendMessageListener;

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * isCacheUserInfo is ignored here; the SDK caches user info when it is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /** Stand-in accessor: the provider the chat screens would ask for names and avatars. */
    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetGroupId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Sends a message as the chat input would: the send listener may replace or drop it (onSend returning
     * null), then it is marked SENT and the listener's onSent is called. Runs on the caller's thread.
     */
    public void sendMessage(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        message.setSentStatus(Message.SentStatus.SENT);
        if (listener != null) {
            listener.onSent(message, null);
        }
    }

    /**
     * Nothing is registered and onCountChanged is never called, unlike the SDK.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
    }

    /**
     * This and enableUnreadMessageIcon do nothing here, unlike the SDK.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Disconnects and stops receiving messages for the current user. */
    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }
}
