/*
 * Checks that PageActivity shows the debug page at the list position given in its intent. open()
 * puts the position under the key from PageActivity's companion and drives the activity to
 * visible. It then drains the main looper and returns every text in the window. Position 0 is the
 * built-in app info page, and a fragment registered through createDebugFragmentPage is listed
 * after it, which is why the registered page is opened at index 1.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    /**
     * Public and static with a no-argument constructor so the fragment can be created by the
     * fragment manager; its only view is a TextView whose text the test looks for.
     */
    public static class HelloFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(getContext());
            tv.setText("hello page");
            return tv;
        }
    }

    /**
     * Collects texts from the whole decor view, so a match can come from any view on the page.
     */
    private static List<String> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class);
        intent.putExtra(PageActivity.Companion.getDATA_ID_KEY(), position);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return DebugTestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void registeredFragmentPage_isShown() {
        DebugTestSupport.setup(true);
        DebugSystemManager.getDebugPageControl().createDebugFragmentPage("测试页", new HelloFragment());
        // Registering through DebugSystemManager's control must show up in
        // DebugSystemHelper.debugPageControl's list, so both reach the same pages.
        assertEquals("测试页", DebugSystemHelper.debugPageControl.getPageList().get(1).getTitle());
        assertTrue(open(1).contains("hello page"));
    }

    @Test
    public void appInfoPage_showsBasicInfoAndActivities() {
        DebugTestSupport.setup(true);
        List<String> texts = open(0);
        assertTrue(texts.toString(), texts.contains("基础信息"));
        // The package name and version string must match the app info the page reads at runtime.
        assertTrue(texts.toString(), texts.contains("com.jalnoren"));
        assertTrue(texts.toString(), texts.contains("9.56.00.00"));
        assertTrue(texts.toString(), texts.contains("MetaData"));
    }
}
