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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The learning report's use-log dialog and the parent center's exit question. */
@RunWith(RobolectricTestRunner.class)
public class CourseDialogsTest {

    @Test
    public void useLogShowsEachDayAndItsEntriesOrANote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        UseLogDialog empty = new UseLogDialog(activity, null);
        empty.show();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_no_data).getVisibility());
        assertEquals("您暂时还没有使用日志喔~", ((TextView) empty.findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void closingTheParentCenterAsksFirst() {
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        center.findViewById(R.id.pc_close).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitDialog);
        assertEquals("确定退出家长中心吗?", ((TextView) ask.findViewById(R.id.tv_tipInfo)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse("cancel stays", center.isFinishing());
        center.findViewById(R.id.pc_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(center.isFinishing());
    }
}
