/*
 * Backs a ListView whose adapter pads the entries with offset blank rows at each end, so adapter
 * position p sits at the top when entry p is in the middle row. select clamps an index, scrolls
 * that position to the top, redraws so the rows restyle, and may tell the listener; both
 * scroll-stop and taps end there. rowHeight splits the wheel height into 2*offset+1 rows and sizes
 * both the rows and the two lines around the middle one.
 */
package com.jalnoren.widget.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.widget.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text entries: a list that shows {@code offset} rows above and below the selected one,
 * settles on a whole row when scrolling stops (or on the row tapped) and reports that row.
 */
public class WheelListView extends ListView {

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    private final List<String> items = new ArrayList<>();
    /**
     * Text sizes are applied as pixels (COMPLEX_UNIT_PX), so 16 means 16 px, not sp.
     */
    private int textSize = 16;
    private int normalTextSize = 14;
    private int selectedTextColor = 0xFF000000;
    private int unSelectedTextColor = 0xFF999999;
    private LineConfig lineConfig = new LineConfig();
    private int offset = 1;
    /**
     * Zero means the view's own height is used instead.
     */
    private int itemHeight = 0;
    private boolean canLoop;
    private String endText = "";
    private int selectedIndex;
    private OnWheelChangeListener listener;
    private final Paint linePaint = new Paint();
    private final WheelAdapter adapter = new WheelAdapter();

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The top row counts only if no more than half of it has scrolled off: with
                    // rows of 100 px, first visible position 4 and its top at -60, 60 > 50, so
                    // entry 5 is chosen.
                    select(getFirstVisiblePosition() + (getChildAt(0) != null && -getChildAt(0).getTop() > rowHeight() / 2 ? 1 : 0), true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        // Adapter positions include the offset padding rows, so position minus offset is the entry
        // index; a tap on a top padding row gives a negative index, which select turns into 0.
        setOnItemClickListener((parent, view, position, id) -> select(position - offset, true));
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        this.unSelectedTextColor = color;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    /**
     * This does not refresh the adapter; a later setItems does.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Height of the whole wheel; a row is that divided by the rows shown. */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setEndText(String endText) {
        this.endText = endText == null ? "" : endText;
        adapter.notifyDataSetChanged();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the entries with the given one selected; answers the index selected (kept in range). */
    public int setItems(List<String> list, int index) {
        // A null list shows no entries; with 12 entries and index 20, select picks entry 11 and 11
        // is returned.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        select(index, false);
        return selectedIndex;
    }

    private void select(int index, boolean notify) {
        // With no entries, selectedIndex becomes 0 and no listener is told.
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        setSelectionFromTop(selectedIndex, 0);
        adapter.notifyDataSetChanged();
        if (notify && listener != null) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private int rowHeight() {
        int height = itemHeight > 0 ? itemHeight : getHeight();
        // Falls back to 1 px while the height is still 0 before layout; for example, 300 px with
        // offset 1 gives 300 / 3 = 100 px rows.
        return Math.max(1, height / (offset * 2 + 1));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        linePaint.setColor(lineConfig.getColor());
        linePaint.setStrokeWidth(lineConfig.getThick());
        int row = rowHeight();
        // Lines at row*offset and row*(offset+1) frame the middle row: offset 1 with 100 px rows
        // puts them at y 100 and y 200.
        canvas.drawLine(0, row * offset, getWidth(), row * offset, linePaint);
        canvas.drawLine(0, row * (offset + 1), getWidth(), row * (offset + 1), linePaint);
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is the entries plus offset blank rows at each end, so 12 entries with
            // offset 2 give 16 rows.
            return items.size() + offset * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = position - offset;
            // Padding positions answer "" so that getView shows them blank.
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            String item = (String) getItem(position);
            boolean selected = position - offset == selectedIndex;
            // endText is added only to all-digit entries: with endText "m", "12" shows "12m",
            // while "Dec" and the blank rows stay as they are.
            tv.setText(item.isEmpty() || !item.matches("\\d+") ? item : item + endText);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSize : normalTextSize);
            tv.setTextColor(selected ? selectedTextColor : unSelectedTextColor);
            return tv;
        }
    }
}
