// Stand-in for the JPush SDK 3.0.x (not served by any registry): result of setting alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 = success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
