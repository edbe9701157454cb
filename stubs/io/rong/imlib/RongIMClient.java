// Stand-in for RongCloud IM's RongIMClient (RongCloud not served, needs its chat server): callback types and typing-status listener.
// deliverTypingStatus lets a run or test tell the listener that the other party is typing, as the IM server would.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {
    private static TypingStatusListener typingStatusListener;

    /** The stand-in reports no errors through it; it only types the callbacks. */
    public enum ErrorCode {
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** typingContentType: the MessageTag value of what targetId is typing ("RC:TxtMsg", "RC:VcMsg"), null when they stopped. */
    public static void deliverTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (typingStatusListener == null) return;
        List<TypingStatus> typing = new ArrayList<>();
        if (typingContentType != null) typing.add(new TypingStatus(typingContentType));
        typingStatusListener.onTypingStatusChanged(type, targetId, typing);
    }
}
