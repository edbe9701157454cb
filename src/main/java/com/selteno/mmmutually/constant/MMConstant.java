/*
 * Groups runtime permissions into pairs so one request can ask for both: fine and coarse location,
 * and storage read and write.
 */
package com.selteno.mmmutually.constant;

import android.Manifest;

public class MMConstant {

    public static final String[] locationPermissionList = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] sharePermissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
