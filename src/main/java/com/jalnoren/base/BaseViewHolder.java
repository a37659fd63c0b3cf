/*
 * Holds one list row and caches the child views found by id, so repeated binds do not search the
 * row again.
 */
package com.jalnoren.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the views it has looked up.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null, which the check above treats as not cached, so that id is
            // searched again on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setTvText(int id, CharSequence text) {
        // The cast happens here: an id that is not a TextView throws ClassCastException, and a
        // missing id is skipped; returns this for chaining.
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }
}
