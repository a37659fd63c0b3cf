/*
 * Lets a callback decide how many grid columns each RecyclerView item spans, and lets a
 * staggered-grid item fill the whole row. wrapSpanSize replaces a GridLayoutManager's span lookup
 * with one that asks SpanSizeCallback, handing it the manager and the lookup that was installed
 * before. setFullSpan2 works per view holder for StaggeredGridLayoutManager. Each method first
 * consults PatchProxy.proxy.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WrapperUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void wrapSpanSize(final RecyclerView.Adapter adapter, RecyclerView container, final SpanSizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{adapter, container, callback}, null, changeQuickRedirect, true, "do(RecyclerView$Adapter,RecyclerView,WrapperUtils$SpanSizeCallback)", new Class[]{RecyclerView.Adapter.class, RecyclerView.class, SpanSizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the attach event to the given adapter before any lookup change, so the adapter
        // sees the container even when its layout manager is not a grid.
        adapter.onAttachedToRecyclerView(container);
        RecyclerView.LayoutManager layoutManager = container.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Kept so the callback can fall back to the earlier lookup for positions it does not
            // handle itself.
            final GridLayoutManager.SpanSizeLookup originLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "getSpanSize(int)", new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Integer) patchProxyResult.result).intValue();
                    }
                    return callback.resolveSpanSize(gridLayoutManager, originLookup, position);
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan2(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, "do(RecyclerView$ViewHolder)", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Items with no layout params yet, or with params from any other layout manager, are left
        // unchanged.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
            layoutParams.setFullSpan(true);
        }
    }

    public interface SpanSizeCallback {
        /**
         * Returns the span for position; old is the lookup that was installed before wrapSpanSize
         * ran.
         */
        int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup old, int position);
    }
}
