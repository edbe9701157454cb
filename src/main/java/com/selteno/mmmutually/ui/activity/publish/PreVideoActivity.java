package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;

import java.util.ArrayList;

/**
 * Plays the video of a post. The "images" extra holds the video URL as its first entry, the same
 * key PrePicActivity reads for pictures.
 */
public class PreVideoActivity extends BaseActivity {

    @BindView(R.id.videoView)
    JzvdStd videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        videoView.setUp(images.get(0), "");
        videoView.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first when the player is in it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
