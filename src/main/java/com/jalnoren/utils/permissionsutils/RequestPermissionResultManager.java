/*
 * Listeners are one-shot: each result goes to every listener added since the last result, and the
 * list then stays empty until a listener is added again.
 */
package com.jalnoren.utils.permissionsutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the waiting listeners which permissions were asked for when the system answers.
 */
public class RequestPermissionResultManager {
    public interface OnRequestPermissionResultListener {
        void onRequestPermissionsResult(String[] permissions);
    }

    private static final RequestPermissionResultManager INSTANCE = new RequestPermissionResultManager();
    private final List<OnRequestPermissionResultListener> listeners = new ArrayList<>();

    public static RequestPermissionResultManager get() {
        return INSTANCE;
    }

    public synchronized void addListener(OnRequestPermissionResultListener listener) {
        listeners.add(listener);
    }

    public void onRequestPermissionsResult(String[] permissions) {
        List<OnRequestPermissionResultListener> copy;
        synchronized (this) {
            // The list is copied and cleared under the lock, then the listeners are called outside
            // it, so a listener may add itself for the next request without changing the list
            // being walked.
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnRequestPermissionResultListener l : copy) {
            l.onRequestPermissionsResult(permissions);
        }
    }
}
