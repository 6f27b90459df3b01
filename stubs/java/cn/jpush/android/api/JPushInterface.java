// Stand-in for the JPush SDK 3.0.x (not served by any registry): alias/tags kept locally, pushes delivered as its broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile Context sContext;
    private static volatile String sAlias;
    private static volatile Set<String> sTags;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Sets this device's alias and tags (null = leave as is, "" / empty set = clear) and answers the callback
     * with 0 on the caller's thread.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = new HashSet<>(tags);
        }
        if (callback != null) {
            // This stub answers at once; the real SDK answers only after its server replies, so no
            // code may rely on the result before this returns.
            callback.gotResult(0, alias, tags);
        }
    }

    /** Stand-in accessor: the alias last set (null if never set, "" once cleared). */
    public static String getAlias() {
        return sAlias;
    }

    /** Stand-in accessor: a copy of the tags last set (null if never set). */
    public static Set<String> getTags() {
        Set<String> tags = sTags;
        return tags == null ? null : new HashSet<>(tags);
    }

    /**
     * Stand-in for the push service: sends the broadcast the SDK sends to the app when a push arrives, e.g.
     * action ACTION_MESSAGE_RECEIVED or ACTION_NOTIFICATION_OPENED with the push's extras JSON as EXTRA_EXTRA.
     * Nothing arrives before init (the SDK is not running).
     */
    public static void deliverPush(String action, String extraJson) {
        Context context = sContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
