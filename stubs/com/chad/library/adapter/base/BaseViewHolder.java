// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): a view holder with view helpers.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** Marks child views whose taps reach OnItemClickListener.onItemChildClick. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        // The stub only records the ids. Unlike the library, it does not make the views clickable
        // or give them click listeners of their own, so these taps are seen only through the
        // OnItemClickListener touch listener.
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }
}
