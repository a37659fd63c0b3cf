/*
 * Turns a list of exchange log entries into rows of item_exchange_log, each showing an entry's
 * info text and its date. The list is kept by reference. setLogs replaces it and redraws every
 * row, and a null list gives zero rows.
 */
package com.jalnoren.plugin.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.bean.ExchangeLogBean;

import java.util.List;

/**
 * 会员页-兑换记录
 */
public class ExchangeLogAdapter extends RecyclerView.Adapter<ExchangeLogAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<ExchangeLogBean> logs;

    public ExchangeLogAdapter(Context context, List<ExchangeLogBean> logs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.logs = logs;
    }

    public void setLogs(List<ExchangeLogBean> logs) {
        this.logs = logs;
        // This rebinds every visible row rather than only the changed ones, so replacing the list
        // needs no diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Because a null list counts as zero rows, onBindViewHolder is never asked for a position
        // when there is no list.
        return logs == null ? 0 : logs.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent but not attaching lets the row use the parent's layout params, while
        // RecyclerView itself adds the view.
        View view = inflater.inflate(
                R.layout.item_exchange_log, parent, false);
       return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is always between 0 and size minus one, because getItemCount reports the
        // size of this same list.
        ExchangeLogBean bean = logs.get(position);
        holder.infoText.setText(bean.getInfo());
        holder.dateText.setText(bean.getDate());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView infoText;
        private TextView dateText;

        public MyViewHolder(View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.tv_info);
            dateText = itemView.findViewById(R.id.tv_date);
        }

    }

}
