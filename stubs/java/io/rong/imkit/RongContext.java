// Stand-in for RongCloud IMKit 2.x (not served by any registry): the SDK context, set up by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sContext;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (sContext == null) {
            sContext = new RongContext(context.getApplicationContext());
        }
    }

    /** null until RongIM.init has run. */
    public static RongContext getInstance() {
        return sContext;
    }
}
