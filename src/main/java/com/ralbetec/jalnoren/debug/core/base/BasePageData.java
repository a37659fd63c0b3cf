package com.ralbetec.jalnoren.debug.core.base;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BasePageData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;

    /**
     * The constructor argument is stored as the title returned by getTitle.
     */
    public BasePageData(String desc) {
        this.title = desc;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Pages shown in the console drawer (widget groups, edit-and-button pages) build their view here.
     */
    public View createView(Context context) {
        return null;
    }

}
