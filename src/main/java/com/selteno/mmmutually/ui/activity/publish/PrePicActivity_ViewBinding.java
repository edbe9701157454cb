/*
 * Finds the activity's HackyViewPager by id in a root view and stores it in the activity's
 * viewPager field. unbind() nulls that field once and throws on any later call.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.imagepicker.view.HackyViewPager;

public class PrePicActivity_ViewBinding implements Unbinder {
   private PrePicActivity target;

   public PrePicActivity_ViewBinding(PrePicActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public PrePicActivity_ViewBinding(PrePicActivity target, View source) {
      this.target = target;
      // Throws IllegalStateException if no view with this id exists in source, or if it is not a
      // HackyViewPager.
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
   }

   @Override
   public void unbind() {
      PrePicActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.viewPager = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
