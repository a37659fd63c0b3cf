/*
 * Lists analytics events in a RecyclerView and highlights a trimmed search keyword in each event's
 * message. It keeps every holder it creates so that setKeyWord can redraw bound rows directly.
 * Binding stores the event on the holder, wires the click callback and renders through setContent,
 * which reads the adapter's keyword at call time. setVisibility collapses or restores a given row
 * view.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private List<AnalyticsBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";
    /**
     * Only ever added to, so it holds every holder this adapter has created.
     */
    private List<AnalyticsAdapter.MyViewHolder> viewHolders = new ArrayList<>();

    public AnalyticsAdapter(Context context, List<AnalyticsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the XML root's layout size attributes are ignored; the holder then
        // looks up tv_type and tv_content in this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_analytics, null, false);
        AnalyticsAdapter.MyViewHolder myViewHolder = new AnalyticsAdapter.MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AnalyticsBean event = list.get(i);
        if (viewHolder instanceof AnalyticsAdapter.MyViewHolder) {
            AnalyticsAdapter.MyViewHolder mViewHolder = (AnalyticsAdapter.MyViewHolder) viewHolder;
            mViewHolder.bindData(event);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setKeyWord(String keyWord) {
        // Leading and trailing spaces are cut, so a blank keyword turns highlighting off. A null
        // keyWord throws NullPointerException at trim(). Rows are redrawn without any notify call.
        this.mKeyWord = keyWord.trim();
        for (AnalyticsAdapter.MyViewHolder holder : viewHolders) {
            // A holder that was created but never bound has a null analyticsBean.
            if (holder.analyticsBean != null) {
                holder.setContent();
            }
        }
    }

    /**
     * Hides a row by giving it zero size as well as GONE, so it takes no space in the list.
     * Showing it again sets full width and content height.
     */
    public void setVisibility(boolean visable, View view) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (visable) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        // New LayoutParams replace the view's current ones on every call, so any margins set on
        // the old params are dropped.
        view.setLayoutParams(layoutParams);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private AnalyticsBean analyticsBean;
        private TextView tvType;
        private TextView tvContent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void bindData(AnalyticsBean analyticsEvent) {
            this.analyticsBean = analyticsEvent;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reads the field at click time, so a rebound holder reports its current
                        // event.
                        onItemClickListener.onClickListener(analyticsBean);
                    }
                }
            });
            setContent();
        }

        public void setContent() {
            // The message is rendered as Gson JSON, and this is the only text bindData puts in the
            // row.
            String msgContent = new Gson().toJson(analyticsBean.getMsg());
            // Plain text is shown when the trimmed keyword is empty or the content lacks it in any
            // letter case.
            if (!TextUtils.isEmpty(msgContent) && !TextUtils.isEmpty(mKeyWord) && msgContent.toLowerCase().contains(mKeyWord.toLowerCase())) {
                int start = msgContent.indexOf(mKeyWord);
                // Here the match ignored case but the exact keyword is absent, so the raw JSON
                // text is shown without highlighting.
                if (start == -1) {
                    tvContent.setText(msgContent);
                    return;
                }
                // Example: for JSON {"a":"Hi"} and keyword Hi, start is 6 and end is 8. Only that
                // first exact match is wrapped in a red font tag before Html.fromHtml turns the
                // text into styled spans.
                int end = start + mKeyWord.length();
                msgContent = msgContent.substring(0, start) + "<font color=#FF0000>" + msgContent.substring(start, end) + "</font>" + msgContent.substring(end);
                Spanned htmlContent = Html.fromHtml(msgContent);
                tvContent.setText(htmlContent);
            } else {
                tvContent.setText(msgContent);
            }
        }
    }

    public interface OnItemClickListener {
        void onClickListener(AnalyticsBean analyticsBean);
    }
}
