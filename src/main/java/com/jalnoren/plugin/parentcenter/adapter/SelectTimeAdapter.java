/*
 * A RecyclerView adapter that lists time strings. It highlights the row equal to the selected time
 * in blue with top and bottom lines, and shows the other rows in grey without lines. Rows are
 * sized through LayoutUtil on every bind. Tapping a row passes its string to the
 * SelectTimeInterface listener, if one is set. The adapter never changes the selection itself
 * after construction, so the caller must act on the callback.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.interfaces.SelectTimeInterface;
import com.jalnoren.utils.LayoutUtil;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<String> items;
	/**
	 * This value is compared with equals against every item during binding, so a null here throws
	 * NullPointerException on the first bind.
	 */
	private String selectedTime;
	private LayoutInflater inflater;
	private SelectTimeInterface listener;

	public SelectTimeAdapter(Context context, List<String> items, String selectedTime) {
		this.context = context;
		this.items = items;
		this.selectedTime = selectedTime;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolder) {
			ViewHolder viewHolder = (ViewHolder) holder;
			LayoutUtil.initRelWH(viewHolder.timeText, 0, 60);
			LayoutUtil.initTs(viewHolder.timeText, 40);
			viewHolder.timeText.setText(items.get(position));
			// Both branches set the colour and the line visibility, because a recycled row may
			// still show the previous row's highlighted state.
			if (selectedTime.equals(items.get(position))) {//选中
				viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
				viewHolder.topLine.setVisibility(View.VISIBLE);
				viewHolder.bottomLine.setVisibility(View.VISIBLE);
			} else {//未选中
				viewHolder.timeText.setTextColor(0xffcbcbcb);
				viewHolder.topLine.setVisibility(View.GONE);
				viewHolder.bottomLine.setVisibility(View.GONE);
			}
			// The position is captured at bind time and the item is read at click time. If the
			// list changes without the adapter being notified, a tap can report a different
			// string.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectTime(items.get(position));
					}
				}
			});
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_selecttime, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * The listener may be set or replaced at any time. Clicks read this field when they happen, so
	 * while it is null, taps are simply ignored.
	 */
	public void setListener(SelectTimeInterface listener) {
		this.listener = listener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView timeText;
		View topLine, bottomLine;

		public ViewHolder(View itemView) {
			super(itemView);
			timeText = itemView.findViewById(R.id.tv_time);
			topLine = itemView.findViewById(R.id.pop_top_lin);
			bottomLine = itemView.findViewById(R.id.pop_bottom_lin);
		}
	}
}
