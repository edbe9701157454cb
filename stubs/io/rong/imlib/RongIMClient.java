// Stand-in for RongCloud IM's RongIMClient (RongCloud not served, needs its chat server): callback types and typing-status listener.
// The listener is only stored: no other party types in the in-memory stand-in.
package io.rong.imlib;

import java.util.Collection;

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
}
