// Stand-in for RongCloud IMLib 2.x (not served by any registry): a chat message.
package io.rong.imlib.model;

public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    private MessageContent content;
    private SentStatus sentStatus = SentStatus.SENDING;

    /**
     * Ignores targetId and type, which RongCloud's Message.obtain stores on the message.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.content = content;
        return message;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }
}
