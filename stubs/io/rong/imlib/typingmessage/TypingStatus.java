// Stand-in for RongCloud IM's TypingStatus (RongCloud not served): which kind of message the other side is typing.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String typingContentType;

    /** typingContentType is a message type's MessageTag value, e.g. "RC:TxtMsg". */
    public TypingStatus(String typingContentType) {
        this.typingContentType = typingContentType;
    }

    public String getTypingContentType() {
        return typingContentType;
    }
}
