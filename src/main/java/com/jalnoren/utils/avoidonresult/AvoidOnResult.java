/*
 * Routes activity results to per-request callbacks. The constructor finds or adds one headless
 * OnResultFragment per activity under TAG. startForResult stores the callback by request code and
 * starts the activity from the fragment. The fragment's onActivityResult then looks up, removes
 * and invokes that callback. Callbacks live only in the fragment's memory.
 */
package com.jalnoren.utils.avoidonresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts an activity for a result without the caller overriding onActivityResult: a headless
 * fragment added to the activity starts it and hands the result to the callback.
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final OnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        OnResultFragment f = (OnResultFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new OnResultFragment();
            // executePendingTransactions applies the add at once. A second AvoidOnResult made
            // right after then finds the same fragment, and the fragment is attached before
            // startActivityForResult is called.
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = f;
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        // A second request with the same code replaces the earlier callback, so only the later one
        // hears the result.
        fragment.callbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class OnResultFragment extends Fragment {
        final SparseArray<Callback> callbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // Removed before the call, so each callback fires once; a result for an unknown code
            // is ignored.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
