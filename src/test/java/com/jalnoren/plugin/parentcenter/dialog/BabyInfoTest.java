/*
 * Walks the baby-info editor activity from an empty form to a saved one. Save is refused with a
 * tip until a birthday is picked in the date dialog and a sex is chosen. After that the activity
 * finishes, stores the daily time and the age, and sends the close callback, which the test reads
 * through Cocos2dxHelper.received().
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.UserUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The home-screen baby-info editor: birthday and sex are required to save, the daily game time
 * follows the age, and closing tells the game CLOSE_UPDATEBABYINFODIALOG_CALLBACK.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {

    /**
     * Depth-first search that returns the first Button in the view tree, or null. It finds the
     * date dialog's confirm button without knowing its id, so the test relies on the first Button
     * found being the one that confirms the date.
     */
    private static Button button(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A game view left by an earlier test's Main would take the callback on its (stale) GL queue. */
    @Before
    public void noGameViewFromEarlierTests() {
        Cocos2dxHelper.setCocos2dxHelperListener(null);
    }

    @Test
    public void savingNeedsBirthdayAndSexThenCallsTheGameBack() {
        HomeUpdateBabyInfoDialog editor = Robolectric.buildActivity(HomeUpdateBabyInfoDialog.class).setup().get();
        TextView tip = editor.findViewById(R.id.tv_baby_tip);
        // Saving with nothing filled in leaves the activity open and shows the birthday tip, so
        // the birthday is checked before the sex.
        editor.findViewById(R.id.tv_baby_save).performClick();
        assertFalse(editor.isFinishing());
        assertEquals("请填写宝宝生日", tip.getText().toString());

        editor.findViewById(R.id.et_baby_birthday).performClick();
        BabyBirthdayDialog picker = (BabyBirthdayDialog) ShadowDialog.getLatestDialog();
        // The birthday is January 1 five years back, so the age is 5 on any day of the current
        // year, and both the age and the daily-time checks depend on that.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 5;
        picker.getDatePicker().updateDate(year, 0, 1);
        // Confirming the picker writes the date as year-01-01 into the birthday field and hides
        // the tip.
        button(picker.getWindow().getDecorView()).performClick();
        assertEquals(year + "-01-01", ((TextView) editor.findViewById(R.id.et_baby_birthday)).getText().toString());
        assertEquals(View.GONE, tip.getVisibility());

        // With a birthday but no sex chosen, saving still refuses and switches the tip to the sex
        // message.
        editor.findViewById(R.id.tv_baby_save).performClick();
        assertEquals("请填写宝宝性别", tip.getText().toString());
        assertFalse(editor.isFinishing());

        // Choosing a sex hides the tip, so the next save passes both checks and finishes the
        // editor.
        editor.findViewById(R.id.lin_baby_female).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        editor.findViewById(R.id.tv_baby_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("3 or older: the longer daily time", "30", PCKeyChainUtils.INSTANCE.getValues("PC_Daily_UseTime"));
        assertEquals("5", UserUtil.getAge());
        // The received log is used as the failure message, so a missing callback shows what did
        // arrive.
        assertTrue(Cocos2dxHelper.received().toString(),
                Cocos2dxHelper.received().toString().contains("CLOSE_UPDATEBABYINFODIALOG_CALLBACK"));
    }
}
