/*
 * Callback that hands a chosen birthday back to its caller as a string.
 */
package com.selteno.mmmutually.listener;

public interface BirthdayListener {
    void getDate(String date);
}
