package com.selteno.mmmutually;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.view.RoundText;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivPost;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", RadioGroup.class);
    target.rtHint = Utils.findRequiredViewAsType(source, R.id.rtHint, "field 'rtHint'", RoundText.class);
    view = Utils.findRequiredView(source, R.id.ivPost, "method 'onViewClicked'");
    ivPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.rtHint = null;

    ivPost.setOnClickListener(null);
    ivPost = null;
  }
}
