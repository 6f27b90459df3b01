// Stand-in for RongCloud CallLib 2.x (not served by any registry): the current call session, no media.
package io.rong.calllib;

import java.util.UUID;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession callSession;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** Stand-in for the call screens: starts a call with targetId (replacing any current one). */
    public RongCallSession startCall(String targetId) {
        callSession = new RongCallSession(UUID.randomUUID().toString(), targetId);
        return callSession;
    }

    /** The call in progress, null when there is none. */
    public RongCallSession getCallSession() {
        return callSession;
    }

    /** Ends the current call if callId is its id. */
    public void hangUpCall(String callId) {
        if (callSession != null && callSession.getCallId().equals(callId)) {
            callSession = null;
        }
    }
}
