/*
 * Shows a dialog with three scrolling wheels for picking a year, month and day, and hands the
 * confirmed date to an OnDatePickerListeners callback. initView sizes the layout and then calls
 * initDate, which fills the years, months and days string lists and their selected indexes before
 * the three init*View methods pass those lists to the WheelListView widgets. When beginTime is 0,
 * each list ends with a "未设置" placeholder that stays selected until the user moves that wheel, and
 * confirming is refused while any placeholder remains. Moving the month wheel, or the year wheel
 * while February is chosen, rebuilds the day list so its length matches the chosen month.
 */
package com.jalnoren.plugin.account.dialog

import android.content.Context
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.jalnoren.app.App
import com.jalnoren.base.BaseDialog
import com.jalnoren.plugin.account.R
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.widget.pickers.WheelListView
import com.jalnoren.widget.pickers.common.LineConfig
import com.jalnoren.widget.pickers.listeners.OnWheelListener
import com.jalnoren.widget.pickers.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jonathanfinerty.once.Once

/**
 * beginTime is read as seconds since the epoch, because initDate multiplies it by 1000; 0 means no
 * date is set yet. The three lists and their index fields are shared state: every wheel listener
 * edits them, and the selectedYear, selectedMonth and selectedDay getters read them back.
 */
class DatePickerVerticalDialog(private val mContext: Context, var beginTime: Long) : BaseDialog(mContext) {
    //年数据
    private val years: ArrayList<String> = ArrayList()
    //月数据
    private val months: ArrayList<String> = ArrayList()
    //日数据
    private val days: ArrayList<String> = ArrayList()
    /**
     * Pixel text sizes for the focused item and the other items; initView replaces both with
     * values scaled by the phone's unitSize, so these starting numbers only hold until initView
     * runs.
     */
    private var textSize = 48
    private var normalTextSize = 42
    private var textColorFocus = 0
    private var textColorNormal = -0xacacac
    private var lineConfig = LineConfig()
    /**
     * offset goes to each wheel through setOffset. Nothing in this class assigns canLoop or
     * canLinkage, so loop scrolling stays off and the year listener always takes its non-linked
     * branch.
     */
    private var offset = 1
    //是否循环滚动
    private var canLoop = false
    //是否滚动联动
    private var canLinkage = false
    //是否设置 年月日
    private var isNotSetYear = true
    private var isNotSetMonth = true
    private var isNotSetDay = true
    //选中的年月日
    private var selectedYearIndex = 0
    /**
     * Indexes into years, months and days. Each is overwritten by the value setItems returns, and
     * the getters below clamp it to its list's last index.
     */
    private var selectedMonthIndex = 0
    private var selectedDayIndex = 0
    private var onDatePickerListeners: OnDatePickerListeners? = null //回调
    private var onWheelListener: OnWheelListener? = null
    /**
     * Parses the confirmed yyyy-MM-dd text in the default locale and time zone, so the
     * milliseconds passed to the callback are local midnight of that day.
     */
    private var sf = SimpleDateFormat("yyyy-MM-dd")
    //开始与结束的年
    private var startYear = 2009
    /**
     * These bounds limit the lists. initDate moves endYear to the current year, changeDayData
     * overwrites endDay with the length of the month it builds, and endMonth stays 12.
     */
    private var startMonth = 1
    private var startDay = 1
    private var endYear = 2020
    private var endMonth = 12
    private var endDay = 31

    /**
     * Receives the confirmed date as milliseconds, as the joined year-month-day text, and as the
     * three parts exactly as the wheels show them.
     */
    interface OnDatePickerListeners {
        fun onSaveDate(time: Long, birthday: String, year: String, month: String, day: String)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_datepicker
    }

    override fun initView() {
        LayoutUtil.initRelWH(findViewById(R.id.dialog_lay), 984.0f, 0.0f)
        LayoutUtil.initPadding(findViewById(R.id.dialog_lay), 104.0f, 82.0f, 104.0f, 34.0f)
        LayoutUtil.initLinView(findViewById(R.id.lay_wheellist), 0.0f, 420.0f, 0.0f, 0.0f, 0.0f, 56.0f)
        LayoutUtil.initLinMargins(findViewById(R.id.year_view), 0.0f, 0.0f, 80.0f, 0.0f)
        LayoutUtil.initLinMargins(findViewById(R.id.month_view), 40.0f, 0.0f, 40.0f, 0.0f)
        LayoutUtil.initLinMargins(findViewById(R.id.day_view), 80.0f, 0.0f, 0.0f, 0.0f)
        LayoutUtil.initLinWH(findViewById(R.id.tv_cancel), 230.0f, 110.0f)
        LayoutUtil.initLinView(findViewById(R.id.tv_confirm), 230.0f, 110.0f, 80.0f, 0.0f, 0.0f, 0.0f)
        LayoutUtil.initTs(findViewById(R.id.tv_cancel), 40)
        LayoutUtil.initTs(findViewById(R.id.tv_confirm), 40)
        // The sizes are computed before initDate because initYearView, initMonthView and
        // initDayView, which initDate reaches, read textSize and normalTextSize.
        textSize = (App.getPhoneConf().unitSize * 48).toInt()
        normalTextSize = (App.getPhoneConf().unitSize * 42).toInt()
        initDate()
        initListener()
    }

