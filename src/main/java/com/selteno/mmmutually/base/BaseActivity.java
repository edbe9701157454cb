/*
 * Holds the shared setup for every screen and a photo/video picker. onCreate emits lifecycle
 * events into a BehaviorSubject, sets the layout, binds views and registers for EventBus on
 * request, then calls the subclass hooks. RxJava streams can use the bind methods to end at a
 * matching later event. For picking, showDefaultPhotoDialog or showDefaultMultiPhotoDialog stores
 * one of two listeners and opens a bottom sheet, which starts the camera screen or the system
 * content picker. onActivityResult turns the result into files: album picks are copied into the
 * cache dir and cut to the limit the stored listener implies. compressAndDeliver then compresses
 * images and counts down until every file is ready, and onFileReady hands the result to whichever
 * listener is set.
 */
package com.selteno.mmmutually.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.listener.ActivityResultListener;
import com.selteno.mmmutually.ui.activity.publish.WxCameraActivity;
import com.selteno.mmmutually.utils.ImageCompressUtils;
import com.selteno.mmmutually.utils.LocationUtil;
import com.selteno.mmmutually.view.dialog.CommonBottomListSheetBuild;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Base of every screen: sets the layout, binds ButterKnife, registers EventBus on request, then
 * runs init() and setListener(). Also offers the lifecycle binding for requests and the
 * camera/album picker.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * onActivityResult handles these two request codes itself; it forwards any other code to
     * activityResultListener.
     */
    private static final int REQUEST_CAMERA = 9001;
    private static final int REQUEST_ALBUM = 9002;

    /**
     * A BehaviorSubject keeps the latest event, so bindToLifecycle can see the current state and
     * pick the event at which a stream ends.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    /**
     * Holds one listener only; a later call to getActivityResult replaces it.
     */
    private ActivityResultListener activityResultListener;

    /**
     * How many files the multi picker hands back at most.
     */
    protected int maxCount = 5;
    /**
     * At most one of these two is set, because each showDefault method sets one and clears the
     * other. The one that is set decides the copy limit (maxCount or 1) and whether a single file
     * or a list is delivered.
     */
    private OnPhotoSelectListener photoSelectListener;
    private OnMultiPhotoSelectListener multiPhotoSelectListener;

    /**
     * Shows a short toast on result, error or cancel; onStart does nothing.
     */
    protected UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享已取消");
        }
    };

    /**
     * Gets the one file picked by showDefaultPhotoDialog.
     */
    public interface OnPhotoSelectListener {
        void onSelect(File file);
    }

    /**
     * Gets the files picked by showDefaultMultiPhotoDialog (at most maxCount).
     */
    public interface OnMultiPhotoSelectListener {
        void onSelect(List<File> files);
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * Runs right after init in onCreate, so views and data set up in init are ready here.
     */
    public void setListener() {
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value each time or
     * register and unregister will not pair up.
     */
    public boolean isUseEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMain(MessageEvent event) {
    }

    /**
     * Images already picked on the screen.
     */
    protected ArrayList<String> getHistoryImgList() {
        return null;
    }

    /**
     * Whether the picker offers video as well as images.
     */
    public boolean isSelectVideo() {
        // Changes the first sheet label, the album MIME types, and whether a video from the camera
        // is accepted.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before init runs, so a stream bound with bindToLifecycle inside init
        // is set to end at DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutId());
        // Screens with a status-bar spacer draw under a translucent status bar; the main screen's
        // tab fragments (flMain) bring their own spacers.
        if (findViewById(R.id.viewStub) != null || findViewById(R.id.flMain) != null) {
            QMUIStatusBarHelper.translucent(this);
        }
        // Binding happens after setContentView because ButterKnife looks views up in the layout
        // that is already set.
        unbinder = ButterKnife.bind(this);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        // init runs before setListener, and both run after EventBus registration.
        init(savedInstanceState);
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before the super call, so streams bound to them end
        // before the activity actually pauses, stops or is destroyed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // DESTROY is emitted before views are unbound, so bound streams are ended before any
        // callback could touch an unbound view field.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and pushing events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public Activity getContext() {
        return this;
    }

    /**
     * Results of startActivityForResult (RESULT_OK only) go to this listener.
     */
    public void getActivityResult(ActivityResultListener listener) {
        // The listener is called only for request codes other than the two picker codes, and only
        // with RESULT_OK and non-null data.
        this.activityResultListener = listener;
    }

    /**
     * Requests one location fix (after the location permission) for the listener.
     */
    public void setLocationListener(LocationUtil.LocationListener listener) {
        new LocationUtil(getContext(), listener);
    }

    /**
     * maxCount is read when the album opens and again when results return, so set it before
     * showing the dialog.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void showDefaultPhotoDialog(OnPhotoSelectListener listener) {
        photoSelectListener = listener;
        multiPhotoSelectListener = null;
        showPickerSheet(false);
    }

    public void showDefaultMultiPhotoDialog(OnMultiPhotoSelectListener listener) {
        multiPhotoSelectListener = listener;
        photoSelectListener = null;
        showPickerSheet(true);
    }

    private void showPickerSheet(boolean multi) {
        new CommonBottomListSheetBuild(this)
                .addItem(isSelectVideo() ? "拍摄" : "拍照")
                .addItem("从相册选择")
                .setCancelText("取消")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    // Position 0 is the camera item and position 1 the album item; the cancel text
                    // is not an item.
                    if (position == 0) {
                        // The camera path always gives a single file, even when the multi dialog
                        // opened it.
                        startActivityForResult(new Intent(this, WxCameraActivity.class), REQUEST_CAMERA);
                    } else {
                        openAlbum(multi);
                    }
                })
                .build()
                .show();
    }

    private void openAlbum(boolean multi) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (isSelectVideo()) {
            // The broad type plus EXTRA_MIME_TYPES narrows the picker to images and videos only.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // Multiple selection is allowed only for the multi dialog with maxCount above 1; with
        // maxCount 1 the picker opens in single mode.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && maxCount > 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results stop here for every request code, so no listener ever sees
        // them.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // WxCameraActivity: "type" 0 photo, 1 video.
            if (data.getIntExtra("type", 0) == 1 && !isSelectVideo()) {
                // A video from the camera is refused with a toast when only images are wanted, and
                // nothing is delivered.
                ToastUtils.showShort("请拍摄照片");
                return;
            }
            // The camera's file is used in place and is not copied into the cache dir.
            compressAndDeliver(Arrays.asList(new File(data.getStringExtra("path"))));
        } else if (requestCode == REQUEST_ALBUM) {
            List<Uri> uris = new ArrayList<>();
            // Multiple picks arrive in ClipData and a single pick arrives in getData(); both end
            // up in one Uri list.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The limit counts successful copies only. For example, with maxCount 5 and 7 picks
            // the first 5 that copy are kept, and a failed copy does not use up a slot.
            int limit = multiPhotoSelectListener != null ? maxCount : 1;
            List<File> files = new ArrayList<>();
            for (int i = 0; i < uris.size() && files.size() < limit; i++) {
                File file = copyToCache(uris.get(i), i);
                if (file != null) {
                    files.add(file);
                }
            }
            // If no copy succeeded, nothing is compressed and no listener is called.
            if (!files.isEmpty()) {
                compressAndDeliver(files);
            }
        } else if (activityResultListener != null) {
            activityResultListener.result(requestCode, data);
        }
    }

    /**
     * Copies picked content into the cache dir, keeping an extension that tells image from video.
     */
    private File copyToCache(Uri uri, int index) {
        // The content resolver's MIME type maps to an extension; for example "video/mp4" gives
        // "mp4".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (ext == null) {
            // a file Uri has no type: its own extension tells
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // For example, the third pick of an mp4 becomes pick_<millis>_2.mp4. The index keeps names
        // apart within one millisecond, and jpg is used when no extension was found.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (TextUtils.isEmpty(ext) ? "jpg" : ext));
        try {
            // A failed write and a missing source both return null, and only the missing source
            // shows a toast.
            if (FileIOUtils.writeFileFromIS(file, getContentResolver().openInputStream(uri))) {
                return file;
            }
        } catch (FileNotFoundException e) {
            ToastUtils.showShort("读取文件失败");
        }
        return null;
    }

    private static boolean isVideo(File file) {
        String name = file.getName();
        // The text after the last dot is looked up: "…_0.MP4" becomes "mp4", which maps to
        // "video/mp4" and returns true. With no dot, lastIndexOf gives -1 and the whole name is
        // looked up.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return mime != null && mime.startsWith("video/");
    }

    /**
     * Images are compressed (Luban); videos pass as they are. The listener gets the files in the
     * picked order once all are done.
     */
    private void compressAndDeliver(List<File> files) {
        // Each file has its own slot in result, so the picked order holds even when compression
        // callbacks finish out of order. left is a one-element array so the callbacks can
        // decrement a shared count.
        File[] result = new File[files.size()];
        int[] left = {files.size()};
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            File file = files.get(i);
            if (isVideo(file)) {
                // A video needs no work, so it counts as done at once.
                onFileReady(result, left, index, file);
                continue;
            }
            ImageCompressUtils.compressPic(this, file.getPath(), new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File compressed) {
                    onFileReady(result, left, index, compressed);
                }

                @Override
                public void onError(Throwable e) {
                    // When compression fails the original file is used, so the count still reaches
                    // zero and delivery still happens.
                    onFileReady(result, left, index, file);
                }
            });
        }
    }

    private void onFileReady(File[] result, int[] left, int index, File file) {
        result[index] = file;
        // For example, with 3 files left goes 3→2→1→0, and only the third completion passes this
        // check and delivers.
        if (--left[0] > 0) {
            return;
        }
        // The single listener gets only the first slot; the multi listener gets a list of every
        // slot. If neither listener is set, nothing is delivered.
        if (photoSelectListener != null) {
            photoSelectListener.onSelect(result[0]);
        } else if (multiPhotoSelectListener != null) {
            multiPhotoSelectListener.onSelect(new ArrayList<>(Arrays.asList(result)));
        }
    }
}
