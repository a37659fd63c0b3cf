/*
 * Row holder for BaseAdapter: keeps the row view and looks up its children by id for convert.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseAdapter 的 ViewHolder：按 id 取子控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        convertView = itemView;
    }

    /**
     * The caller's variable decides the returned type; a wrong type fails there with
     * ClassCastException, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) convertView.findViewById(id);
    }

    public void setTvText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }
}
