/*
 * Callback that reports the chosen payment type as an int code.
 */
package com.selteno.mmmutually.listener;

public interface SelectPayTypeListener {
    void getPayType(int type);
}
