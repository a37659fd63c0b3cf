/*
 * Hides or shows the soft keyboard through the InputMethodManager of the view's own context; a
 * null view or a missing service does nothing.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard for a view's window.
 */
public class ViewHelp {

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window; a detached view has a null
            // token and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The keyboard attaches to the focused view, so focus is requested first. SHOW_IMPLICIT
        // lets the system decline when the user did not ask for input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Same as showSoftInput(view); the context is the view's own (account plugin's form). */
    public static void showSoftInput(Context context, View view) {
        // The given context is ignored.
        showSoftInput(view);
    }
}
