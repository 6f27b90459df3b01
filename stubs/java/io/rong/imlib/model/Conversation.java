// Stand-in for RongCloud IMLib 2.x (not served by any registry): conversation types.
package io.rong.imlib.model;

public class Conversation {

    /**
     * The SDK's enum has more types, such as CHATROOM.
     */
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in the conversation uri path, e.g. "private". */
        public String getName() {
            return name;
        }
    }
}
