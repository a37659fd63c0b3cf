/*
 * Drives the baby-info dialog that AccountPao opens, under Robolectric. The first test walks
 * through the whole flow: saving with nothing filled shows a birthday prompt in the tip. The date
 * picker keeps itself open on a confirm while its wheels sit on the unset entry. Picked wheel rows
 * become the birthday text, and a save after a sex choice closes the dialog and leaves sex and
 * birthday in JalnorenAccountManager. The second test checks that a tapped sex icon's drawable
 * colour follows its label's text colour. Both start AccountTestEnv and a bare Activity before
 * opening the dialog.
 */
package com.jalnoren.plugin.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.widget.pickers.WheelListView;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;

import jonathanfinerty.once.Once;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** Baby info as the account plugin asks for it: birthday from the date wheels, sex, save. */
@RunWith(RobolectricTestRunner.class)
public class SetupBabyInfoDialogTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Selects an entry by clicking its list row, so index 3 on the year wheel clicks row 4.
     */
    private static void pick(Dialog picker, int wheelId, int index) {
        WheelListView wheel = picker.findViewById(wheelId);
        wheel.performItemClick(null, index + 1, index + 1); // one blank row above the entries
    }

    @Test
    public void birthdayFromThePickerAndSexAreSaved() throws Exception {
        AccountTestEnv.start();
        // Clears Once's records before any tap, so no tag left from earlier work throttles the
        // clicks that follow.
        Once.clearAll();
        Robolectric.buildActivity(Activity.class).setup();
        Dialog dialog = AccountPao.showSetupBabyInfoDialog("parentCenterMain");
        dialog.show();
        // Saving before anything is filled; the tip read next must then carry the birthday prompt.
        dialog.findViewById(R.id.tv_baby_save).performClick();
        TextView tip = dialog.findViewById(R.id.tv_baby_tip);
        assertEquals("请填写宝宝生日", tip.getText().toString());

        dialog.findViewById(R.id.et_baby_birthday).performClick();
        // The picker is taken as the latest dialog Robolectric saw shown, so it must be the one
        // the birthday field's click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog);
        picker.findViewById(R.id.tv_confirm).performClick(); // wheels still on "未设置"
        assertEquals("年龄设置不全，请您设置完整的年龄~", ShadowToast.getTextOfLatestToast());
        // The refused confirm leaves the picker open so the wheels can still be set.
        assertTrue(picker.isShowing());

        pick(picker, R.id.year_view, 3);   // 2012
        pick(picker, R.id.month_view, 4);  // 05
        pick(picker, R.id.day_view, 6);    // 07
        Once.clearAll(); // confirm taps within 800 ms count once
        picker.findViewById(R.id.tv_confirm).performClick();
        assertFalse(picker.isShowing());
        assertEquals("2012-05-07", ((TextView) dialog.findViewById(R.id.et_baby_birthday)).getText().toString());

        dialog.findViewById(R.id.tv_baby_save).performClick();
        assertEquals("请填写宝宝性别", tip.getText().toString());
        dialog.findViewById(R.id.lin_baby_female).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        dialog.findViewById(R.id.tv_baby_save).performClick();
        // Runs work the save posted to the main looper, so the dismissal and the stored info exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Sex "2" is what the female choice tapped above is stored as.
        assertEquals("2", JalnorenAccountManager.get().getBabyInfo().getSex());
        assertTrue(JalnorenAccountManager.get().getBabyInfo().getBirthday() > 0);
    }

    /**
     * Reads the solid colour of the GradientDrawable an ImageView holds; any other drawable type
     * makes the cast throw ClassCastException.
     */
    private static int colour(Dialog dialog, int imageId) {
        return ((GradientDrawable) ((ImageView) dialog.findViewById(imageId)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void theChosenSexIconTakesItsLabelColour() throws Exception {
        AccountTestEnv.start();
        Robolectric.buildActivity(Activity.class).setup();
        Dialog dialog = AccountPao.showSetupBabyInfoDialog("parentCenterMain");
        dialog.show();
        dialog.findViewById(R.id.lin_baby_male).performClick();
        int male = ((TextView) dialog.findViewById(R.id.tv_baby_male)).getCurrentTextColor();
        assertEquals(male, colour(dialog, R.id.img_baby_male));
        dialog.findViewById(R.id.lin_baby_female).performClick();
        assertEquals(((TextView) dialog.findViewById(R.id.tv_baby_female)).getCurrentTextColor(), colour(dialog, R.id.img_baby_female));
        // Once female is chosen, the male icon no longer has the colour it had while it was the
        // chosen one.
        assertNotEquals(male, colour(dialog, R.id.img_baby_male));
    }
}
