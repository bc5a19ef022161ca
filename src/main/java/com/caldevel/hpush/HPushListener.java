/*
 * Callback contract for push connection status changes and incoming message text.
 */
package com.caldevel.hpush;

public interface HPushListener {
    void onStatusChanged(boolean isConnected);

    void onMessageReceived(String message);
}
