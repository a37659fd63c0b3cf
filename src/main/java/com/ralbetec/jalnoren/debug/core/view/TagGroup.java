/*
 * Row of log filter tags built entirely in code: each TagData becomes a clickable TextView,
 * followed by an input field for new keyword tags. Every change edits tagDatas, then rebuilds all
 * child views through refresh, and only then tells the matching listener. Type tags can only be
 * toggled; keyword tags can also be removed by long press.
 */
package com.ralbetec.jalnoren.debug.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志筛选标签组：点击标签切换选中；末尾输入框回车追加关键字标签；长按关键字标签删除。
 * 类型标签（isMatchingType）按日志类型筛选，关键字标签按日志内容和标签筛选。
 */
public class TagGroup extends LinearLayout {

    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    public interface OnTagClickListener {
        void onTagClick(boolean isChecked, String tag);
    }

    /**
     * One tag's state; clicks change isChecked in place, so the objects passed to setTags are
     * updated too.
     */
    public static class TagData {
        private int id;
        private boolean isChecked;
        private String tag;
        private boolean isMatchingType;

        public static TagData createTagData(int id, boolean isChecked, String tag, boolean isMatchingType) {
            TagData data = new TagData();
            data.id = id;
            data.isChecked = isChecked;
            data.tag = tag;
            data.isMatchingType = isMatchingType;
            return data;
        }

        public int getId() {
            return id;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public String getTag() {
            return tag;
        }

        public boolean isMatchingType() {
            return isMatchingType;
        }
    }

    private final List<TagData> tagDatas = new ArrayList<>();
    private OnTagChangeListener onTagChangeListener;
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Copies the entries into the group's own list, so later changes to the caller's list have no
     * effect, though the TagData objects themselves are shared.
     */
    public void setTags(List<TagData> tags) {
        tagDatas.clear();
        tagDatas.addAll(tags);
        refresh();
    }

    /**
     * Returns the live list; edits made through it are not drawn until the next rebuild.
     */
    public List<TagData> getTagDatas() {
        return tagDatas;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        onTagChangeListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Drops and recreates every child, including the input field, so the field is empty again
     * after a tag is appended.
     */
    private void refresh() {
        removeAllViews();
        for (final TagData data : tagDatas) {
            final TextView tv = new TextView(getContext());
            tv.setText(data.tag);
            // Padding values are raw pixels, so tag size does not follow screen density.
            tv.setPadding(16, 8, 16, 8);
            tv.setBackgroundColor(data.isChecked ? Color.parseColor("#3F51B5") : Color.LTGRAY);
            tv.setTextColor(data.isChecked ? Color.WHITE : Color.BLACK);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state flips before the rebuild so the new colours show, and the listener
                    // then receives the new value.
                    data.isChecked = !data.isChecked;
                    refresh();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(data.isChecked, data.tag);
                    }
                }
            });
            if (!data.isMatchingType) {
                tv.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Removal uses object identity, since TagData does not override equals, so
                        // only this entry goes even if another keyword has the same text.
                        tagDatas.remove(data);
                        refresh();
                        if (onTagChangeListener != null) {
                            onTagChangeListener.onDelete(TagGroup.this, data.tag);
                        }
                        return true;
                    }
                });
            }
            addView(tv);
        }
        final EditText et = new EditText(getContext());
        et.setHint("+");
        et.setSingleLine();
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank input returns false and leaves the action to default handling. Any other
                // text is added with id 0, already checked, as a removable keyword tag, with no
                // duplicate check.
                String tag = v.getText().toString().trim();
                if (tag.isEmpty()) {
                    return false;
                }
                tagDatas.add(TagData.createTagData(0, true, tag, false));
                refresh();
                if (onTagChangeListener != null) {
                    onTagChangeListener.onAppend(TagGroup.this, tag);
                }
                return true;
            }
        });
        addView(et);
    }
}
