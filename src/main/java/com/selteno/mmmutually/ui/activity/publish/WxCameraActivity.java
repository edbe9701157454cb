/*
 * Runs a full-screen camera that takes a photo or records a video through JCameraView and returns
 * the result to its caller. A photo is saved as a bitmap file and returned as "path" with "type"
 * 0. A video returns its recorded path with "type" 1. The left button closes the screen without a
 * result, and onResume and onPause pass the activity lifecycle on to the camera view.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

/**
 * 描述：仿微信的相机
 */

public class WxCameraActivity extends BaseActivity {
    @BindView(R.id.JCameraView)
    JCameraView jCameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_camera;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Makes the status bar translucent so the preview can run under it.
        QMUIStatusBarHelper.translucent(this);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "MMCameraPicCache");
        jCameraView.setFeatures(259);
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {

            @Override
            public void onError() {
            }

            @Override
            public void AudioPermissionError() {

            }
        });
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Photos are written by FileUtil under the folder name MMCameraPicCache, and
                // whatever path it returns is passed back.
                String path = FileUtil.saveBitmap("MMCameraPicCache", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("type", 0);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Logger.d(url);
                Intent intent = new Intent();
                intent.putExtra("path", url);
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Finishing without setResult gives the caller RESULT_CANCELED.
        jCameraView.setLeftClickListener(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is started and stopped together with the activity.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
}
