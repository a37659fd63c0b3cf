/*
 * Checks that the course-card adapter puts one extra item before and after its beans, and that
 * each card shows its age range, course count and learning mark. Holders are made through the
 * adapter's own view-type lookup and bound at a position, and the bound texts are then read back
 * by view id.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The course-room cards: one per age group between two boundary items, each with its age texts and learning mark. */
@RunWith(RobolectricTestRunner.class)
public class CourseAdaptersTest {

    @Test
    public void courseCardsShowTheirAgeGroupAndLearningMark() {
        // The activity is used only as a real context so the card layouts can be inflated.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseRoomBean learning = new CourseRoomBean();
        learning.setAge_text("3");
        learning.set_learning(true);
        learning.setCourseNumEx("12课");
        CourseRoomBean plain = new CourseRoomBean();
        plain.setAge_text("unknown");
        CourseCardAdapter adapter = new CourseCardAdapter(activity, Arrays.asList(learning, plain));
        // Two beans plus one boundary item at each end give 4 items, so positions 0 and 3 are
        // boundaries and the cards sit at 1 and 2.
        assertEquals("two boundaries around the cards", 4, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(activity);

        // The holder is created with the type reported for position 1, so the card layout is
        // inflated and not a boundary layout.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(card, 1);
        assertEquals("3-4岁", text(card.itemView, R.id.tv_cc_age));
        assertEquals("12课", text(card.itemView, R.id.tv_course_count));
        assertEquals("正在学习", text(card.itemView, R.id.tv_suggest_learn));

        // The second bean never sets the learning flag, so its learning mark is expected to be
        // hidden rather than showing the learning text.
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(other, 2);
        assertEquals("an unknown age reads as the youngest group", "0-2岁", text(other.itemView, R.id.tv_cc_age));
        assertEquals(View.GONE, other.itemView.findViewById(R.id.tv_suggest_learn).getVisibility());
    }

    /**
     * Finds the view by id and casts it to TextView, so an id that is missing or not a TextView
     * fails the test with an exception.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
