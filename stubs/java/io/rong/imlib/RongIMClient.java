// Stand-in for RongCloud IMLib 2.x (not served by any registry): connection to the IM service, no network.
package io.rong.imlib;

import android.text.TextUtils;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener sStatusListener;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with the IM token the backend issued at login ("rong-&lt;userId&gt;-&lt;check&gt;"; any other
     * non-empty token stands for itself as user id). Calls back on the caller's thread.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            reportConnectionStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            callback.onTokenIncorrect();
            return;
        }
        String[] parts = token.split("-");
        // The SDK gets the user id from its server, not from the token.
        INSTANCE.currentUserId = parts.length == 3 ? parts[1] : token;
        reportConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(INSTANCE.currentUserId);
    }

    /** The connected user, null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Only clears the user id; the SDK also disconnects from its server.
     */
    public void logout() {
        currentUserId = null;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    /**
     * Stand-in for the service side: reports a connection status to the registered listener, as the SDK does
     * (e.g. KICKED_OFFLINE_BY_OTHER_CLIENT when the account logs in on another device). Like the SDK it calls
     * the listener on a thread of its own (a daemon); the thread is returned so a caller can join it.
     */
    public static Thread reportConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener = sStatusListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChanged(status);
                }
            }
        }, "RongIMClient-status");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }
    }
}
