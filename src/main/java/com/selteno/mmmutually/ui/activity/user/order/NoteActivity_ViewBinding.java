/*
 * Binds NoteActivity's title bar and note field by id when constructed, and unbind clears both
 * fields and the stored target. Binding must come before init uses these fields.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    // The decor view is the lookup root, so the ids are searched in the full activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteActivity target = this.target;
    // Guards against a second unbind by throwing once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.etNote = null;
  }
}
