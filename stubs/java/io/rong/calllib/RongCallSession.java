// Stand-in for RongCloud CallLib 2.x (not served by any registry): a voice/video call in progress.
package io.rong.calllib;

public class RongCallSession {

    private String callId;

    public String getCallId() {
        // Always null in this stub, as nothing sets callId; a real session gives the id of its
        // call.
        return callId;
    }
}
