/*
 * Shows a list of images full screen in a swipeable pager, one zoomable page per path, opened at a
 * chosen index. ShowImageBuilder gathers paths, a prefix and a start index, and build() passes
 * them to the public constructor. onCreate then sizes the window to fill the screen, and init()
 * attaches the page adapter. The adapter reads the dialog's paths and prefix for every page, so
 * the list must not change while the dialog is shown.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonShowImageDialog extends Dialog {
    private ViewPager vp;

    private List<String> paths;
    private String prefix;
    private int current;


    private PhotoPagerAdapter mAdapter;

    /**
     * Private so that callers go through the public constructor, which always applies the
     * scale-animation dialog theme.
     */
    private CommonShowImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonShowImageDialog(Context context, List<String> mPaths, String mPrefix, int mCurrent) {
        this(context, R.style.MMTheme_AnimScaleDialog);
        paths = mPaths;
        prefix = mPrefix;
        current = mCurrent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_show_image);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        vp = findViewById(R.id.vp);
        init();
    }

    private void init() {
        mAdapter = new PhotoPagerAdapter();
        vp.setAdapter(new PhotoPagerAdapter());
        // Only an index inside the list moves the pager; otherwise it stays on the first page.
        // With three paths, current 3 fails 3 <= 2, and an empty list fails 0 <= -1.
        if (current <= paths.size() - 1) {
            vp.setCurrentItem(current);
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(getContext(), R.layout.item_common_show_image, null);
            PhotoView pv = view.findViewById(R.id.pv);

            // Each page's address is the prefix joined to the path, e.g. prefix "img/" with path
            // "a.jpg" loads "img/a.jpg".
            ImageLoadUtil.loadImage(getContext(), prefix + paths.get(position), pv);

            // Tapping anywhere on a page closes the whole viewer.
            view.setOnClickListener(v -> dismiss());

            TextView tvCurrent = view.findViewById(R.id.tv_current);
            // The counter is one-based: position 1 of five images reads "2/5".
            tvCurrent.setText((position + 1) + "/" + paths.size());

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }
    }

    public static class ShowImageBuilder {
        private Context context;
        private List<String> mPaths;
        private String mPrefix;
        private int mCurrent;

        public ShowImageBuilder(Context context) {
            this.context = context;
            mCurrent = 0;
            mPrefix = "";
            mPaths = new ArrayList<>();
        }

        public ShowImageBuilder setPath(String path) {
            // Empty or null paths are skipped, so each entry in the list yields a page.
            if (!TextUtils.isEmpty(path)) {
                mPaths.add(path);
            }
            return this;
        }

        public ShowImageBuilder setPaths(List<String> paths) {
            if (paths != null && !paths.isEmpty()) {
                mPaths.addAll(paths);
            }
            return this;
        }

        public ShowImageBuilder setPrefix(String prefix) {
            // An empty prefix keeps the default "", and paths are then used as given.
            if (!TextUtils.isEmpty(prefix)) {
                mPrefix = prefix;
            }
            return this;
        }

        public ShowImageBuilder setCurrent(int current) {
            // Negative indexes are ignored and the start stays 0; indexes past the end are
            // filtered later in init().
            if (current >= 0) {
                mCurrent = current;
            }
            return this;
        }


        public CommonShowImageDialog build() {
            return new CommonShowImageDialog(context, mPaths, mPrefix, mCurrent);
        }
    }
}
