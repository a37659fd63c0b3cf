/*
 * A list adapter that shows an icon and an update button for each AppInfoBean. getView reuses rows
 * through a ViewHolder stored in the view's tag, and sizes the icon and button only when a row is
 * first inflated. For every position it then sets alternating margins, loads the icon from the
 * file at PathUtil.getIconPath for the package, and wires the button to report the row index to
 * the OnItemOnClick listener.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.PathUtil;

import java.io.File;
import java.util.List;

public class UpdateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AppInfoBean> apps;
	private Context context;
	private OnItemOnClick listener;

	public UpdateAdapter(Context context, List<AppInfoBean> apps) {
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int i) {
		return apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Inflation and fixed sizing happen only for new rows. Recycled rows keep their earlier
		// sizes and get the holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_update, viewGroup, false);
			holder.layout = view.findViewById(R.id.rel_layout);
			holder.icon = view.findViewById(R.id.iv_logo);
			holder.updateText = view.findViewById(R.id.tv_update);

			//布局初始化
			LayoutUtil.initRelView(holder.icon, 194, 194, 0, 37, 0, 0);
			LayoutUtil.initRelView(holder.updateText, 152, 58, 0, 205, 0, 0);
			LayoutUtil.initTs(holder.updateText, 36);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Even positions get 60 on the left and odd positions get 60 on the right; for example,
		// position 3 uses (0.1f, 0, 60, 0). One branch runs on every call because a recycled row
		// may have held the other parity.
		if (i % 2 == 0) {
			LayoutUtil.initRelMargins(holder.layout, 60, 0, 0.1f, 0);
		} else {
			LayoutUtil.initRelMargins(holder.layout, 0.1f, 0, 60, 0);
		}
		File file = new File(PathUtil.getIconPath(apps.get(i).getPackageName()));
		// When no file exists at that path, the bundled default icon is set, so a recycled row
		// never keeps the previous app's image.
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			holder.icon.setImageURI(uri);
		} else {
			holder.icon.setImageResource(R.mipmap.default_icon);
		}
		// Each call replaces the button's earlier listener, so a tap reports the i from the latest
		// bind.
		holder.updateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.item(i);
				}
			}
		});
		return view;
	}


	public void setOnItemClickListener(OnItemOnClick onItemClickListener) {
		listener = onItemClickListener;
	}

	class ViewHolder {
		RelativeLayout layout;
		ImageView icon;
		TextView updateText;
	}

	/**
	 * This callback receives the adapter position, not the AppInfoBean, so callers look the bean
	 * up with getItem.
	 */
	public interface OnItemOnClick {
		void item(int i);
	}
}
