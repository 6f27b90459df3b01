// Stand-in for RongCloud IMKit 2.x (not served by any registry): unread-count observer.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
