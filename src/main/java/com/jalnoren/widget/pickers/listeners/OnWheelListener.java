/*
 * Each callback gets the index and the text of the entry its wheel stopped on.
 */
package com.jalnoren.widget.pickers.listeners;

/**
 * Told when one of the date wheels stops on an entry.
 */
public interface OnWheelListener {
    void onYearWheeled(int index, String year);

    void onMonthWheeled(int index, String month);

    void onDayWheeled(int index, String day);
}
