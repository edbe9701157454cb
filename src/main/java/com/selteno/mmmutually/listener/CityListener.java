/*
 * Callback that delivers one selected city name to its caller as a string.
 */
package com.selteno.mmmutually.listener;

public interface CityListener {
    void getCity(String city);
}
