/*
 * Callback that returns a region pick as separate province, city and area strings.
 */
package com.selteno.mmmutually.listener;

public interface ProvinceCityAreaListener {
    void getProvinceCityArea(String province, String city, String area);
}
