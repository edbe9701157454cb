// Stand-in for CameraLibrary's JCameraView (not served by Maven Central; the real one drives the camera):
// there is no camera here, so it keeps its settings and listeners and shows only a back button.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * Both are empty in the stub, whereas in the library they start and stop the camera. Here
     * there is never a preview, capture or recording, so the stored JCameraListener and
     * ErrorListener are never called.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
