/*
 * Helpers for the tag and log lists of the debug panel. The RecyclerView set-up methods store
 * their adapter in the view's tag, so later calls only swap the data. Every row is bound through
 * initKeyword, which highlights the shared search keyword mKeyWord in red. Other helpers merge tag
 * arrays, turn stack traces into strings, match a keyword against several fields and map Android
 * log priorities to one-letter codes.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.StackTraceAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Function: Tag控制类
 */
public class TagManager {
    /**
     * The search keyword read by every tag and log row when it binds; a change shows only after
     * the rows are bound again.
     */
    public static String mKeyWord;

    public static String[] mergeTag(String[] tag1, String... tag2) {
        if (tag1 == null) {
            tag1 = new String[0];
        }
        if (tag2 == null) {
            tag2 = new String[0];
        }
        // The result holds tag2 first, then tag1: tag1 {"a"} and tag2 {"b","c"} give
        // {"b","c","a"}. A null array counts as empty.
        String[] tag = Arrays.copyOf(tag2, tag2.length + tag1.length);
        System.arraycopy(tag1, 0, tag, tag2.length, tag1.length);
        return tag;
    }

    public static void initTagRv(RecyclerView rv, BaseAdapter.OnRecyclerViewItemDataClickListener listener, String... tag2) {
        // Arrays.asList wraps tag2 in a fixed-size list backed by the same array.
        List<String> tags = Arrays.asList(tag2);
        BaseAdapter<String> tagAdapter = null;
        // The adapter is cached in rv's tag, so a second call with the same view reuses it; the
        // click listener is set only when the adapter is first created.
        if (rv.getTag() != null && rv.getTag() instanceof BaseAdapter) {
            tagAdapter = (BaseAdapter<String>) rv.getTag();
        }
        if (tagAdapter == null) {
            tagAdapter = new BaseAdapter<String>(R.layout.item_tag, tags) {
                @Override
                public void convert(BaseViewHolder baseViewHolder, String tag) {
                    TextView tv_tag = baseViewHolder.getView(R.id.tv_tag);
                    TagManager.initKeyword(tv_tag, tag, mKeyWord);
                }
            };

            // Tags scroll horizontally in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(tagAdapter);
            rv.setTag(tagAdapter);
            tagAdapter.setItemDataClickListner(listener);
        } else {
            tagAdapter.setData(tags);
        }
    }

    public static void initLogRv(RecyclerView rv, List<String> tags) {
        BaseAdapter<String> tagAdapter = null;
        if (rv.getTag() != null && rv.getTag() instanceof BaseAdapter) {
            tagAdapter = (BaseAdapter<String>) rv.getTag();
        }
        if (tagAdapter == null) {
            tagAdapter = new BaseAdapter<String>(R.layout.item_tag, tags) {
                @Override
                public void convert(BaseViewHolder baseViewHolder, String tag) {
                    TextView tv_tag = baseViewHolder.getView(R.id.tv_tag);
                    TagManager.initKeyword(tv_tag, tag, mKeyWord);
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext());
            // Rows are stacked from the bottom, so the last entries of the list sit against the
            // bottom edge.
            layoutManager.setStackFromEnd(true);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(tagAdapter);
            rv.setTag(tagAdapter);
        } else {
            // When the adapter is reused, a new layout manager is still installed before the data
            // is swapped.
            LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext());
            layoutManager.setStackFromEnd(true);
            rv.setLayoutManager(layoutManager);
            tagAdapter.setData(tags);
        }
    }

    public static void initKeyword(TextView tv, String tag, String keyword) {
        // The containment check ignores case but indexOf below does not. So tag "HttpClient" with
        // keyword "http" passes here, gets -1 from indexOf and is shown plain.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(keyword) || !tag.toLowerCase()
                .contains(keyword.toLowerCase())) {
            tv.setText(tag);
            return;
        }
        int start = tag.indexOf(keyword);
        if (start == -1) {
            tv.setText(tag);
            return;
        }
        int end = start + keyword.length();
        // For tag "HttpClient" and keyword "Client", start is 4 and end is 10, which gives Http
        // followed by a red Client; only the first match is marked.
        tv.setText(Html.fromHtml(tag.substring(0, start)
                + "<font color=#FF0000>"
                + tag.substring(start, end) + "</font>"
                + tag.substring(end, tag.length())));
    }


    public static void showStackTrace(DrawerLayout lay, RecyclerView rv, StackTraceElement[] stackTrace) {
        // Null or empty input returns before the drawer is opened.
        if (stackTrace == null || stackTrace.length == 0) {
            return;
        }
        List<StackTraceElement> tags = Arrays.asList(stackTrace);
        StackTraceAdapter tagAdapter = null;
        // Reuses a StackTraceAdapter found in rv's tag, or else builds a new one with a vertical
        // list.
        if (rv.getTag() != null && rv.getTag() instanceof StackTraceAdapter) {
            tagAdapter = (StackTraceAdapter) rv.getTag();
        }
        if (tagAdapter == null) {
            tagAdapter = new StackTraceAdapter(rv.getContext(), tags);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            rv.setAdapter(tagAdapter);
        } else {
            tagAdapter.setList(tags);
        }
        // Opens the drawer from the end edge, which is the right side in left-to-right layouts.
        lay.openDrawer(Gravity.END);
    }

    public static String[] transformStackTrace(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            // Null or empty input gives null, not an empty array.
            return null;
        }
        String[] stackTraceInfo = new String[stackTraceElements.length];
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            stackTraceInfo[i] = stackTraceElement.toString();
        }
        return stackTraceInfo;
    }

    public static boolean isContains(String... params) {
        try {
            // params[0] is the keyword and the rest are fields, and an empty keyword matches
            // everything. With no params at all, the index error is caught and false is returned.
            String keyword = params[0];
            if (TextUtils.isEmpty(keyword)) {
                return true;
            }
            for (int i = 1; i < params.length; i++) {
                String param = params[i];
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                // A case-insensitive substring test: isContains("err", "", "Error log") skips the
                // empty field and returns true on the next one.
                if (param.toLowerCase().contains(keyword.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getLogType(int logType) {
        switch (logType) {
            case Log.DEBUG:
                return "d";
            case Log.ERROR:
                return "e";
            case Log.INFO:
                return "i";
            // Unknown priorities fall through from default to the VERBOSE case and give "v".
            default:
            case Log.VERBOSE:
                return "v";
            case Log.WARN:
                return "w";
            case Log.ASSERT:
                return "a";
        }
    }
}
