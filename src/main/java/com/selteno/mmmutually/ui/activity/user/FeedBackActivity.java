/*
 * Collects a feedback text plus optional photo attachments and submits them. Photos picked through
 * the adapter's add callback are uploaded first, and the paths the server returns are appended to
 * imagePaths. The adapter shares that same list by reference, so calling notifyDataSetChanged
 * redraws the grid. On commit, the trimmed text is required, and the stored paths are joined with
 * commas into one string sent with it.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.PhotoAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.etFeedBack)
    AppCompatEditText etFeedBack;
    @BindView(R.id.rvFeedBack)
    RecyclerView rvFeedBack;
    private PhotoAdapter adapter;
    /**
     * Holds the paths returned by uploads, not local files. The adapter reads this same list, so
     * every change here must be followed by notifyDataSetChanged.
     */
    private List<String> imagePaths = new ArrayList<>(5);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
        setMaxCount(5);
    }

    private void initRv() {
        // Lays the photo grid out in three columns per row.
        rvFeedBack.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PhotoAdapter(getContext(), imagePaths, maxCount);
        adapter.setOnImageFolderChangeClickListener(new PhotoAdapter.OnImageClickListener() {
            @Override
            public void showSelectPhotoDialog(int position, int totalPhotoCount) {
                // The adapter reports how many photos it counts, and that number becomes the
                // picker limit before the dialog opens.
                setMaxCount(totalPhotoCount);
                showDefaultMultiPhotoDialog(list -> {
                    uploadFile(list);
                });
            }

            @Override
            public void showFullScreenView(int position) {

            }

            @Override
            public void deletePhoto(int position) {
                // position indexes imagePaths directly, so it must match the adapter's item order.
                imagePaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        rvFeedBack.setAdapter(adapter);
    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked() {
        String des = etFeedBack.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected with a toast before any request is
        // made.
        if (TextUtils.isEmpty(des)) {
            ToastUtils.showShort("请填写反馈内容");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Joins paths with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c". With no
        // photos the string stays empty and is still sent.
        if (!imagePaths.isEmpty()) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String imagePath = imagePaths.get(i);
                builder.append(imagePath);
                if (i < imagePaths.size() - 1) {
                    builder.append(",");
                }
            }
        }
        UserEngine.feedbackSubmit(des, builder.toString()).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable Object data) {
                        ToastUtils.showShort("提交成功，感谢您的反馈");
                        // The screen closes only after the server accepts the feedback.
                        finish();
                    }
                });
    }

    /**
     * Uploads all picked files in one request with the literal category "6". The reply is either a
     * single path or several paths joined by commas.
     */
    private void uploadFile(List<File> list) {
        CommonEngine.uploadFile(list, "6").compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        // A null reply leaves the list unchanged.
                        if (data == null) {
                            return;
                        }
                        // E.g. "p1,p2" splits into two entries while "p1" is added as one. Either
                        // way, new paths go after the existing ones.
                        if (data.contains(",")) {
                            String[] split = data.split(",");
                            imagePaths.addAll(Arrays.asList(split));
                        } else {
                            imagePaths.add(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
