/*
 * Looks up the RecyclerView and SmartRefreshLayout of a MsgLikeActivity by id and stores them in
 * its fields. unbind() later clears both fields so the activity no longer holds them, and a second
 * unbind() throws.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgLikeActivity_ViewBinding implements Unbinder {
   private MsgLikeActivity target;

   public MsgLikeActivity_ViewBinding(MsgLikeActivity target) {
      // Searches the window's decor view, so the views are found only once the activity's content
      // has been set.
      this(target, target.getWindow().getDecorView());
   }

   public MsgLikeActivity_ViewBinding(MsgLikeActivity target, View source) {
      this.target = target;
      target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
      target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
   }

   @Override
   public void unbind() {
      MsgLikeActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.rvList = null;
         target.smartRefresh = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