    /**
     * 设置监听
     *
     * @param onDatePickerListeners
     */
    fun setOnDatePickerListeners(onDatePickerListeners: OnDatePickerListeners) {
        this.onDatePickerListeners = onDatePickerListeners
    }

    /**
     * 初始化 时间
     */
    private fun initDate() {
        // The divider thickness is scaled like the text, and this one LineConfig object is shared
        // by all three wheels.
        lineConfig.thick = App.getPhoneConf().unitSize * 3.0f
        val calendar = Calendar.getInstance()
        // The year list runs from startYear up to this year. The endDay set here is replaced when
        // changeDayData runs below.
        endYear = calendar[Calendar.YEAR] //当前时间
        endDay = calendar[Calendar.DATE] //当前时间
        if (beginTime != 0L) {
            // With a date, selectedMonthIndex is the 0-based Calendar month. That matches the
            // month list index because every month list built here starts at month 1.
            calendar.time = Date(beginTime * 1000) //宝宝的出生时间
            isNotSetYear = false
            isNotSetMonth = false
            isNotSetDay = false
            selectedMonthIndex = calendar[Calendar.MONTH]
        } else {
            isNotSetYear = true
            isNotSetMonth = true
            isNotSetDay = true
            // With no date the calendar keeps today, so the first lists are built for the current
            // year. The month and day indexes are then moved onto the placeholders that
            // changeMonthData and changeDayData append.
            selectedMonthIndex = 11
        }
        // Order matters here. selectedYear reads the index set by initYearData, and selectedMonth
        // reads the month list built from that year. Example with no date in 2024: years is
        // 2009..2024 plus the placeholder, so selectedYear returns "2024" (the item before the
        // placeholder). Months become 1..12 plus the placeholder, and days are built for December.
        initYearData(calendar[Calendar.YEAR])
        val cyear = DateUtils.trimZero(selectedYear)
        changeMonthData(cyear)
        val cmonth = DateUtils.trimZero(selectedMonth)
        changeDayData(cyear, cmonth)
        // The Calendar day of month is 1-based and the list is 0-based, so day 15 selects index
        // 14.
        selectedDayIndex = calendar[Calendar.DAY_OF_MONTH] - 1
        if (isNotSetMonth) {
            selectedMonthIndex = months.size - 1
        }
        if (isNotSetDay) {
            selectedDayIndex = days.size - 1
        }
        // The wheels are filled only after all three lists and indexes are final.
        initYearView()
        initMonthView()
        initDayView()
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rel_dialog).setOnClickListener {
            dismiss()
        }
        // 拦截点击，避免点到对话框内容时关闭
        findViewById<LinearLayout>(R.id.dialog_lay).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With 800, Once.beenDone checks whether this tag was marked within the last 800 ms.
            // The mark is set before validation, so a tap rejected below also starts the window.
            if (Once.beenDone(800L, DatePickerVerticalDialog::class.toString())) {
                // 多次点击 忽略
                return@setOnClickListener
            }
            Once.markDone(DatePickerVerticalDialog::class.toString())
            // Any wheel still on its placeholder blocks saving. The dialog stays open after the
            // toast so the user can finish.
            if (isNotSetYear || isNotSetMonth || isNotSetDay) {
                val toast = Toast.makeText(App.get(), "", Toast.LENGTH_SHORT)
                toast.setText("年龄设置不全，请您设置完整的年龄~")
                toast.show();
                return@setOnClickListener
            }
            if (onDatePickerListeners != null) {
                // Joins the three wheel texts with "-" in the year-month-day order that sf
                // expects. The listener gets milliseconds, while beginTime was taken in seconds.
                val sb = StringBuffer()
                sb.append(selectedYear).append("-").append(selectedMonth).append("-").append(selectedDay)
                val datetime = sf.parse(sb.toString())
                val birthday = datetime.time //毫秒
                onDatePickerListeners?.onSaveDate(birthday, sb.toString(), selectedYear, selectedMonth, selectedDay)
            }
            dismiss()
        }
    }

    /**
     * 初始化年
     */
    private fun initYearData(year: Int) {
        // Fills years from startYear toward endYear, counting up or down, and records the index
        // whose value equals year. If year is outside that range, selectedYearIndex keeps its
        // previous value. Example: startYear 2009, endYear 2024 and year 2020 give 16 entries and
        // index 11.
        years.clear()
        val currentYear = startYear
        var i = 0;
        if (currentYear == endYear) {
            years.add(currentYear.toString())
            selectedYearIndex = i++
        } else if (currentYear < endYear) {
            i = 0
            var j = currentYear
            while (j <= endYear) {
                years.add(j.toString())
                if (j == year) {
                    selectedYearIndex = i
                }
                i++
                j++
            }
        } else {
            i = 0
            var j = currentYear
            while (j >= endYear) {
                years.add(j.toString())
                if (j == year) {
                    selectedYearIndex = i
                }
                i++
                j--
            }
        }
        // The placeholder goes last and is selected, so the wheel opens on it.
        if (isNotSetYear) {
            years.add("未设置")
            selectedYearIndex = years.size - 1
        }
    }

    /**
     * 初始化 月
     */
    private fun changeMonthData(selectedYear: Int) {
        // Builds month strings for selectedYear within startMonth..endMonth; the local endMonth
        // copy shadows the field. A bound outside 1..12 makes require throw
        // IllegalArgumentException.
        months.clear()
        var currentMonth = startMonth
        var endMonth = endMonth
        //验证 输入的月份是否合法
        require(!(currentMonth < 1 || endMonth < 1 || currentMonth > 12 || endMonth > 12)) { "Month out of range [1-12]" }
        if (startYear == endYear) {
            //开始年和结束年相同
            if (currentMonth > endMonth) {
                //月递减
                var i = endMonth
                while (i >= currentMonth) {
                    months.add(DateUtils.fillZero(i))
                    i--
                }
            } else {
                var i = currentMonth
                while (i <= endMonth) {
                    months.add(DateUtils.fillZero(i))
                    i++
                }
            }
        } else {
            // With startMonth 1 and endMonth 12, every branch here yields months 1 to 12. The
            // branches narrow the list only when those bounds change.
            if (selectedYear == startYear) {
                //第一年需要从指定月开始
                var i = currentMonth
                while (i <= 12) {
                    months.add(DateUtils.fillZero(i))
                    i++
                }
            } else if (selectedYear == endYear) {
                //最后一年只累加到指定的月份
                var i = 1
                while (i <= endMonth) {
                    months.add(DateUtils.fillZero(i))
                    i++
                }
            } else {
                var i = 1
                while (i <= 12) {
                    months.add(DateUtils.fillZero(i))
                    i++
                }
            }
        }
        if (isNotSetMonth) {
            months.add("未设置")
            selectedMonthIndex = months.size - 1
        }
    }

    /**
     * 初始化 日
     */
    private fun changeDayData(cselectedYear: Int, cselectedMonth: Int) {
        days.clear()
        if (selectedYearIndex == endYear) {
            days.add("未设置")
            return
        }
        var currentDay = startDay
        // The month length comes from DateUtils for the given year and month, so the list follows
        // the chosen month. The endDay field is updated to match.
        var endDay: Int = DateUtils.calculateDaysInMonth(cselectedYear, cselectedMonth)
        this.endDay = endDay
        //如果是同年同月
        if (cselectedYear == startYear && cselectedMonth == startMonth && cselectedYear == endYear && cselectedMonth == endMonth) {
            //最小和最大是同一个月
            var i = currentDay
            while (i <= endDay) {
                days.add(DateUtils.fillZero(i))
                i++
            }
        } else if (cselectedYear == startYear && cselectedMonth == startMonth) {
            //这一年的开始月份
            var i = currentDay
            while (i <= endDay) {
                days.add(DateUtils.fillZero(i))
                i++
            }
        } else if (cselectedYear == endYear && cselectedMonth == endMonth) {
            //最后一年的最后一个月
            var i = 1
            while (i <= endDay) {
                days.add(DateUtils.fillZero(i))
                i++
            }
        } else {
            //其他年
            var i = 1
            while (i <= endDay) {
                days.add(DateUtils.fillZero(i))
                i++
            }
        }
        // As with years and months, the placeholder is appended last and selected while no day is
        // set.
        if (isNotSetDay) {
            days.add("未设置")
            selectedDayIndex = days.size - 1
        }
    }

    private fun initYearView() {
        findViewById<WheelListView>(R.id.year_view).setTextSize(textSize)
        findViewById<WheelListView>(R.id.year_view).setNormalTextSize(normalTextSize)
        findViewById<WheelListView>(R.id.year_view).setSelectedTextColor(textColorFocus)
        findViewById<WheelListView>(R.id.year_view).setUnSelectedTextColor(textColorNormal)
        findViewById<WheelListView>(R.id.year_view).setLineConfig(lineConfig)
        findViewById<WheelListView>(R.id.year_view).setOffset(offset)
        // Item height and friction are the same on all three wheels. Ten times the platform scroll
        // friction makes a fling stop sooner.
        findViewById<WheelListView>(R.id.year_view).setItemHeight((App.getPhoneConf().unitSize * 420.0f).toInt())
        findViewById<WheelListView>(R.id.year_view).setCanLoop(canLoop)
        findViewById<WheelListView>(R.id.year_view).setFriction(ViewConfiguration.getScrollFriction() * 10)
        // setItems returns the index it actually selected. Storing it back keeps later reads in
        // step with the wheel.
        selectedYearIndex =
            findViewById<WheelListView>(R.id.year_view).setItems(years, selectedYearIndex)
        findViewById<WheelListView>(R.id.year_view).setEndText("年")
        findViewById<WheelListView>(R.id.year_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            override fun onItemSelected(isUserScroll: Int, item: String) {
                // isUserScroll is the newly selected index. Once the user lands on a real year,
                // the placeholder is dropped for good and the list is set again at that index;
                // landing on the placeholder itself changes nothing.
                if (isNotSetYear && isUserScroll != years.size - 1) {
                    isNotSetYear = false
                    years.remove("未设置")
                    selectedYearIndex =
                        findViewById<WheelListView>(R.id.year_view).setItems(years, isUserScroll)
                }
                selectedYearIndex = isUserScroll
                if (onWheelListener != null) {
                    onWheelListener?.onYearWheeled(selectedYearIndex, item)
                }
                // With linkage, the month list is rebuilt from the new year and then the day list
                // from the resulting month.
                if (canLinkage) {
                    val cyear: Int = DateUtils.trimZero(selectedYear)
                    changeMonthData(cyear)
                    selectedMonthIndex =
                        findViewById<WheelListView>(R.id.month_view).setItems(
                            months,
                            selectedMonthIndex
                        )
                    val cmonth: Int =
                        DateUtils.trimZero(months[selectedMonthIndex])
                    changeDayData(cyear, cmonth)
                    selectedDayIndex =
                        findViewById<WheelListView>(R.id.day_view).setItems(
                            days,
                            selectedDayIndex
                        )
                } else {
                    // Without linkage, a rebuild is needed only when February (index 1) is
                    // selected, since it is the only month whose length depends on the year.
                    if (selectedMonthIndex == 1) {
                        //如果是2月，再判断是否可以加到29天
                        val cyear: Int = DateUtils.trimZero(selectedYear)
                        val cmonth = DateUtils.trimZero(months[selectedMonthIndex])
                        changeDayData(cyear, cmonth)
                        selectedDayIndex =
                            findViewById<WheelListView>(R.id.day_view).setItems(
                                days,
                                selectedDayIndex
                            )
                    }
                }
            }
        })
    }

    private fun initMonthView() {
        findViewById<WheelListView>(R.id.month_view).setTextSize(textSize)
        findViewById<WheelListView>(R.id.month_view).setNormalTextSize(normalTextSize)
        findViewById<WheelListView>(R.id.month_view).setSelectedTextColor(textColorFocus)
        findViewById<WheelListView>(R.id.month_view).setUnSelectedTextColor(textColorNormal)
        findViewById<WheelListView>(R.id.month_view).setLineConfig(lineConfig)
        findViewById<WheelListView>(R.id.month_view).setOffset(offset)
        findViewById<WheelListView>(R.id.month_view).setItemHeight((App.getPhoneConf().unitSize * 420.0f).toInt())
        findViewById<WheelListView>(R.id.month_view).setCanLoop(canLoop)
        findViewById<WheelListView>(R.id.month_view).setFriction(ViewConfiguration.getScrollFriction() * 10)
        selectedMonthIndex =
            findViewById<WheelListView>(R.id.month_view).setItems(months, selectedMonthIndex)
        findViewById<WheelListView>(R.id.month_view).setEndText("月")
        findViewById<WheelListView>(R.id.month_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            override fun onItemSelected(isUserScroll: Int, item: String) {
                // Same placeholder rule as the year wheel: only landing on a real month removes
                // "未设置".
                if (isNotSetMonth && isUserScroll != months.size - 1) {
                    isNotSetMonth = false
                    months.remove("未设置")
                    selectedMonthIndex = findViewById<WheelListView>(R.id.month_view).setItems(months, isUserScroll)
                }
                selectedMonthIndex = isUserScroll
                if (onWheelListener != null) {
                    onWheelListener?.onMonthWheeled(
                        selectedMonthIndex,
                        item
                    )
                }
                // Any month change rebuilds the days and keeps selectedDayIndex. An index past the
                // new end is clamped by the selectedDay getter.
                val cyear: Int =
                    DateUtils.trimZero(selectedYear)
                val cmonth =
                    DateUtils.trimZero(selectedMonth)
                changeDayData(cyear, cmonth)
                selectedDayIndex =
                    findViewById<WheelListView>(R.id.day_view).setItems(days, selectedDayIndex)
            }
        })
    }

    private fun initDayView() {
        findViewById<WheelListView>(R.id.day_view).setTextSize(textSize)
        findViewById<WheelListView>(R.id.day_view).setNormalTextSize(normalTextSize)
        findViewById<WheelListView>(R.id.day_view).setSelectedTextColor(textColorFocus)
        findViewById<WheelListView>(R.id.day_view).setUnSelectedTextColor(textColorNormal)
        findViewById<WheelListView>(R.id.day_view).setLineConfig(lineConfig)
        findViewById<WheelListView>(R.id.day_view).setOffset(offset)
        findViewById<WheelListView>(R.id.day_view).setItemHeight((App.getPhoneConf().unitSize * 420.0f).toInt())
        findViewById<WheelListView>(R.id.day_view).setCanLoop(canLoop)
        findViewById<WheelListView>(R.id.day_view).setFriction(ViewConfiguration.getScrollFriction() * 10)
        selectedDayIndex =
            findViewById<WheelListView>(R.id.day_view).setItems(days, selectedDayIndex)
        findViewById<WheelListView>(R.id.day_view).setEndText("日")
        findViewById<WheelListView>(R.id.day_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            override fun onItemSelected(isUserScroll: Int, item: String) {
                // Only a real move counts: the placeholder slot and re-reporting the
                // current index do not remove "未设置".
                if (isNotSetDay && isUserScroll != days.size - 1 && isUserScroll != selectedDayIndex) {
                    isNotSetDay = false
                    days.remove("未设置")
                    selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(days, isUserScroll)
                }
                // Recorded for the selectedDay getter, which the confirm button reads.
                selectedDayIndex = isUserScroll
                if (onWheelListener != null) {
                    onWheelListener?.onDayWheeled(selectedDayIndex, item)
                }
            }
        })
    }

    /**
     * 选中的日
     */
    private val selectedDay: String
        get() {
            // Clamps a stale index to the last entry; for example, index 30 becomes 29 after
            // switching to a 30-day list. While the placeholder is present and selected, the item
            // before it is returned, so work done before the user picks a day uses the last real
            // day.
            if (days.size <= selectedDayIndex) {
                selectedDayIndex = days.size - 1
            }
            return if (isNotSetDay && selectedDayIndex == days.size - 1) {
                days[selectedDayIndex - 1]
            } else {
                days[selectedDayIndex]
            }
        }

    /**
     * Same clamp and placeholder rule as selectedDay, applied to the month list.
     */
    private val selectedMonth: String
        get() {
            if (months.size <= selectedMonthIndex) {
                selectedMonthIndex = months.size - 1
            }
            return if (isNotSetMonth && selectedMonthIndex == months.size - 1) {
                months[selectedMonthIndex - 1]
            } else {
                months[selectedMonthIndex]
            }
        }

    /**
     * Same clamp and placeholder rule, applied to the year list. initDate depends on it to build
     * months for the last real year when no date is set.
     */
    private val selectedYear: String
        get() {
            if (years.size <= selectedYearIndex) {
                selectedYearIndex = years.size - 1
            }
            return if (isNotSetYear && selectedYearIndex == years.size - 1) {
                years[selectedYearIndex - 1]
            } else {
                years[selectedYearIndex]
            }
        }

}
