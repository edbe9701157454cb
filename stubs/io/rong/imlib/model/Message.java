// Stand-in for RongCloud IM's Message (RongCloud not served): one message of a conversation kept in memory by the stand-in.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final MessageContent content;

    public Message(String senderUserId, MessageDirection messageDirection, MessageContent content) {
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }
}
