// Stand-in for RongCloud IM kit's IUnReadMessageObserver (RongCloud not served): told the total unread count.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
