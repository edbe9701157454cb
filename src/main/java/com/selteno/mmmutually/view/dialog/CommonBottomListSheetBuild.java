/*
 * Builds a QMUIBottomSheet that shows an optional title, any header views, a list of text items
 * and an optional cancel row. Callers chain the add and set methods, then call build(), which
 * creates the sheet, inflates the layout and attaches a ListAdapter over the shared mItems list.
 * Item taps report the position and the item's tag to a single listener. The list is capped at
 * half the screen height whenever its estimated content is taller.
 */
package com.selteno.mmmutually.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomListSheetBuild {

    private Context mContext;
    private List<MyBottomSheetListItemData> mItems;
    private BaseAdapter mAdapter;
    private OnSheetItemClickListener mOnSheetItemClickListener;
    private DialogInterface.OnDismissListener mOnBottomDialogDismissListener;
    private List<View> mHeaderViews;

    private QMUIBottomSheet mDialog;
    private TextView mTitleTv, mCancelTv;
    private String mTitle;
    private String mCancelText;
    private ListView mContainerView;

    public CommonBottomListSheetBuild(@NonNull Context context) {
        mContext = context;
        mItems = new ArrayList<>();
        mHeaderViews = new ArrayList<>();
    }

    /**
     * The title doubles as the tag, so the click listener receives the visible text.
     */
    public CommonBottomListSheetBuild addItem(@NonNull String title) {
        MyBottomSheetListItemData item = new MyBottomSheetListItemData(title, title);
        mItems.add(item);
        return this;
    }

    public CommonBottomListSheetBuild addItem(@NonNull String text,@NonNull String tag) {
        MyBottomSheetListItemData item = new MyBottomSheetListItemData(text, tag);
        mItems.add(item);
        return this;
    }

    /**
     * position counts items only, not header views. dialog is the sheet that build() returned, so
     * the listener decides whether to dismiss it.
     */
    public interface OnSheetItemClickListener {
        void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
    }

    public CommonBottomListSheetBuild setOnSheetItemClickListener(@NonNull OnSheetItemClickListener listener) {
        mOnSheetItemClickListener = listener;
        return this;
    }

    public CommonBottomListSheetBuild setOnBottomDialogDismissListener(DialogInterface.OnDismissListener listener) {
        mOnBottomDialogDismissListener = listener;
        return this;
    }

    /**
     * Headers are only collected here and attached during build(); null views are ignored.
     */
    public CommonBottomListSheetBuild addHeaderView(View view) {
        if (view != null) {
            mHeaderViews.add(view);
        }
        return this;
    }

    public CommonBottomListSheetBuild setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public CommonBottomListSheetBuild setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
        return this;
    }

    /**
     * Takes a string resource id and resolves it immediately with the builder's context.
     */
    public CommonBottomListSheetBuild setTitle(int title) {
        mTitle = mContext.getResources().getString(title);
        return this;
    }

    public CommonBottomListSheetBuild setCancelText(int cancelTextId) {
        mCancelText = mContext.getResources().getString(cancelTextId);
        return this;
    }

    public QMUIBottomSheet build() {
        // The sheet must exist before buildViews runs, because that method installs a show
        // listener on it and the cancel button dismisses it.
        mDialog = new QMUIBottomSheet(mContext);
        View contentView = buildViews();
        mDialog.addContentView(contentView);
        if (mOnBottomDialogDismissListener != null) {
            mDialog.setOnDismissListener(mOnBottomDialogDismissListener);
        }
        return mDialog;

    }

    private View buildViews() {
        View contentView = View.inflate(mContext, getContentViewLayoutId(), null);

        mTitleTv = contentView.findViewById(R.id.title);
        mCancelTv = contentView.findViewById(R.id.tv_cancel);
        LinearLayout llCancel = contentView.findViewById(R.id.ll_cancel);
        mContainerView = contentView.findViewById(R.id.listview);
        // An empty or null title hides the title view, and an empty cancel text hides the whole
        // cancel row.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            llCancel.setVisibility(View.VISIBLE);
            mCancelTv.setText(mCancelText);
        } else {
            llCancel.setVisibility(View.GONE);
        }
        mCancelTv.setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });

        // Headers are added before setAdapter, the order older ListView versions require.
        if (mHeaderViews.size() > 0) {
            for (View headerView : mHeaderViews) {
                mContainerView.addHeaderView(headerView);
            }
        }
        if (needToScroll()) {
            // With 20 rows of 56 px on a 1920 px screen, the estimate is 1120 px, above the 960 px
            // cap, so the list is fixed at 960 px and scrolls.
            mContainerView.getLayoutParams().height = getListMaxHeight();
            mDialog.setOnBottomSheetShowListener(() -> {
            });
        }

        mAdapter = new ListAdapter();
        mContainerView.setAdapter(mAdapter);
        return contentView;
    }

    private boolean needToScroll() {
        // Estimates the height without a layout pass: row count times the theme's list item
        // height, plus header heights, plus one more row height when a title is set.
        int listItemHeight = QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_list_item_height);
        int totalHeight = listItemHeight * mItems.size();
        if (mHeaderViews.size() > 0) {
            for (View headerView : mHeaderViews) {
                // Headers that have not been measured yet are measured unconstrained so their
                // natural height can be added.
                if (headerView.getMeasuredHeight() == 0) {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    headerView.measure(w, h);
                }
                totalHeight += headerView.getMeasuredHeight();
            }
        }
        if (mTitleTv != null && !QMUILangHelper.isNullOrEmpty(mTitle)) {
            totalHeight += QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_list_item_height);
        }
        return totalHeight > getListMaxHeight();
    }

    /**
     * Half the screen height; subclasses may override this to change the cap.
     */
    protected int getListMaxHeight() {
        return (int) (QMUIDisplayHelper.getScreenHeight(mContext) * 0.5);
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public MyBottomSheetListItemData getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            final MyBottomSheetListItemData item = getItem(position);
            ViewHolder holder;
            // Rows are recycled through the ViewHolder kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commom_bottom_sheet, parent, false);
                holder = new ViewHolder();
                holder.textView = convertView.findViewById(R.id.bottom_dialog_list_item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(item.text);

            final View finalConvertView = convertView;
            // The click listener is set again on every bind, so a recycled row reports its current
            // position and tag.
            convertView.setOnClickListener(v -> {
                if (mOnSheetItemClickListener != null) {
                    mOnSheetItemClickListener.onClick(mDialog, finalConvertView, position, item.tag);
                }
            });

            return convertView;
        }
    }

    private static class MyBottomSheetListItemData {
        String tag = "";
        String text;

        public MyBottomSheetListItemData(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    private static class ViewHolder {
        TextView textView;
    }

    /**
     * A subclass can supply its own layout, but it must still contain the title, tv_cancel,
     * ll_cancel and listview ids used in buildViews.
     */
    protected int getContentViewLayoutId() {
        return R.layout.dialog_common_bottom_sheet;
    }

    /**
     * Call only after build(), since the list view it resizes is created there. It refreshes the
     * rows and reapplies the height cap for the new item count.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (needToScroll()) {
            mContainerView.getLayoutParams().height = getListMaxHeight();
        }
    }
}
