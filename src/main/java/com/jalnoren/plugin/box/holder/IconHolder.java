/*
 * View holder for one RecyclerView icon cell. It looks up the main, uninstall and undownload image
 * views once and lays out only the main icon, using the device type and the position passed in.
 * The remaining methods just return or replace the stored references.
 */
package com.jalnoren.plugin.box.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.box.R;
import com.jalnoren.utils.LayoutUtil;
import com.meituan.robust.ChangeQuickRedirect;

public class IconHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private ImageView iconView;
    private ImageView uninstallIconView;
    private ImageView undownloadIconView;

    /**
     * The same width value is passed twice, and the same side margin twice with zero between them.
     * For example, a phone at position 0 gets 256, 32 and a top margin of 88, while a non-phone at
     * position 3 gets 284, 35 and 88.
     */
    public IconHolder(View v, int position, boolean isPhone) {
        super(v);
        view = v;
        iconView = (ImageView) v.findViewById(R.id.iv_icon);
        uninstallIconView = (ImageView) v.findViewById(R.id.iv_icon_uninstall);
        undownloadIconView = (ImageView) v.findViewById(R.id.iv_icon_undownload);
        float iconWidth;
        float lineRightMargin;
        if (isPhone) {
            iconWidth = 256;
            lineRightMargin = 32;
        } else {
            iconWidth = 284;
            lineRightMargin = 35;
        }
        float iconTopMargin;
        // The top margin depends on both inputs. Position 0 gets 76 on a non-phone and 88 on a
        // phone, and every other position gets 64 on a phone and 88 on a non-phone. So on a phone
        // the first icon sits 24 lower than later ones, and on a non-phone it sits 12 higher.
        if (position == 0) {
            if (!isPhone) {
                iconTopMargin = 76;
            } else {
                iconTopMargin = 88;
            }
        } else {
            if (isPhone) {
                iconTopMargin = 64;
            } else {
                iconTopMargin = 88;
            }
        }
        LayoutUtil.initNormalView(iconView, iconWidth, iconWidth, lineRightMargin, 0, lineRightMargin, iconTopMargin);

    }

    public View getView() {
        return view;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getUninstallIconView() {
        return uninstallIconView;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUninstallIconView(ImageView uninstallIconView) {
        this.uninstallIconView = uninstallIconView;
    }

    public ImageView getUndownloadIconView() {
        return undownloadIconView;
    }

    public void setUndownloadIconView(ImageView undownloadIconView) {
        this.undownloadIconView = undownloadIconView;
    }
}
