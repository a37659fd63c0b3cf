/*
 * RecyclerView adapter for lists with one row layout. It inflates layoutId for every row, hands
 * each item to the subclass's convert, and turns row clicks into position and item callbacks.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中绑定一项数据；点击一行时回调两个监听器
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }

    private final int layoutId;
    private List<T> data;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemDataClickListener<? super T> itemDataClickListener;

    public BaseAdapter(int layoutId) {
        this(layoutId, null);
    }

    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list is replaced with an empty one, so getItemCount and data.get never see null.
        // A non-null list is kept by reference, so changes to it show only after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Redraws every row, since the adapter cannot tell which items changed.
        notifyDataSetChanged();
    }

    public void setItemClickListner(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<? super T> listener) {
        this.itemDataClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because one
                // holder is reused for many rows. NO_POSITION means the row is being removed or
                // laid out, so that click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Both listeners may be set; the position listener runs before the item listener.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                if (itemDataClickListener != null) {
                    itemDataClickListener.onItemClick(data.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
