/*
 * Wires PublishDemandActivity's annotated fields and click handler to its layout views. The
 * constructor looks up each view by id in the source view, casts it to the field's type and stores
 * it in the activity. The six clickable views are also kept in this object's own fields and given
 * a listener that forwards to onViewClicked. unbind reverses this by clearing the activity's
 * fields and those listeners, and it can succeed only once.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class PublishDemandActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
     */
    private PublishDemandActivity target;

    /**
     * Kept only so unbind can detach each click listener, with one field for each view handled by
     * onViewClicked.
     */
    private View view7f0901e4;
    private View view7f090179;
    private View view7f0901e3;
    private View view7f0901e5;
    private View view7f0901ea;
    private View view7f0901b7;

    public PublishDemandActivity_ViewBinding(PublishDemandActivity target) {
        // With no explicit source, the lookups search the activity window's decor view, so the
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PublishDemandActivity_ViewBinding(final PublishDemandActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the source. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'onViewClicked'");
        target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", QMUILinearLayout.class);
        view7f0901e4 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, then calls
        // doClick. doClick passes the tapped view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step and are not retained
        // here.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
        target.etSecondTitle = Utils.findRequiredViewAsType(source, R.id.etSecondTitle, "field 'etSecondTitle'", AppCompatEditText.class);
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = Utils.castView(view, R.id.ivPic, "field 'ivPic'", ImageView.class);
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tvAuth, "field 'tvAuth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llPetType, "field 'llPetType' and method 'onViewClicked'");
        target.llPetType = Utils.castView(view, R.id.llPetType, "field 'llPetType'", HCommonLinearLayout.class);
        view7f0901e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrice, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = Utils.castView(view, R.id.llPrice, "field 'llPrice'", HCommonLinearLayout.class);
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSelectTime, "field 'llSelectTime' and method 'onViewClicked'");
        target.llSelectTime = Utils.castView(view, R.id.llSelectTime, "field 'llSelectTime'", HCommonLinearLayout.class);
        view7f0901ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", HCommonLinearLayout.class);
        view7f0901b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishDemandActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field in the activity, so any use after unbind sees null rather than a
        // stale view.
        target.llPost = null;
        target.titleLayout = null;
        target.etTitle = null;
        target.etSecondTitle = null;
        target.etInfo = null;
        target.ivPic = null;
        target.tvAuth = null;
        target.llPetType = null;
        target.llPrice = null;
        target.llSelectTime = null;
        target.llAddress = null;

        // Each stored clickable view loses its listener, which drops the anonymous listener's
        // reference to target. The stored reference is then released.
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
        view7f0901b7.setOnClickListener(null);
        view7f0901b7 = null;
    }
}
