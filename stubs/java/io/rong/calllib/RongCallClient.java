// Stand-in for RongCloud CallLib 2.x (not served by any registry): no media, so never a call in progress.
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The call in progress, null when there is none (always, here). */
    public RongCallSession getCallSession() {
        return null;
    }

    /** Ends the call with this id; there is none to end here. */
    public void hangUpCall(String callId) {
    }
}
