/*
 * Exercises several report and course dialogs on a bare activity, plus the parent center's close
 * button. Each test builds its own dialog and reads views by id, and timed behaviour is driven by
 * advancing the Robolectric main looper instead of waiting. The grade test also starts the account
 * test environment and clears the stored user and baby info, so the birthday it reads can come
 * only from the dialog's click.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.UseLogRecordBean;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Courses and learning report dialogs (grade, goals, ability, use log) and the parent center's exit question. */
@RunWith(RobolectricTestRunner.class)
public class CourseDialogsTest {

    @Test
    public void useLogShowsEachDayAndItsEntriesOrANote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One day holds one real entry and one empty Item. Days and their non-blank entries become
        // rows, so the date plus one entry gives 2.
        UseLogRecordBean day = new UseLogRecordBean();
        day.date = "2026.12.14";
        UseLogRecordBean.Item played = new UseLogRecordBean.Item();
        played.time = "09:00";
        played.content = "玩了《宝宝巴士》";
        day.list = Arrays.asList(played, new UseLogRecordBean.Item());
        UseLogDialog dialog = new UseLogDialog(activity, Collections.singletonList(day));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recy_use_log);
        assertEquals("the date and one entry; the blank entry is left out", 2, list.getAdapter().getItemCount());

        // A null list is accepted and shows the no-data panel with its note instead of any rows.
        UseLogDialog empty = new UseLogDialog(activity, null);
        empty.show();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_no_data).getVisibility());
        assertEquals("您暂时还没有使用日志喔~", ((TextView) empty.findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void closingTheParentCenterAsksFirst() {
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        // The close button shows ExitDialog instead of finishing. Cancel dismisses it and leaves
        // the center running.
        center.findViewById(R.id.pc_close).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitDialog);
        assertEquals("确定退出家长中心吗?", ((TextView) ask.findViewById(R.id.tv_tipInfo)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse("cancel stays", center.isFinishing());
        center.findViewById(R.id.pc_close).performClick();
        // The second click shows a fresh ExitDialog, so the latest dialog is fetched again before
        // its confirm is clicked, and confirm finishes the center.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(center.isFinishing());
    }

    @Test
    public void choosingAGradeSetsTheBirthdayThatManyYearsBack() throws Exception {
        // Clearing the user and baby info means getBabyInfo reflects only this click.
        AccountTestEnv.start();
        AccountRepository.INSTANCE.setUserInfo(null);
        AccountRepository.INSTANCE.saveBabyInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BabyGradeDialog dialog = new BabyGradeDialog(activity, null);
        dialog.show();
        dialog.findViewById(R.id.tv_baby_grade3).performClick();
        // Grade 3 sets a birthday three years back from now, stored in seconds, so it is compared
        // against now minus 3 years, divided by 1000. The 60-second tolerance allows for the time
        // between click and check: a value 2 s off passes, 61 s off fails.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.YEAR, -3);
        long birthday = JalnorenAccountManager.get().getBabyInfo().getBirthday();
        assertTrue(birthday + " seconds", Math.abs(expected.getTimeInMillis() / 1000 - birthday) < 60);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goalsDialogCountsPagesAndClosesByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Page 1 of 1 hides the page counter. Page 2 of 5 shows "2/5", and the goal is wrapped in
        // 【】.
        LearningGoalsAchieveDialog one = new LearningGoalsAchieveDialog(activity, "认识形状", 1, 1);
        one.show();
        assertEquals(View.GONE, one.findViewById(R.id.tv_page_num).getVisibility());
        LearningGoalsAchieveDialog two = new LearningGoalsAchieveDialog(activity, "认识形状", 2, 5);
        two.show();
        assertEquals("【认识形状】", ((TextView) two.findViewById(R.id.tv_goals)).getText().toString());
        assertEquals("2/5", ((TextView) two.findViewById(R.id.tv_page_num)).getText().toString());
        // Advancing the looper three seconds runs the dialog's delayed dismiss, so the goals
        // dialog closes by itself within that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(two.isShowing());
    }

    @Test
    public void abilityQuestionAnswersByDifficulty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder heard = new StringBuilder();
        View.OnClickListener yes = v -> heard.append("yes;");
        View.OnClickListener switchPage = v -> heard.append("switch;");
        // The listeners swap by difficulty. When the flag says too hard, yes calls the first
        // listener. When it suits, yes calls the switch listener and no calls the first listener.
        // This gives "yes;switch;yes;".
        BeyondAbilityDialog hard = new BeyondAbilityDialog(activity, "u1", "<b>太难</b>", true, yes, switchPage);
        hard.show();
        assertEquals("是否继续？", ((TextView) hard.findViewById(R.id.tv_content2)).getText().toString());
        hard.findViewById(R.id.tv_yes).performClick();
        BeyondAbilityDialog suits = new BeyondAbilityDialog(activity, "u2", "合适", false, yes, switchPage);
        suits.show();
        suits.findViewById(R.id.tv_yes).performClick();
        // Shown again because the yes click closed it, and a no click needs a showing dialog.
        suits.show();
        suits.findViewById(R.id.tv_no).performClick();
        assertEquals("yes;switch;yes;", heard.toString());
        // Answering the suitable dialog caches its first argument, "u2", among
        // CourseRoomResourcesManager's age ranges.
        assertTrue(com.jalnoren.plugin.parentcenter.manager.CourseRoomResourcesManager.INSTANCE.getCachedAgeRanges().contains("u2"));
    }
}
