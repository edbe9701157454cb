package com.selteno.mmmutually.listener;

/**
 * Callback that returns the three filter values, sex, age and city, together as strings.
 */
public interface MutuallyFilterListener {
    void getFilter(String sex, String age, String city);
}
