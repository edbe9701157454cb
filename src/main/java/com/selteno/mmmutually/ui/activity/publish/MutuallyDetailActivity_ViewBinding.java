/*
 * Wires the views of a MutuallyDetailActivity. Each required view is found by id in a root view,
 * cast to its field's type and stored on the activity. Nine of them also get a debouncing click
 * listener that forwards the clicked view to the activity's single onViewClicked method. The
 * binding keeps its own reference to each listened view so unbind() can detach the listeners after
 * nulling the activity's fields. Construction must come first and unbind() may run exactly once,
 * since a second call throws because target is already null.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

public class MutuallyDetailActivity_ViewBinding implements Unbinder {
   /**
    * Set in the constructor and nulled by unbind(); null doubles as the already-unbound flag.
    */
   private MutuallyDetailActivity target;
   /**
    * Each of these view fields keeps one view that got a click listener, including the four with
    * no activity field, so unbind() can reach it again.
    */
   private View view7f090086;
   private View view7f09009a;
   private View view7f090091;
   private View view7f090099;
   private View view7f090170;
   private View view7f0901c5;
   private View view7f0901d2;
   private View view7f0901ee;
   private View view7f090471;

   public MutuallyDetailActivity_ViewBinding(MutuallyDetailActivity target) {
      // Defaults the search root to the window's decor view, which holds the activity's content
      // only after it has been set.
      this(target, target.getWindow().getDecorView());
   }

   /**
    * target is final because every anonymous listener below captures it; each listener keeps the
    * activity reachable until unbind() removes it.
    */
   public MutuallyDetailActivity_ViewBinding(final MutuallyDetailActivity target, View source) {
      this.target = target;
      // findRequiredView throws IllegalStateException when the id is absent from source; the
      // description string names the field and method for that error message.
      View clickable = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
      // castView reuses the found view rather than searching again, and fails with the same
      // description if the view is not a CircleImageView.
      target.ivHead = Utils.castView(clickable, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
      this.view7f090170 = clickable;
      // DebouncingOnClickListener suppresses rapid repeated clicks before handing the view to
      // doClick.
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Views that need no click handling are found and cast in one step.
      target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
      target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
      // The local clickable is reused for each listened view; the field on the binding, not this
      // local, is what unbind() later uses.
      clickable = Utils.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onViewClicked'");
      target.btnLike = Utils.castView(clickable, R.id.btnLike, "field 'btnLike'", QMUIRoundButton.class);
      this.view7f090091 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The remaining text and image views are bound in sequence; the order does not matter, since
      // each lookup searches source independently.
      target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
      target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
      target.tvPetType = Utils.findRequiredViewAsType(source, R.id.tvPetType, "field 'tvPetType'", TextView.class);
      target.rtPetSex = Utils.findRequiredViewAsType(source, R.id.rtPetSex, "field 'rtPetSex'", RoundText.class);
      target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
      target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
      clickable = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
      target.tvAddress = Utils.castView(clickable, R.id.tvAddress, "field 'tvAddress'", RoundText.class);
      this.view7f090471 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
      target.tvTotalComment = Utils.findRequiredViewAsType(source, R.id.tvTotalComment, "field 'tvTotalComment'", TextView.class);
      target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
      target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
      target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
      target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
      clickable = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'onViewClicked'");
      target.btnChat = Utils.castView(clickable, R.id.btnChat, "field 'btnChat'", AppCompatButton.class);
      this.view7f090086 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView.class);
      clickable = Utils.findRequiredView(source, R.id.llCollect, "field 'llCollect' and method 'onViewClicked'");
      target.llCollect = Utils.castView(clickable, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
      this.view7f0901c5 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayoutCompat.class);
      target.llUserFunction = Utils.findRequiredViewAsType(source, R.id.llUserFunction, "field 'llUserFunction'", LinearLayout.class);
      target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
      // llLeaveMsg, btnUserEdit, btnUserDelete and llShare get only a listener and no activity
      // field, so the binding's view field is the sole stored reference to each.
      clickable = Utils.findRequiredView(source, R.id.llLeaveMsg, "method 'onViewClicked'");
      this.view7f0901d2 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickable = Utils.findRequiredView(source, R.id.btnUserEdit, "method 'onViewClicked'");
      this.view7f09009a = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickable = Utils.findRequiredView(source, R.id.btnUserDelete, "method 'onViewClicked'");
      this.view7f090099 = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickable = Utils.findRequiredView(source, R.id.llShare, "method 'onViewClicked'");
      this.view7f0901ee = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      // Nulling this.target first marks the binding as spent before the views are released.
      MutuallyDetailActivity target = this.target;
      if (target != null) {
         this.target = null;
         // Releases the activity's references to its views; reading any of these fields afterwards
         // yields null.
         target.ivHead = null;
         target.tvNickName = null;
         target.tvTimer = null;
         target.btnLike = null;
         target.titleLayout = null;
         target.banner = null;
         target.tvPetType = null;
         target.rtPetSex = null;
         target.tvPrice = null;
         target.tvContent = null;
         target.tvAddress = null;
         target.tvPublishTime = null;
         target.tvTotalComment = null;
         target.rvComment = null;
         target.tvLeaveMsg = null;
         target.ivCollect = null;
         target.tvCollect = null;
         target.btnChat = null;
         target.ivVideoPlay = null;
         target.llCollect = null;
         target.llMessage = null;
         target.llUserFunction = null;
         target.tvEmpty = null;
         // Each listener is removed before its view field is nulled, since the listener holds the
         // activity and the view may outlive this binding.
         this.view7f090170.setOnClickListener(null);
         this.view7f090170 = null;
         this.view7f090091.setOnClickListener(null);
         this.view7f090091 = null;
         this.view7f090471.setOnClickListener(null);
         this.view7f090471 = null;
         this.view7f090086.setOnClickListener(null);
         this.view7f090086 = null;
         this.view7f0901c5.setOnClickListener(null);
         this.view7f0901c5 = null;
         this.view7f0901d2.setOnClickListener(null);
         this.view7f0901d2 = null;
         this.view7f09009a.setOnClickListener(null);
         this.view7f09009a = null;
         this.view7f090099.setOnClickListener(null);
         this.view7f090099 = null;
         this.view7f0901ee.setOnClickListener(null);
         this.view7f0901ee = null;
      } else {
         // Reached on a second unbind(), or any later call, because target was set to null by the
         // first.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
