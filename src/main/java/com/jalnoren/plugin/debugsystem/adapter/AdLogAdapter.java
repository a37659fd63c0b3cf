/*
 * Shows ad log entries in a RecyclerView, one text line each, and highlights a search keyword in
 * them. Every holder it creates is remembered so that setKeyWord can redraw the bound ones at
 * once. Binding stores the entry on the holder, sets the click callback and renders the text
 * through setContent, which reads the adapter's current keyword.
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
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdLogAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list itself, not a copy, so later changes to it show up once the RecyclerView
     * rebinds.
     */
    private List<AdLogBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";
    /**
     * Grows by one on each onCreateViewHolder and is never pruned, so setKeyWord reaches every
     * holder created so far.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();



    public AdLogAdapter(Context context, List<AdLogBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout_width and layout_height from the
        // XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adlog, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AdLogBean log = list.get(i);
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            myViewHolder.bindData(log);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * A null or empty keyWord turns highlighting off, since setContent then shows plain text. Only
     * holders that are already bound get redrawn, and no notify call is made.
     */
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
        for (MyViewHolder holder: viewHolders){
            if (holder.adLogBean != null) {
                holder.setContent();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private AdLogBean adLogBean;
        private TextView tvLog;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLog = (TextView) itemView.findViewById(R.id.tv_log);
        }

        public void bindData(AdLogBean adLogBean){
            this.adLogBean = adLogBean;
            tvLog.setText(adLogBean.getLog());
            // The listener captures the entry bound now. Rebinding sets a new listener, so a click
            // always reports the holder's latest entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                        onItemClickListener.onClickListener(adLogBean);
                    }
                }
            });
            // The getLog() text set above is replaced here by its Gson JSON form.
            setContent();
        }

        public void setContent() {
            String msgContent = new Gson().toJson(adLogBean.getLog());
            if (!TextUtils.isEmpty(msgContent) && !TextUtils.isEmpty(mKeyWord) && msgContent.toLowerCase().contains(mKeyWord.toLowerCase())) {
                int start = msgContent.indexOf(mKeyWord);
                // the match above ignores case, the exact keyword may still be absent
                if (start == -1) {
                    tvLog.setText(msgContent);
                    return;
                }
                // Example: for content abc Ad load and keyword Ad, start is 4 and end is 6, giving
                // abc <font color=#FF0000>Ad</font> load. Only the first exact match is marked,
                // and Html.fromHtml also interprets any other markup already in the content.
                int end = start + mKeyWord.length();
                msgContent = msgContent.substring(0, start) + "<font color=#FF0000>" + msgContent.substring(start, end) + "</font>" + msgContent.substring(end);
                Spanned htmlContent = Html.fromHtml(msgContent);
                tvLog.setText(htmlContent);
            } else {
                tvLog.setText(msgContent);
            }
        }
    }

    public interface OnItemClickListener {
        void onClickListener(AdLogBean adLogBean);
    }
}
