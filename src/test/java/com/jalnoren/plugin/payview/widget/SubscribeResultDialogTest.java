/*
 * Shows one subscribe-failed dialog twice. Both of its buttons dismiss it, and only result_btn
 * runs the result callback.
 */
package com.jalnoren.plugin.payview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalnoren.plugin.payview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscribe-failed dialog: retry asks again, close only closes. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeResultDialogTest {
    @Test
    public void retryCallsBackAndCloseDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array is used because the lambda can only capture effectively final locals
        // and still needs to count calls.
        int[] retries = {0};
        SubscribeFailedDialog dialog = new SubscribeFailedDialog(activity);
        dialog.setResultCallback(() -> retries[0]++);
        dialog.show();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // The dialog is shown again so the second click acts on a visible dialog. The count is
        // still 0 after the close button, and it ends at 1.
        dialog.show();
        dialog.findViewById(R.id.result_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, retries[0]);
    }
}
