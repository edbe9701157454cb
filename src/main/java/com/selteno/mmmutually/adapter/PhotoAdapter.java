/*
 * Backs an image-selection grid for feedback, fed by the caller's list of paths and limited to
 * maxCount tiles. While the list is below the cap, one extra add tile follows the items. Each bind
 * decides the tile's role from the list. An empty list shows only an add tile, and a video as the
 * first entry shows just that video at position 0. Otherwise a non-empty path becomes a preview
 * with a delete button, and an empty path or a slot past the list becomes an add tile. Clicks are
 * forwarded to the OnImageClickListener, and the list is never modified here.
 */
package com.selteno.mmmutually.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.imagepicker.utils.MediaFileUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * @desc： 选择图片
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * Kept by reference, so the tile count and every bind follow the caller's current list.
     */
    private List<String> list;
    private Context context;
    /**
     * The grid never shows more than this many tiles, add tile included.
     */
    private int maxCount = 1;
    private PhotoAdapter.OnImageClickListener imageClickListener;

    public PhotoAdapter(Context context, List<String> dataList, int maxCount) {
        this.maxCount = maxCount;
        this.context = context;
        this.list = dataList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView ivPic;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_feed_back_pic, null);
        return new PhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Recycled holders may carry a previous tile's visibility, so both views start GONE and
        // each branch shows what it needs.
        holder.ivDelete.setVisibility(View.GONE);
        holder.ivPic.setVisibility(View.GONE);
        // 如果为空，则显示添加
        if (list.isEmpty()) {
            holder.ivPic.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.bg_add_photo).into(holder.ivPic);
            holder.ivPic.setOnClickListener(v -> {
                if (ViewClickUtils.isFastClick()) {
                    return;
                }
                if (imageClickListener != null) {
                    // maxCount minus the list size is the number of picks still allowed, so
                    // maxCount 4 with an empty list passes 4.
                    imageClickListener.showSelectPhotoDialog(position, maxCount - list.size());
                }
            });
        } else if (MediaFileUtil.isVideoFileType(list.get(0))) {
            // When the first entry is a video, tiles after position 0 are still counted but stay
            // hidden.
            if (position == 0) {
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.ivPic.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick()) {
                        return;
                    }
                    if (imageClickListener != null) {
                        imageClickListener.showFullScreenView(position);
                    }
                });
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(v -> {
                    if (null != imageClickListener) {
                        imageClickListener.deletePhoto(position);
                    }
                });
                Glide.with(context).load(list.get(position)).into(holder.ivPic);
            }

        } else {
            // 如果索引小于最大值且索引小于列表大小
            if (position < maxCount && position < list.size()) {
                // This is a slot inside both the cap and the list. For example, with [x, ""] and
                // maxCount 4, x is a preview and position 1 is an add tile.
                holder.ivPic.setVisibility(View.VISIBLE);
                // 如果当前路径为空，则显示添加
                if (TextUtils.isEmpty(list.get(position))) {
                    // An empty path counts as a free slot: tapping it opens the picker, and no
                    // delete button is shown.
                    holder.ivPic.setOnClickListener(v -> {
                        if (ViewClickUtils.isFastClick()) {
                            return;
                        }
                        if (imageClickListener != null) {
                            // Empty placeholders are counted in list.size(), so [x, ""] with
                            // maxCount 4 offers 2 picks.
                            imageClickListener.showSelectPhotoDialog(position, maxCount - list.size());
                        }
                    });
                    Glide.with(context).load(R.mipmap.bg_add_photo).into(holder.ivPic);
                } else {
                    holder.ivPic.setOnClickListener(v -> {
                        if (ViewClickUtils.isFastClick()) {
                            return;
                        }
                        if (imageClickListener != null) {
                            imageClickListener.showFullScreenView(position);
                        }
                    });
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivDelete.setOnClickListener(v -> {
                        if (null != imageClickListener) {
                            imageClickListener.deletePhoto(position);
                        }
                    });
                    Glide.with(context).load(list.get(position)).into(holder.ivPic);
                }

            } else {
                holder.ivPic.setVisibility(View.VISIBLE);
                // This is the add tile after the last path, shown only while the list is shorter
                // than maxCount.
                Glide.with(context).load(R.mipmap.bg_add_photo).into(holder.ivPic);
                holder.ivPic.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick()) {
                        return;
                    }
                    if (imageClickListener != null) {
                        imageClickListener.showSelectPhotoDialog(position, maxCount - list.size());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 4, two paths give three tiles, and four or more paths give four, so extra
        // entries stay hidden.
        if (list.size() < maxCount) {
            return list.size() + 1;
        }
        return maxCount;
    }

    public void setOnImageFolderChangeClickListener(PhotoAdapter.OnImageClickListener listener) {
        // This overwrites any previous listener, and taps are ignored until one is set.
        this.imageClickListener = listener;
    }

    public interface OnImageClickListener {

        /**
         * index is the position the tile had when it was bound.
         */
        void deletePhoto(int index);

        void showSelectPhotoDialog(int position, int maxNum);

        // 显示大图
        void showFullScreenView(int position);
    }
}
