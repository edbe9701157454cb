/*
 * Inflates the empty-data layout with no parent, writes des into its tvEmptyDes text view and
 * returns the detached view for the caller to attach.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selteno.mmmutually.R;

public class EmptyViewUtil {
    public static View getEmptyView(Context context, String des) {
        View listEmptyView = View.inflate(context, R.layout.view_empty_data, null);
        TextView tvEmptyDes= listEmptyView.findViewById(R.id.tvEmptyDes);
        tvEmptyDes.setText(des);
        return listEmptyView;
    }
}
