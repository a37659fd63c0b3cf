/*
 * Shows a list of app log entries as rows, each with a one-letter level badge on a level colour, a
 * tag and a message, and passes row taps to an optional listener. onCreateViewHolder inflates
 * item_app_log, wraps it in a MyViewHolder and records that holder in viewHolders.
 * onBindViewHolder takes the bean at the position and calls bindData, which fills the text views
 * and then runs initType for the badge. The class also stores a keyword string and offers a helper
 * that collapses or restores a single row view.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc App Log适配器
 */
public class AppLogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppLogBean> list;
    private String mKeyWord = "";

    /**
     * The list is kept by reference, so changes made to it elsewhere appear after the adapter is
     * notified.
     */
    public AppLogAdapter(Context context, List<AppLogBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onClickListener(AppLogBean appLogBean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the three row views and the bean bound most recently. initType reads that stored bean,
     * so bindData must assign it first.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppLogBean appLogBean;
        private TextView tvType;
        private TextView tvTag;
        private TextView tvMsg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }

        public void bindData(AppLogBean appLogBean) {
            this.appLogBean = appLogBean;
            // Tag and message are set only when they are non-empty; otherwise each TextView keeps
            // whatever text it already held.
            if (!TextUtils.isEmpty(appLogBean.getTag())) {
                tvTag.setText(this.appLogBean.getTag());
            }
            if (!TextUtils.isEmpty(this.appLogBean.getMsg())) {
                tvMsg.setText(this.appLogBean.getMsg());
            }
            initType();
            // A new listener is set on each bind and captures this row's bean. The null check runs
            // at click time, so a listener registered after binding still receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(appLogBean);
                    }
                }
            });
        }

        /**
         * Maps the bean's type, compared against the android.util.Log priority constants, to a
         * letter and a colour. For example, a type equal to Log.ERROR shows "e" on
         * color_log_error. Any value outside the six priorities is drawn the same as VERBOSE.
         */
        public void initType() {
            switch (appLogBean.getType()) {
                case Log.VERBOSE:
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
                case Log.DEBUG:
                    tvType.setText("d");
                    tvType.setBackgroundResource(R.color.color_log_debug);
                    break;
                case Log.INFO:
                    tvType.setText("i");
                    tvType.setBackgroundResource(R.color.color_log_info);
                    break;
                case Log.WARN:
                    tvType.setText("w");
                    tvType.setBackgroundResource(R.color.color_log_warn);
                    break;
                case Log.ERROR:
                    tvType.setText("e");
                    tvType.setBackgroundResource(R.color.color_log_error);
                    break;
                case Log.ASSERT:
                    tvType.setText("a");
                    tvType.setBackgroundResource(R.color.color_log_assert);
                    break;
                default:
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
            }
        }

    }

    /**
     * Gets one entry for each holder that RecyclerView creates. It does not get one per list item,
     * because holders are reused across rows.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_* attributes on the XML root are not applied
        // to the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_log, null, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppLogBean appLogBean = list.get(position);
        // The adapter is declared without a holder type, so the holder is checked before the cast.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(appLogBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and shows no rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Builds new params each time and replaces whatever params the view had. Hiding sets the width
     * and height to 0 and uses GONE, so the row takes no space. Showing restores MATCH_PARENT
     * width and WRAP_CONTENT height.
     */
    public void setVisibility(boolean visibility, View itemView) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (visibility) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(layoutParams);
    }

}
