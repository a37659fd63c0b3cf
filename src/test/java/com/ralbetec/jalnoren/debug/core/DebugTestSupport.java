/*
 * Gives the debug tests a fresh start and a way to read a view tree. setup nulls the three
 * controls in DebugSystemManager and the three fields in DebugSystemHelper, and empties the
 * network log list. Only then does it run setupOnApplicationOnCreate with the given flag,
 * returning the application. texts walks a view tree depth-first and collects the text of visible
 * TextViews in child order.
 */
package com.ralbetec.jalnoren.debug.core;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support: static debug state is reset per test (Robolectric keeps statics across tests). */
public class DebugTestSupport {
    public static Application setup(boolean debug) {
        // Everything is cleared before the helper runs, so a test sees only what this one setup
        // call installs.
        DebugSystemManager.setDebugSystemControl(null);
        DebugSystemManager.setDebugPageControl(null);
        DebugSystemManager.setDebugLogControl(null);
        DebugSystemHelper.debugSystemControl = null;
        DebugSystemHelper.debugPageControl = null;
        DebugSystemHelper.debugLogControl = null;
        DebugNetworkManager.INSTANCE.getLogs().clear();
        Application app = RuntimeEnvironment.getApplication();
        DebugSystemHelper.setupOnApplicationOnCreate(app, debug);
        return app;
    }

    /** Visible texts of a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, not its parents'. Because EditText is a
        // TextView, input fields are collected too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
