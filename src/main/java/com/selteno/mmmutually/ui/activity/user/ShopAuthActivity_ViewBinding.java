/*
 * Connects ShopAuthActivity's three editors, area label and commit button to a root view. Taps on
 * the area label and the commit button both go to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * both listeners and works only once; a second call throws IllegalStateException.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class ShopAuthActivity_ViewBinding implements Unbinder {
    private ShopAuthActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view7f090474;
    private View view7f090088;

    public ShopAuthActivity_ViewBinding(ShopAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopAuthActivity_ViewBinding(final ShopAuthActivity target, View source) {
        this.target = target;

        View view;
        // The editors only need field binding; a missing id or wrong view type throws with the
        // field name in the message.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
        target.etIDCardNo = Utils.findRequiredViewAsType(source, R.id.etIDCardNo, "field 'etIDCardNo'", AppCompatEditText.class);
        // The area label is both a field and a click target, so it is found once, cast, and then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        view7f090474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", AppCompatEditText.class);
        // The commit button is bound the same way as the area label.
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopAuthActivity target = this.target;
        // Nulling target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etIDCardNo = null;
        target.tvArea = null;
        target.etAddress = null;
        target.btnCommit = null;

        // Removing the listeners breaks their references to the activity held through target.
        view7f090474.setOnClickListener(null);
        view7f090474 = null;
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
    }
}
