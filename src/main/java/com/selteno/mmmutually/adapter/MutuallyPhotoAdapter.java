/*
 * Drives a photo-picker grid backed by the caller's list of paths and capped at maxCount tiles. An
 * extra add tile follows the items until the cap is reached. onBindViewHolder chooses each tile's
 * look from the list. An empty list shows an add tile; a video as the first entry shows only that
 * video at position 0. Otherwise, a non-empty path shows a preview with a delete button, and empty
 * paths and slots past the list show add tiles. Taps go to the OnImageClickListener set through
 * setOnImageFolderChangeClickListener. The adapter never edits the list itself, so additions and
 * deletions show only after the caller changes the list and notifies the adapter.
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

public class MutuallyPhotoAdapter extends RecyclerView.Adapter<MutuallyPhotoAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so getItemCount and each bind read its current size
     * and contents.
     */
    private List<String> list;
    private Context context;
    /**
     * This is the upper bound on tiles. With maxCount 3, two paths give three tiles: two previews
     * and one add tile.
     */
    private int maxCount = 1;
    private MutuallyPhotoAdapter.OnImageClickListener imageClickListener;

    public MutuallyPhotoAdapter(Context context, List<String> dataList, int maxCount) {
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
    public MutuallyPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML root's layout params are not applied to the
        // tile.
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_mutually_photo_pic, null);
        return new MutuallyPhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both views are reset to GONE first because holders are recycled; each branch below turns
        // on only the views it needs.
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
                    // The second argument is the room left, so maxCount 9 with an empty list
                    // offers 9.
                    imageClickListener.showSelectPhotoDialog(position, maxCount - list.size());
                }
            });
        } else if (MediaFileUtil.isVideoFileType(list.get(0))) {
            // getItemCount still reports list size plus one, or maxCount, but only position 0 is
            // made visible; every other tile stays GONE.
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
                // For a slot inside both the list and the cap with maxCount 3 and list [a, "", c],
                // a shows at 0, an add tile at 1 and c at 2.
                holder.ivPic.setVisibility(View.VISIBLE);
                // 如果当前路径为空，则显示添加
                if (TextUtils.isEmpty(list.get(position))) {
                    // An empty path acts as a placeholder slot, so it opens the picker instead of
                    // the full-screen view and gets no delete button.
                    holder.ivPic.setOnClickListener(v -> {
                        if (ViewClickUtils.isFastClick()) {
                            return;
                        }
                        if (imageClickListener != null) {
                            // list.size() also counts empty placeholders, so with [a, ""] and
                            // maxCount 3 the dialog is offered 1.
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
                // This branch is reached for the trailing add tile, at position list.size() when
                // the list is below the cap.
                holder.ivPic.setVisibility(View.VISIBLE);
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
        // With maxCount 9, four paths give five tiles, and nine or more paths give nine, so
        // entries past the cap are never shown.
        if (list.size() < maxCount) {
            return list.size() + 1;
        }
        return maxCount;
    }

    /**
     * This replaces any earlier listener; while none is set, taps on tiles do nothing.
     */
    public void setOnImageFolderChangeClickListener(MutuallyPhotoAdapter.OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface OnImageClickListener {

        /**
         * index is the adapter position captured when the tile was bound.
         */
        void deletePhoto(int index);

        void showSelectPhotoDialog(int position, int maxNum);

        // 显示大图
        void showFullScreenView(int position);
    }
}
