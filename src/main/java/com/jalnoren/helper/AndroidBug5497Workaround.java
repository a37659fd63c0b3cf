/*
 * assist hooks a global-layout listener on the content view's first child, and each layout pass
 * compares the visible frame height with the last one seen. On a change it sets the child's height
 * either to the visible height or back to MATCH_PARENT, then asks for a new layout. clear removes
 * the listener and drops the child.
 */
package com.jalnoren.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android bug 5497: in full-screen mode adjustResize does not resize the content when the soft
 * keyboard shows. This resizes the content view to the visible frame while attached.
 */
public class AndroidBug5497Workaround {
    private View childOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams params;
    /**
     * One listener object per instance, so clear removes the very listener that assist added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public void assist(View decorView) {
        FrameLayout content = decorView.findViewById(android.R.id.content);
        // With no content or no child, nothing is hooked and clear does nothing.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        childOfContent = content.getChildAt(0);
        // The child's own params object is changed in place later, so only requestLayout is
        // needed, not setLayoutParams.
        params = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void clear() {
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            childOfContent = null;
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int full = childOfContent.getRootView().getHeight();
            // More than a quarter of the root height hidden counts as covered. For example, root
            // 2000 and visible 1200 give 800 > 500, so the height becomes 1200; visible 1900 gives
            // 100, so MATCH_PARENT.
            params.height = full - usableHeightNow > full / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
