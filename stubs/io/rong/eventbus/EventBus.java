// Stand-in for RongCloud IM kit's own event bus (io.rong.eventbus; RongCloud not served): a bus separate from greenrobot's.
// Nothing registers on it (the kit stand-in does not use it), so a posted event reaches no subscriber.
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
