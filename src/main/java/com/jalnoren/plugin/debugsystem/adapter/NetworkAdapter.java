/*
 * Shows recorded HTTP requests as RecyclerView rows, each row giving an HttpGroup's URL and either
 * its duration or a loading marker. RecyclerView asks getItemCount for the size, builds rows
 * through onCreateViewHolder, and binds each one through onBindViewHolder, which passes the item
 * to MyViewHolder.bindData. bindData fills the time and URL views and installs a click listener
 * that hands the bound HttpGroup to the OnItemClickListener set by setOnItemClickListener. Every
 * method first offers its call to PatchProxy and uses the patch's result when the patch reports
 * support.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NetworkAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook that PatchProxy.proxy consults for this class's methods; while no patch is set
     * here, the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the caller's list reference as is, so items the caller adds or edits are read at the
     * next bind.
     */
    public NetworkAdapter(Context context, List<HttpGroup> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    private List<HttpGroup> list;
    /**
     * Null until setOnItemClickListener is called; taps do nothing while it is null.
     */
    private NetworkAdapter.OnItemClickListener onItemClickListener;
    private String mKeyWord = "";

    public void setOnItemClickListener(NetworkAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each created holder is appended here, and this class never removes one.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // When a patch for this exact signature reports isSupported, its returned holder is used
        // and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this,
                changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)",
                new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_network, null, false);
            NetworkAdapter.MyViewHolder myViewHolder = new NetworkAdapter.MyViewHolder(view);
            viewHolders.add(myViewHolder);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this,
                changeQuickRedirect, false,
                "onBindViewHolder(RecyclerView$ViewHolder,int)",
                new Class[]{RecyclerView.ViewHolder.class, int.class},
                void.class).isSupported) {
            return;
        }
        // Any exception from the lookup or the bind, such as an index past a shrunken list or a
        // null item, is printed and dropped, so that row keeps its earlier content instead of
        // failing the layout pass.
        try {
            HttpGroup item = list.get(i);
            if (viewHolder instanceof NetworkAdapter.MyViewHolder) {
                ((NetworkAdapter.MyViewHolder) viewHolder).bindData(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "getItemCount()", new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows, so no bind ever reads from it.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds one row's time and URL views plus the time view's original background for later
     * restoring.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView tvTime;
        private TextView tvUrl;
        private HttpGroup httpGroup;
        /**
         * Captured in the constructor, before any bind can change it, so it is always the
         * background from the layout.
         */
        private Drawable defaultTimeBackground;

        public MyViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            defaultTimeBackground = tvTime.getBackground();
            tvUrl = (TextView) view.findViewById(R.id.tv_url);
        }

        public void bindData(final HttpGroup httpGroup) {
            if (PatchProxy.proxy(new Object[]{httpGroup}, this, changeQuickRedirect,
                    false, "bindData(HttpGroup)", new Class[]{HttpGroup.class},
                    void.class).isSupported) {
                return;
            }
            this.httpGroup = httpGroup;
            // A time of zero means the request has not finished yet
            if (httpGroup.getTimeConsuming() == 0) {
                this.tvTime.setText("加载中");
                // The other branch restores the original background, so a recycled
                // holder does not keep this one after its request finishes.
                this.tvTime.setBackgroundResource(R.color.color_http_loading);
            } else {
                // A finished request shows its duration with a unit suffix; for example 120 gives
                // "120ms".
                this.tvTime.setText(this.httpGroup.getTimeConsuming() + "ms");
                this.tvTime.setBackground(defaultTimeBackground);
            }
            tvUrl.setText(this.httpGroup.getUrl());
            // Each bind replaces the row's click listener with a new one.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Reads the holder's httpGroup field at click time, so a recycled row reports
                    // the request it shows now.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(MyViewHolder.this.httpGroup);
                    }
                }
            });
        }
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    // Hidden items are collapsed to zero size so they take no room in the list
    public void setVisibility(boolean f, View view) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(f ? (byte) 1 : (byte) 0), view}, this,
                changeQuickRedirect, false, "setVisibility(boolean,View)",
                new Class[]{boolean.class, View.class}, void.class).isSupported) {
            return;
        }
        // Fresh params overwrite the view's previous ones, including any margins they held.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (f) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding gives the row zero width and height as well as GONE; showing restores full
            // width and content height.
            param.height = 0;
            param.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(param);
    }

    public interface OnItemClickListener {
        /**
         * Receives the HttpGroup bound to the tapped row.
         */
        void onClickListener(HttpGroup httpGroup);
    }
}
