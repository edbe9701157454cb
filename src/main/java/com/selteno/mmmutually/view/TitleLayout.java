/*
 * A reusable title bar. The constructor reads its tl_ attributes, inflates title_layout and
 * applies each value through a setter that stores a field and updates the matching child view.
 * Child views are looked up by id in the inflated view each time they are needed. A back area with
 * a default back action is set up only when a back image is given. Callers can show the left and
 * right icons and the right text on demand.
 */
package com.selteno.mmmutually.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class TitleLayout extends RelativeLayout {

	private View view;

	private String title;// 标题栏的标题字

	private int titleTextColor;// 标题栏的文字颜色
	private float titleTextSize;// 标题栏的文字大小

	private int backImageW;// 标题栏返回键的图片宽度
	private int backImageH;// 标题栏返回键的图片高度

	private Drawable backImage;// 标题栏的返回键的图片

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attrArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleLayout);
		Drawable backImage = attrArray.getDrawable(R.styleable.TitleLayout_tl_backImage);
		// The default 16 is raw pixels, not dp.
		int backImageW = attrArray.getDimensionPixelSize(R.styleable.TitleLayout_tl_backImageW, 16);
		int backImageH = attrArray.getDimensionPixelSize(R.styleable.TitleLayout_tl_backImageH, 16);
		String title = attrArray.getString(R.styleable.TitleLayout_tl_title);
		int titleTextColor = attrArray.getColor(R.styleable.TitleLayout_tl_titleColor,
				Color.parseColor("#333333"));
		// The size is read in pixels, which matches setTitleTextSize applying COMPLEX_UNIT_PX, so
		// the default 16 means 16 px.
		float titleTextSize = attrArray.getDimensionPixelSize(R.styleable.TitleLayout_tl_titleSize, 16);

		attrArray.recycle();
		// Inflation must come before the setters below, because each one looks up its child view
		// in view.
		view = View.inflate(getContext(), R.layout.title_layout, this);

		this.setTitle(title);// 设置标题栏的标题

		this.setTitleTextColor(titleTextColor);//设置标题字颜色
		this.setTitleTextSize(titleTextSize); // 设置标题字的大小

		this.setBackImage(backImage); // 设置标题栏的返回键的图片
		this.setBackImageWH(backImageW, backImageH); // 设置标题栏的返回键的图片大小

		// setBackListener(null) shows the back area and attaches the default back action. Without
		// tl_backImage, the back area keeps whatever the layout file gives it.
		if (backImage != null) {
			this.setBackListener(null);
		}
	}

	public TextView getTitleView() {
		return (TextView) view.findViewById(R.id.title_tv_title);
	}

	public void setTitle(String title) {
		this.title = title;
		this.getTitleView().setText(title);
	}

	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		this.getTitleView().setTextColor(titleTextColor);
	}

	public void setTitleTextSize(float titleTextSize) {
		this.titleTextSize = titleTextSize;
		this.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
	}

	public ImageView getBackImageView() {
		return (ImageView) view.findViewById(R.id.title_iv_back);
	}

	public ImageView getRightImageView() {
		return (ImageView) view.findViewById(R.id.title_iv_right);
	}

	@SuppressWarnings("deprecation")
	public void setBackImage(Drawable backImage) {
		this.backImage = backImage;
		// The drawable is set as the background, not the image source, so it stretches to the
		// width and height set by setBackImageWH.
		this.getBackImageView().setBackgroundDrawable(backImage);
	}

	public void setBackImageWH(int backImageW, int backImageH) {
		this.backImageW = backImageW;
		this.backImageH = backImageH;
		ImageView backImageView = this.getBackImageView();
		// This reuses the layout params from the inflated layout and overwrites their width and
		// height in pixels. For example, the defaults give a 16 by 16 px back image.
		ViewGroup.LayoutParams params = backImageView.getLayoutParams();
		params.width = backImageW;
		params.height = backImageH;
		backImageView.setLayoutParams(params);
	}

	/**
	 * listener 为空时默认调用所在 Activity 的 onBackPressed
	 */
	public void setBackListener(OnClickListener listener) {
		RelativeLayout backLayout = (RelativeLayout) view.findViewById(R.id.title_rl_back);
		backLayout.setVisibility(View.VISIBLE);
		if (listener != null) {
			backLayout.setOnClickListener(listener);
		} else {
			// The default action calls onBackPressed() only when the context is itself an
			// Activity. Under any other context, such as a wrapper, the tap does nothing.
			backLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getContext() instanceof Activity) {
						((Activity) getContext()).onBackPressed();
					}
				}
			});
		}
	}

	/**
	 * The text is set and shown on every call, but a null listener leaves any earlier listener in
	 * place.
	 */
	public void setRightTv(String text,OnClickListener listener) {
		TextView textView = getRightTextView();
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
		if(listener!=null) textView.setOnClickListener(listener);
	}

	/**
	 * color is a colour resource id resolved through ContextCompat, not an ARGB value.
	 */
	public void setRightTv(String text,int color,OnClickListener listener) {
		TextView textView = getRightTextView();
		textView.setVisibility(View.VISIBLE);
		textView.setTextColor(ContextCompat.getColor(getContext(), color));
		textView.setText(text);
		if(listener!=null) textView.setOnClickListener(listener);
	}

	public TextView getRightTextView(){
		return (TextView) view.findViewById(R.id.title_tv_right);
	}

	/**
	 * id is a drawable resource applied as the background, and the icon is made visible before the
	 * listener is attached.
	 */
	public void setLeftIv(int id,OnClickListener listener){
		ImageView leftIv = (ImageView) view.findViewById(R.id.title_iv_left);
		leftIv.setVisibility(View.VISIBLE);
		leftIv.setBackgroundResource(id);
		if(listener!=null) leftIv.setOnClickListener(listener);
	}

	public void setRightIv(int id,OnClickListener listener){
		ImageView rightIv = (ImageView) view.findViewById(R.id.title_iv_right);
		rightIv.setVisibility(View.VISIBLE);
		// Only this right icon gets a 20-unit larger touch area; setRightIv2 and setLeftIv keep
		// their drawn size.
		QMUIViewHelper.expendTouchArea(rightIv,20);
		rightIv.setBackgroundResource(id);
		if(listener!=null) rightIv.setOnClickListener(listener);
	}

	public void setRightIv2(int id,OnClickListener listener){
		ImageView rightIv2 = (ImageView) view.findViewById(R.id.title_iv_right_2);
		rightIv2.setVisibility(View.VISIBLE);
		rightIv2.setBackgroundResource(id);
		if(listener!=null) rightIv2.setOnClickListener(listener);
	}

	public String getTitle() {
		return title;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public float getTitleTextSize() {
		return titleTextSize;
	}

	public Drawable getBackImage() {
		return backImage;
	}

	public int getBackImageW() {
		return backImageW;
	}

	/**
	 * setBackImageW and setBackImageH only store the field; the back image changes size only
	 * through setBackImageWH.
	 */
	public void setBackImageW(int backImageW) {
		this.backImageW = backImageW;
	}

	public int getBackImageH() {
		return backImageH;
	}

	public void setBackImageH(int backImageH) {
		this.backImageH = backImageH;
	}
}
