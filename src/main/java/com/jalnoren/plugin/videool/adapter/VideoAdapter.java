/*
 * Binds video list rows from VideoItemBean items and tracks one highlighted row. selectedPosition
 * starts at -1, meaning none, and convert compares it with each holder's layout position to swap
 * the TV icon and the name colour. setSelectedPosition moves the highlight, rebinds every row,
 * passes the chosen item to the Callback and scrolls the LinearLayoutManager to it.
 * setDataAndSelect sets a new list and selection without notifying or scrolling. setLayoutManager
 * has to be called before selection changes for the scroll to take effect.
 */
package com.jalnoren.plugin.videool.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.CacheManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UrlUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoAdapter extends BaseAdapter<VideoItemBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter position of the highlighted row; -1 highlights nothing because no layout position
     * equals it.
     */
    private int selectedPosition = -1;
    private LinearLayoutManager layoutManager;
    private Callback callback;

    public VideoAdapter() {
        // Same row layout for every item; the adapter starts with no data until setData or
        // setDataAndSelect supplies a list.
        super(R.layout.adapter_video, null);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoItemBean item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, "do(BaseViewHolder,VideoItemBean)", new Class[]{BaseViewHolder.class, VideoItemBean.class}, void.class).isSupported) {
            return;
        }
        ImageView ivTv = (ImageView) holder.getView(R.id.iv_tv);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivTag = (ImageView) holder.getView(R.id.iv_tag);
        ImageView ivDown = (ImageView) holder.getView(R.id.iv_down);

        // Icon URL is the resource base URL with the item's relative image path appended; the
        // circle placeholder shows while loading and on error.
        ImageLoaderManager.getInstance().loadImage(ivIcon, UrlUtil.getUrl4ResourceUrl() + item.getImg(),
                new ImageLoadConfig.Builder().setAsBitmap(true).setPlaceHolderResId(R.mipmap.ic_default_circle).setErrorResId(R.mipmap.ic_default_circle).build());

        tvName.setText(item.getVideoName());

        // Example: with selectedPosition 2, only the row bound at layout position 2 gets the
        // selected TV icon and colour. Every other row is reset to the normal style, which matters
        // because recycled views keep their earlier styling.
        if (selectedPosition == holder.getLayoutPosition()) {
            ImageLoaderManager.getInstance().loadImage(ivTv, R.mipmap.icon_video_list_tv_selected, new ImageLoadConfig.Builder().setAsBitmap(true).build());
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv_selecte));
        } else {
            ImageLoaderManager.getInstance().loadImage(ivTv, R.mipmap.icon_video_list_tv, new ImageLoadConfig.Builder().setAsBitmap(true).build());
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv));

        }

        // Tag "1" shows the hot badge, "2" shows the new badge, and anything else, including null,
        // hides the badge.
        if (TextUtils.equals("1", item.getTag())) {
            ImageLoaderManager.getInstance().loadImage(ivTag, R.mipmap.icon_video_tag_hot, new ImageLoadConfig.Builder().setAsBitmap(true).build());
            ivTag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", item.getTag())) {
            ImageLoaderManager.getInstance().loadImage(ivTag, R.mipmap.icon_video_tag_new, new ImageLoadConfig.Builder().setAsBitmap(true).build());
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }

        // The download marker shows whether CacheManager reports the item as cached at bind time.
        ivDown.setVisibility(CacheManager.getInstance().isCached(item) ? View.VISIBLE : View.GONE);
    }

    public void setDataAndSelect(List<VideoItemBean> list, int selected) {
        if (PatchProxy.proxy(new Object[]{list, selected}, this, changeQuickRedirect, false, "do(List,int)", new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }
        // Selection is stored before the base setData so that rows bound for the new list already
        // see it; no callback or scroll happens here.
        selectedPosition = selected;
        super.setData(list);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{selectedPosition}, this, changeQuickRedirect, false, "do(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Passing the current position again does nothing, so the callback never fires twice for
        // the same selection.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            // A full rebind clears the old highlight and draws the new one.
            notifyDataSetChanged();
            if (callback != null) {
                // getData's result is checked for null before the callback runs.
                VideoItemBean item = getData(this.selectedPosition);
                if (item != null) {
                    callback.onVideoSelected(item);
                }
            }

            try {
                // Offset 0 puts the selected row at the start of the list. If setLayoutManager was
                // never called, the resulting NullPointerException is logged rather than thrown.
                layoutManager.scrollToPositionWithOffset(this.selectedPosition, 0);
            } catch (Exception e) {
                BBLogUtil.d(e.toString());
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Listener told of the new item only when setSelectedPosition actually changes the selection.
     */
    public interface Callback {
        void onVideoSelected(VideoItemBean item);
    }
}
