/*
 * Shows a list of image locations from the launching intent as a swipeable pager, with one
 * zoomable PhotoView per page loaded through Glide. The adapter builds each page on demand and
 * removes it when the pager discards it.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.view.imagepicker.view.HackyViewPager;

import java.util.ArrayList;

public class PrePicActivity extends BaseActivity {
   @BindView(R.id.viewPager)
   HackyViewPager viewPager;

   protected int getLayoutId() {
      return R.layout.activity_pre_pic;
   }

   protected void init(Bundle savedInstanceState) {
      // The intent must carry a string ArrayList under "images"; each entry is passed unchanged to
      // Glide's load.
      ArrayList<String> images = this.getIntent().getStringArrayListExtra("images");
      SamplePagerAdapter adapter = new SamplePagerAdapter(images);
      this.viewPager.setAdapter(adapter);
   }

   /**
    * Static, so it keeps no reference to the activity; the page view itself serves as the pager's
    * key object.
    */
   private static class SamplePagerAdapter extends PagerAdapter {
      private ArrayList<String> images;

      SamplePagerAdapter(ArrayList<String> images) {
         this.images = images;
      }

      public int getCount() {
         return this.images.size();
      }

      public View instantiateItem(ViewGroup container, int position) {
         PhotoView photoView = new PhotoView(container.getContext());
         Glide.with(container.getContext()).load(this.images.get(position)).into(photoView);
         container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         return photoView;
      }

      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View) object);
      }

      public boolean isViewFromObject(View view, Object object) {
         // Identity comparison works because instantiateItem returns the PhotoView itself as the
         // key.
         return view == object;
      }
   }
}
