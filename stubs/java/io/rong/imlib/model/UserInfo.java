// Stand-in for RongCloud IMLib 2.x (not served by any registry): name and avatar of a chat user.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;

    /**
     * portraitUri is dropped; the SDK keeps it.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
