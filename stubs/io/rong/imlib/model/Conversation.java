// Stand-in for RongCloud IM's Conversation (RongCloud not served): its conversation types (the app uses private chats only).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
