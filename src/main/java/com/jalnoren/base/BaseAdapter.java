/*
 * Binds a list of items to rows inflated from one layout id, leaving how an item fills its row to
 * convert(). Each bind sets a click listener that reads the row's current position. That position
 * goes to the position listener, and, when it lies within the data, the item goes to the data
 * listener too. The list is never null: the constructors and setData turn null into an empty list.
 */
package com.jalnoren.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one row layout: convert() fills a row from its item; a click on a
 * row is reported with its position (and item).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final int mLayoutId;
    protected List<T> mData;
    /**
     * Taken from the parent at the first onCreateViewHolder; null until a row has been created.
     */
    protected Context mContext;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemDataClickListener<T> itemDataClickListener;

    public BaseAdapter(int layoutId) {
        this(layoutId, null);
    }

    public BaseAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        // The given list is kept, not copied, so outside changes to it show up after a notify.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than using the bound position, so a row that moved
                // since binding reports where it is now. After removal it can be -1 (NO_POSITION):
                // the position listener still receives that, but the range check keeps it from the
                // data listener.
                int pos = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
                if (itemDataClickListener != null && pos >= 0 && pos < mData.size()) {
                    itemDataClickListener.onItemClick(mData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Replaces the items and redraws the list. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Redraws every row, with no per-item animations.
        notifyDataSetChanged();
    }

    public void setList(List<T> data) {
        setData(data);
    }

    /** The item at position, or null when there is none. */
    public T getData(int position) {
        // e.g. getData(3) on a list of 3 items returns null rather than throwing.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public BaseAdapter<T> setItemClickListner(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BaseAdapter<T> setItemDataClickListner(OnRecyclerViewItemDataClickListener<T> listener) {
        itemDataClickListener = listener;
        return this;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }
}
