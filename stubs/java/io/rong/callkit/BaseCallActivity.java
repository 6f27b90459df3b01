// Stand-in for RongCloud CallKit 2.x (not served by any registry): base of the call screens.
package io.rong.callkit;

import android.app.Activity;

public class BaseCallActivity extends Activity {

    /** Stops the incoming/outgoing call ring; the stand-in plays no ringtone, so there is nothing to stop. */
    public void stopRing() {
    }
}
