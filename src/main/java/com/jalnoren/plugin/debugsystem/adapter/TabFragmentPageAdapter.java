/*
 * Feeds the console's ViewPager from a list of title and fragment pairs. The position indexes the
 * list directly, so the list's order is the tab order. The list must not change size unless the
 * adapter is notified.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 控制台的标签页：每一项为（标题, 页面）
 */
public class TabFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> pages;

    public TabFragmentPageAdapter(FragmentManager fm, List<Pair<String, Fragment>> pages) {
        // With this behaviour, fragments keep getting setUserVisibleHint calls for the current
        // tab, instead of having the lifecycle of off-screen tabs capped at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).second;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }
}
