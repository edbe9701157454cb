// Stand-in for CameraLibrary (not served by Maven Central): the camera screen's left (back) button.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
