/*
 * Looks up the JzvdStd player view of a PreVideoActivity by id and assigns it to its videoView
 * field. unbind() releases that reference and rejects a second call.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.selteno.mmmutually.R;

public class PreVideoActivity_ViewBinding implements Unbinder {
   private PreVideoActivity target;

   public PreVideoActivity_ViewBinding(PreVideoActivity target) {
      // With no root given, the lookup searches the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   public PreVideoActivity_ViewBinding(PreVideoActivity target, View source) {
      this.target = target;
      target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JzvdStd.class);
   }

   @Override
   public void unbind() {
      PreVideoActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.videoView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
