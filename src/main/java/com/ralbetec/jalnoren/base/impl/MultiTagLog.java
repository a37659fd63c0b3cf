/*
 * Wraps LogManager so every message carries a list of sub-tags as its default-tag list, which is
 * what interceptors with configured tags match against. The constructor and addTags fill the list,
 * and the same list is passed on each call. Tags are resolved from the call stack here before
 * delegating, and log calls default to level 3 and pass the border flag.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.IMultiTagLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MultiTagLog implements IMultiTagLog {

    /**
     * Starts true, and printBorder() only sets it true again, so log calls always pass true; json
     * and xml don't use it.
     */
    boolean printBorder = true;

    String defaultTag = "";

    List<String> subTagList = new ArrayList<>();

    public MultiTagLog(String... subTag) {
        if (subTag != null && subTag.length > 0) {
            // A null or empty argument leaves the list empty; duplicate tags are kept.
            subTagList.addAll(Arrays.asList(subTag));
        }
    }

    public IMultiTagLog addTags(String... tags) {
        if (subTagList == null) {
            subTagList = new ArrayList<>();
        }
        // A null array makes Arrays.asList throw NullPointerException.
        subTagList.addAll(Arrays.asList(tags));
        return this;
    }

    @Override
    public IMultiTagLog printBorder() {
        this.printBorder = true;
        return this;
    }


    public void json(Object jsonMg) {
        LogManager.get().json(3, getTag(null), subTagList, jsonMg);
    }

    public void json(String tag, Object jsonMg) {
        LogManager.get().json(3, getTag(tag), subTagList, jsonMg);
    }

    public void xml(String xmlMsg) {
        LogManager.get().xml(3, getTag(null), subTagList, xmlMsg);
    }

    public void xml(String tag, String xmlMsg) {
        LogManager.get().xml(3, getTag(tag), subTagList, xmlMsg);
    }

    public void log(Object msg) {
        log(printBorder, 3, null, subTagList, msg);
    }

    public void log(String tag, Object... msg) {
        log(printBorder, 3, tag, subTagList, msg);
    }

    public void log(int level, Object msg) {
        log(printBorder, level, null, subTagList, msg);
    }

    public void log(int level, String tag, Object... msg) {
        log(printBorder, level, tag, subTagList, msg);
    }

    public void json(int level, Object jsonMg) {
        LogManager.get().json(level, getTag(null), subTagList, jsonMg);
    }

    public void json(int level, String tag, Object jsonMg) {
        LogManager.get().json(level, getTag(tag), subTagList, jsonMg);
    }

    public void xml(int level, String xmlMsg) {
        LogManager.get().xml(level, getTag(null), subTagList, xmlMsg);
    }

    public void xml(int level, String tag, String xmlMsg) {
        LogManager.get().xml(level, getTag(tag), subTagList, xmlMsg);
    }


    private void log(boolean printBorder, int level, String tag, List<String> def, Object... msg) {
        // The tag is resolved here, so the base manager resolves it again only if this step yields
        // an empty tag.
        LogManager.get().log(printBorder, level, getLogTag(tag), subTagList, msg);
    }

    /**
     * 获取TAG,为空时取调用栈中的类名
     *
     * @param tag 日志tag
     * @return TAG
     */
    private String getTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                tag = BBHelper.getStackClassName(2);
            } catch (Exception e) {

            }
        }
        return tag;
    }

    /**
     * 获取TAG,为空时取调用栈中的类名
     *
     * @param tag 日志tag
     * @return TAG
     */
    private String getLogTag(String tag) {
        // Depth 3 versus getTag's 2: log goes through the public log, then the private log, then
        // getLogTag, one method more than json and xml, which call getTag directly.
        if (TextUtils.isEmpty(tag)) {
            try {
                tag = BBHelper.getStackClassName(3);
            } catch (Exception e) {

            }
        }
        return tag;
    }
}
