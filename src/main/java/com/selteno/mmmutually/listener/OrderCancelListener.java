/*
 * Callback that delivers the cancellation reason to its caller as one string.
 */
package com.selteno.mmmutually.listener;

public interface OrderCancelListener {
    void getReason(String reason_content);

}
