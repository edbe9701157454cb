// Stand-in for CameraLibrary (not served by Maven Central): camera and audio errors.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
