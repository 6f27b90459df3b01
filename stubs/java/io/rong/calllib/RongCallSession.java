// Stand-in for RongCloud CallLib 2.x (not served by any registry): a voice/video call in progress.
package io.rong.calllib;

public class RongCallSession {

    private final String callId;
    private final String targetId;

    RongCallSession(String callId, String targetId) {
        this.callId = callId;
        this.targetId = targetId;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }
}
