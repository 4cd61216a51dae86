// Stands in for the Qiyu SDK's unread-message listener.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
