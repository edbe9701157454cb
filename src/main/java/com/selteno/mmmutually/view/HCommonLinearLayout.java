/*
 * Configurable horizontal row made of a category image, a description text, a status image, a
 * content image and a content text. The constructor inflates the row and finds its children, then
 * reads the XML attributes into fields with defaults. initData then pushes each field through its
 * public setter, so XML values and code calls take the same path. Each setter updates both the
 * view and the stored field. Several setters ignore empty input and keep whatever was shown
 * before.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

/**
 * 水平的公共部分
 */
public class HCommonLinearLayout extends QMUIAlphaLinearLayout {

    private ImageView iv_category;
    private LinearLayout ll_category;
    private ImageView iv_status;
    private TextView tv_des;
    private ImageView iv_content;
    private TextView tv_content;

    public HCommonLinearLayout(Context context) {
        this(context, null);
    }

    public HCommonLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HCommonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initData, because every setter called there dereferences the child views
        // found here.
        init();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .HCommonLinearLayout);
        // Defaults when an attribute is absent: text colors #333333, every size 16 pixels, and the
        // category image shown. Missing drawables and strings stay null, and the setters handle
        // that.
        desTextColor = typedArray.getColor(R.styleable.HCommonLinearLayout_des_textColor, Color
                .parseColor("#333333"));
        categoryImage = typedArray.getDrawable(R.styleable.HCommonLinearLayout_categoryImage);
        desText = typedArray.getString(R.styleable.HCommonLinearLayout_des_text);
        desTextSize = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_des_textSize, 16);
        isShowCategoryImage = typedArray.getBoolean(R.styleable
                .HCommonLinearLayout_isShowCategoryImage, true);
        statusImage = typedArray.getDrawable(R.styleable.HCommonLinearLayout_statusImage);
        statusImage_height = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_statusImage_height, 16);
        statusImage_width = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_statusImage_width, 16);

        contentImage = typedArray.getDrawable(R.styleable.HCommonLinearLayout_contentImage);
        contentImage_height = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_contentImage_height, 16);
        contentImage_width = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_contentImage_width, 16);
        contentText = typedArray.getString(R.styleable.HCommonLinearLayout_contentText);
        contentTextSize = typedArray.getDimensionPixelSize(R.styleable
                .HCommonLinearLayout_contentTextSize, 16);
        contentTextColor = typedArray.getColor(R.styleable.HCommonLinearLayout_contentTextColor, Color
                .parseColor("#333333"));


        // Recycled before initData, which afterwards uses only the values copied into the fields.
        typedArray.recycle();
        initData();
    }

    /**
     * These fields hold the last value applied through the setters; sizes are in pixels.
     */
    private int desTextColor;
    private Drawable categoryImage;
    private String desText;
    private float desTextSize;
    private boolean isShowCategoryImage;
    private Drawable statusImage;
    private float statusImage_height;
    private float statusImage_width;


    private Drawable contentImage;
    private float contentImage_height;
    private float contentImage_width;
    private String contentText;
    private float contentTextSize;
    private int contentTextColor;


    private void init() {
        View view = View.inflate(getContext(), R.layout.common_llh_view, this);
        iv_category = view.findViewById(R.id.common_llh_view_iv_category);
        ll_category = view.findViewById(R.id.common_llh_view_ll_category);
        iv_status = view.findViewById(R.id.common_llh_view_iv_status);
        tv_des = view.findViewById(R.id.common_llh_view_tv_des);
        iv_content = view.findViewById(R.id.common_llh_view_iv_content);
        tv_content = view.findViewById(R.id.common_llh_view_tv_content);
    }

    private void initData() {
        setDesTextColor(desTextColor);
        setCategoryImage(categoryImage);
        setDesText(desText);
        setDesTextSize(desTextSize);
        setIsShowCategoryImage(isShowCategoryImage);
        setStatusImage(statusImage);
        // Runs even when no status image was given, so the hidden view still gets its size.
        setStatusImageWH(statusImage_width, statusImage_height);
        setContentText(contentText);
        setContentTextSize(contentTextSize);
        setContentTextColor(contentTextColor);
        setContentImage(contentImage);
        setContentImageWH(contentImage_width, contentImage_height);
    }

    public void setSingleLine(boolean singleLine) {
        // Checks for a missing child, which the other setters do not.
        if (tv_content != null) {
            tv_content.setSingleLine(singleLine);
        }
    }

    /**
     * The int cast truncates fractional sizes, so 16.7 becomes 16 pixels. This relies on the
     * layout params the view received at inflation.
     */
    public void setStatusImageWH(float width, float height) {
        ViewGroup.LayoutParams layoutParams = iv_status.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        iv_status.setLayoutParams(layoutParams);
        statusImage_width = width;
        statusImage_height = height;
    }

    public void setStatusImage(Drawable drawable) {
        if (drawable != null) {
            iv_status.setVisibility(VISIBLE);
            // Set as the background, so the drawable is stretched to the view's bounds.
            iv_status.setBackgroundDrawable(drawable);
            statusImage = drawable;
        } else {
            // A null drawable hides the view but leaves the previous drawable in the field.
            iv_status.setVisibility(GONE);
        }
    }

    public void setIsShowCategoryImage(boolean isShow) {
        if (isShow) {
            ll_category.setVisibility(VISIBLE);
        } else {
            ll_category.setVisibility(GONE);
        }
        isShowCategoryImage = isShow;
    }


    public void setDesTextSize(float size) {
        // The unit is pixels, matching the pixel value that getDimensionPixelSize read in the
        // constructor.
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        desTextSize = size;
    }

    public void setDesText(String des) {
        // Null or empty input is ignored and the old text stays, so this setter cannot clear the
        // description.
        if (!TextUtils.isEmpty(des)) {
            tv_des.setText(des);
            desText = des;
        }
    }

    public void setCategoryImage(Drawable drawable) {
        // Null is ignored, so the current image stays.
        if (drawable != null) {
            iv_category.setBackgroundDrawable(drawable);
            categoryImage = drawable;
        }
    }

    public void setDesTextColor(int color) {
        tv_des.setTextColor(color);
        desTextColor = color;
    }

    public void setContentTextColor(int color) {
        tv_content.setTextColor(color);
        contentTextColor = color;
    }

    public void setContentTextSize(float size) {
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        contentTextSize = size;
    }

    public void setContentText(String des) {
        // Only ever makes the content text visible. Empty input neither clears nor hides it, so
        // its starting visibility comes from the layout.
        if (!TextUtils.isEmpty(des)) {
            tv_content.setVisibility(VISIBLE);
            tv_content.setText(des);
            contentText = des;
        }
    }

    public void setContentImageWH(float width, float height) {
        ViewGroup.LayoutParams layoutParams = iv_content.getLayoutParams();
        // Uses the same truncating int cast as setStatusImageWH.
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        iv_content.setLayoutParams(layoutParams);
        contentImage_width = width;
        contentImage_height = height;
    }

    /**
     * Mirrors setStatusImage: null hides the view and keeps the old drawable.
     */
    public void setContentImage(Drawable drawable) {
        if (drawable != null) {
            iv_content.setVisibility(VISIBLE);
            iv_content.setBackgroundDrawable(drawable);
            contentImage = drawable;
        } else {
            iv_content.setVisibility(GONE);
        }
    }

    public ImageView getContentImageView(){
        // Shown unconditionally, so a caller can load an image into it even when no contentImage
        // attribute was set.
        iv_content.setVisibility(View.VISIBLE);
        return iv_content;
    }
}
