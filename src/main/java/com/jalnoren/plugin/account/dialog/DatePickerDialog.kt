/*
 * Shows a dialog with three wheels for picking a year, month and day, from startYear up to the
 * current year, and hands the chosen date to an OnDatePickerListeners on confirm. initView sizes
 * the layout, then initDate builds the years, months and days string lists and sets up each wheel
 * from them. These lists and the selected indices are shared state that the wheel listeners
 * rebuild as the user scrolls. Without a beginTime, each list ends with a "未设置" placeholder that
 * is selected first and dropped from its wheel once the user moves onto a real value. Confirm
 * won't finish until no wheel is still on its placeholder.
 */
package com.jalnoren.plugin.account.dialog

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.jalnoren.app.App
import com.jalnoren.base.BaseDialog
import com.jalnoren.plugin.account.R
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.pickers.WheelListView
import com.jalnoren.widget.pickers.common.LineConfig
import com.jalnoren.widget.pickers.listeners.OnWheelListener
import com.jalnoren.widget.pickers.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jonathanfinerty.once.Once

class DatePickerDialog : BaseDialog {
	private val mContext: Context
	/**
	 * Parses the date string built on confirm, using the default locale and time zone.
	 */
	private var sf = SimpleDateFormat("yyyy-MM-dd")
	/**
	 * Preset date in seconds since the epoch, since initDate multiplies it by 1000. 0 means no
	 * preset, which turns the placeholders on.
	 */
	var beginTime: Long = 0

	// Day
	//选中的天数下标
	private var selectedDayIndex = 0

	private var onDatePickerListeners: OnDatePickerListeners? = null

	//开始年份
	private var startYear = 2009
	//开始月份 1-12
	private var startMonth = 1
	//开始日
	private var startDay = 1

	//结束年份
	private var endYear = 2020
	//结束月份 1-12 默认十二个月
	private var endMonth = 12
	//结束日
	private var endDay = 31
	/**
	 * Wheel items as strings. While a part is unset its list ends with NOT_SET, and the
	 * getSelected* methods step back over that entry.
	 */
	private val years: ArrayList<String> = ArrayList()
	private val months: ArrayList<String> = ArrayList()
	private val days: ArrayList<String> = ArrayList()
	//选中的年份下标
	private var selectedYearIndex = 0
	//选中的月份下标
	private var selectedMonthIndex = 0
	//是否开启联动
	private var canLinkage = false
	// text字体大小
	private var textSize = 48
	// text字体非选中的样式
	private var normalTextSize = 42
	private var textColorNormal = -0xacacac
	private var textColorFocus = 0
	// line配置
	private var lineConfig = LineConfig() // 分割线颜色/厚度...
	private var offset = 1 // 偏移量
	// 滚轮是否循环
	private var canLoop = false

	/**
	 * 未设置年龄标记
	 */
	private var isNotSetYear = true
	/**
	 * These start true when there is no beginTime. Each is cleared by its own wheel listener when
	 * the user leaves the placeholder, and confirm checks all three.
	 */
	private var isNotSetMonth = true
	private var isNotSetDay = true
	/**
	 * 未设置
	 */
	private val NOT_SET = "未设置"
	private var onWheelListener: OnWheelListener? = null

	/**
	 * beginTime must be set before initView runs, because initDate reads it to decide between a
	 * preset date and placeholders.
	 */
	constructor(mContext: Context, beginTime: Long) : super(mContext) {
		this.mContext = mContext
		this.beginTime = beginTime
	}

	override fun setContentViewResID(): Int {
		return R.layout.dialog_datepicker
	}

	override fun initView() {
		LayoutUtil.initRelWH(findViewById(R.id.dialog_lay), 984f, 0f)
		LayoutUtil.initPadding(findViewById(R.id.dialog_lay), 104f, 82f, 104f, 34f)
		LayoutUtil.initLinView(findViewById(R.id.lay_wheellist), 0f, 420f, 0f, 0f, 0f, 56f)
		LayoutUtil.initLinMargins(findViewById(R.id.year_view), 0f, 0f, 80f, 0f)
		LayoutUtil.initLinMargins(findViewById(R.id.month_view), 40f, 0f, 40f, 0f)
		LayoutUtil.initLinMargins(findViewById(R.id.day_view), 80f, 0f, 0f, 0f)
		LayoutUtil.initLinWH(findViewById(R.id.tv_cancel), 230f, 110f)
		LayoutUtil.initLinView(findViewById<View>(R.id.tv_confirm), 230f, 110f, 80f, 0f, 0f, 0f)
		LayoutUtil.initTs(findViewById(R.id.tv_cancel), 40)
		LayoutUtil.initTs(findViewById(R.id.tv_confirm), 40)
		// Text sizes are scaled by unitSize before initDate runs, because initDate sets up the
		// wheels with these fields. With unitSize 0.5, 48 becomes 24.
		textSize = (App.getPhoneConf().unitSize * 48).toInt()
		normalTextSize = (App.getPhoneConf().unitSize * 42).toInt()
		initDate()
		initListener()
	}

	private fun initListener() {
		// Tapping the outer layer dismisses the dialog.
		findViewById<View>(R.id.rel_dialog).setOnClickListener {
			dismiss()
		}
		// The empty listener makes the panel consume taps inside it, so they don't reach
		// rel_dialog and dismiss the dialog.
		findViewById<View>(R.id.dialog_lay).setOnClickListener { }
		findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
		findViewById<View>(R.id.tv_confirm).setOnClickListener {
			// Ignores a tap within 800 ms of the last markDone under the DatePickerVerticalDialog
			// class-name tag.
			if (Once.beenDone(
					800L,
					DatePickerVerticalDialog::class.toString()
				)
			) {
				return@setOnClickListener
			}
			Once.markDone(DatePickerVerticalDialog::class.toString())
			// If any wheel is still on its placeholder, a toast is shown and the dialog stays
			// open.
			if (isNotSetYear || isNotSetMonth || isNotSetDay) {
				val toast = Toast.makeText(
					App.get(), "",
					Toast.LENGTH_SHORT
				)
				toast.setText("年龄设置不全，请您设置完整的年龄~")
				toast.show()
			} else {
				if (onDatePickerListeners != null) {
					// Joins the three real values with dashes so sf can parse them. The listener
					// gets that date's local-midnight epoch millis, the string and its parts.
					val time =
						getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay()
					val date = sf.parse(time)
					onDatePickerListeners!!.onSaveDate(
						date.time,
						time,
						getSelectedYear(),
						getSelectedMonth(),
						getSelectedDay()
					)
				}
				dismiss()
			}
		}
	}

	/**
	 * 初始化日期,生日
	 */
	private fun initDate() {
		// Divider thickness scales with unitSize like the text sizes.
		lineConfig.setThick(3 * App.getPhoneConf().unitSize)
		val myCalendar = Calendar.getInstance()
		// The range ends at the current year. endDay starts as today's date, but changeDayData
		// overwrites it with the length of whichever month it builds.
		endYear = myCalendar[Calendar.YEAR]
		endDay = myCalendar[Calendar.DATE]
		if (beginTime != 0L) {//传入过生日日期
			// Calendar months are 0-based, which matches the index in the month list, since that
			// list starts at month 1.
			myCalendar.setTime(Date(beginTime * 1000))
			isNotSetYear = false
			isNotSetMonth = false
			isNotSetDay = false
			selectedMonthIndex = myCalendar[Calendar.MONTH]
		} else {//未传生日日期
			// Without a preset the calendar stays on today, so the year list is built around the
			// current year and every part gets a placeholder.
			isNotSetYear = true
			isNotSetMonth = true
			isNotSetDay = true
			//月份默认选中12月
			selectedMonthIndex = 11
		}

		// Order matters: months depend on the selected year, and days on both. So the data is
		// built year, month, day, before any wheel receives it.
		initYearData(myCalendar[Calendar.YEAR])
		val selectedYear = DateUtils.trimZero(getSelectedYear())
		changeMonthData(selectedYear)
		changeDayData(selectedYear, DateUtils.trimZero(getSelectedMonth()))
		// Day of month is 1-based, so the 15th is index 14. This overrides the index changeDayData
		// set, which is why the unset case below reselects the placeholder.
		selectedDayIndex = myCalendar[Calendar.DAY_OF_MONTH] - 1
		//如果没有初始化月
		if (isNotSetMonth) {
			//默认显示为最大
			selectedMonthIndex = months.size - 1
		}
		//如果没有初始化日
		if (isNotSetDay) {
			//默认显示为最大
			selectedDayIndex = days.size - 1
		}
		initYearView()
		initMonthView()
		initDayView()
	}

	/**
	 * 初始化年份数据
	 *
	 * @param year 当前年份
	 */
	private fun initYearData(year: Int) {
		// Ascending when startYear < endYear, so with startYear 2009 the year 2015 is index 6. The
		// descending branch uses startYear - i instead. A year outside the range leaves
		// selectedYearIndex unchanged.
		years.clear()
		if (startYear == endYear) {
			years.add(startYear.toString() + "")
			selectedYearIndex = 0
		} else {
			if (startYear < endYear) {
				var i = startYear
				while (i <= endYear) {
					years.add(i.toString() + "")
					if (i == year) {
						selectedYearIndex = i - startYear
					}
					i++
				}
			} else {
				var i = startYear
				while (i >= endYear) {
					years.add(i.toString() + "")
					if (i == year) {
						selectedYearIndex = startYear - i
					}
					i--
				}
			}
		}
		//如果没有初始化年
		if (isNotSetYear) {
			// The placeholder goes after the last year and is selected, so an unset year opens on
			// "未设置".
			years.add(NOT_SET)
			//默认显示为最大
			selectedYearIndex = years.size - 1
		}
	}

	/**
	 * 初始化年份滚轮
	 */
	private fun initYearView() {
		// The three wheels get the same styling, item height and loop setting, plus ten times the
		// platform scroll friction.
		findViewById<WheelListView>(R.id.year_view).setTextSize(textSize)
		findViewById<WheelListView>(R.id.year_view).setNormalTextSize(normalTextSize)
		findViewById<WheelListView>(R.id.year_view).setSelectedTextColor(UIUtil.getColor(R.color.base_black_color))
		findViewById<WheelListView>(R.id.year_view).setUnSelectedTextColor(textColorNormal)
		findViewById<WheelListView>(R.id.year_view).setLineConfig(lineConfig)
		findViewById<WheelListView>(R.id.year_view).setOffset(offset)
		findViewById<WheelListView>(R.id.year_view).setItemHeight((App.getPhoneConf().unitSize * 420).toInt())
		findViewById<WheelListView>(R.id.year_view).setCanLoop(canLoop)
		findViewById<WheelListView>(R.id.year_view).setFriction(
			ViewConfiguration.getScrollFriction() * 10
		)
		// The wheel's returned index replaces the field, so later reads use what the wheel
		// actually holds.
		selectedYearIndex = findViewById<WheelListView>(R.id.year_view).setItems(
			years, selectedYearIndex
		)
		findViewById<WheelListView>(R.id.year_view).setEndText("年")
		findViewById<WheelListView>(R.id.year_view).setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
			override fun onItemSelected(index: Int, item: String) {
				// On the first move off the placeholder, the placeholder is removed and the wheel
				// reloaded at the same index. Because the placeholder was last, the indices of
				// real years don't shift.
				if (isNotSetYear && index != years.size - 1) {
					isNotSetYear = false
					years.remove(NOT_SET)
					selectedYearIndex = findViewById<WheelListView>(R.id.year_view).setItems(
						years, index
					)
				}
				selectedYearIndex = index
				if (onWheelListener != null) {
					onWheelListener?.onYearWheeled(selectedYearIndex, item)
				}
				// With linkage, a new year rebuilds the months and then the days. Otherwise only
				// February needs its day count refreshed, since a leap year turns 28 days into 29.
				// Index 1 is February because the list starts at month 1.
				if (canLinkage) {
					val newYear = DateUtils.trimZero(getSelectedYear())
					changeMonthData(newYear)
					selectedMonthIndex = findViewById<WheelListView>(R.id.month_view).setItems(
						months, selectedMonthIndex
					)
					changeDayData(newYear, DateUtils.trimZero(months[selectedMonthIndex]))
					selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(
						days, selectedDayIndex
					)
				} else {
					if (selectedMonthIndex == 1) { // 2月份 联动显示天数
						val newYear = DateUtils.trimZero(getSelectedYear())
						changeDayData(newYear, DateUtils.trimZero(months[selectedMonthIndex]))
						selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(
							days, selectedDayIndex
						)
					}
				}
			}
		})
	}

	/**
	 * 初始化月份滚轮
	 */
	private fun initMonthView() {
		findViewById<WheelListView>(R.id.month_view).setTextSize(textSize)
		findViewById<WheelListView>(R.id.month_view).setNormalTextSize(normalTextSize)
		findViewById<WheelListView>(R.id.month_view).setSelectedTextColor(UIUtil.getColor(R.color.base_black_color))
		findViewById<WheelListView>(R.id.month_view).setUnSelectedTextColor(textColorNormal)
		findViewById<WheelListView>(R.id.month_view).setLineConfig(lineConfig)
		findViewById<WheelListView>(R.id.month_view).setOffset(offset)
		findViewById<WheelListView>(R.id.month_view).setItemHeight((
				App.getPhoneConf().unitSize * 420).toInt())
		findViewById<WheelListView>(R.id.month_view).setCanLoop(canLoop)

		findViewById<WheelListView>(R.id.month_view).setFriction(
			ViewConfiguration.getScrollFriction() * 10
		)
		selectedMonthIndex = findViewById<WheelListView>(R.id.month_view).setItems(
			months, selectedMonthIndex
		)
		findViewById<WheelListView>(R.id.month_view).setEndText("月")
		findViewById<WheelListView>(R.id.month_view).setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
			override fun onItemSelected(index: Int, item: String) {
				// Same placeholder handling as the year wheel.
				if (isNotSetMonth && index != months.size - 1) {
					isNotSetMonth = false
					months.remove(NOT_SET)
					selectedMonthIndex = findViewById<WheelListView>(R.id.month_view).setItems(
						months, index
					)
				}
				selectedMonthIndex = index
				if (onWheelListener != null) {
					onWheelListener?.onMonthWheeled(selectedMonthIndex, item)
				}
				// Any month change rebuilds the days, since month lengths differ. For example,
				// moving from March to April shrinks the list from 31 to 30 real entries.
				val year = DateUtils.trimZero(getSelectedYear())
				changeDayData(year, DateUtils.trimZero(getSelectedMonth()))
				selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(
					days, selectedDayIndex
				)
			}
		})
	}

	/**
	 * 初始化日滚轮
	 */
	private fun initDayView() {
		findViewById<WheelListView>(R.id.day_view).setTextSize(textSize)
		findViewById<WheelListView>(R.id.day_view).setNormalTextSize(normalTextSize)
		findViewById<WheelListView>(R.id.day_view).setSelectedTextColor(UIUtil.getColor(R.color.base_black_color))
		findViewById<WheelListView>(R.id.day_view).setUnSelectedTextColor(textColorNormal)
		findViewById<WheelListView>(R.id.day_view).setLineConfig(lineConfig)
		findViewById<WheelListView>(R.id.day_view).setOffset(offset)
		findViewById<WheelListView>(R.id.day_view).setItemHeight((App.getPhoneConf().unitSize * 420).toInt())
		findViewById<WheelListView>(R.id.day_view).setCanLoop(canLoop)
		findViewById<WheelListView>(R.id.day_view).setFriction(
			ViewConfiguration.getScrollFriction() * 10
		)
		selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(
			days, selectedDayIndex
		)
		findViewById<WheelListView>(R.id.day_view).setEndText("日")
		findViewById<WheelListView>(R.id.day_view).setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
			override fun onItemSelected(index: Int, item: String) {
				// The last index (the placeholder) and an unchanged index don't count as a user
				// pick. Only a move to another day clears "未设置".
				if (isNotSetDay && index != days.size - 1 && index != selectedDayIndex) {
					isNotSetDay = false
					days.remove(NOT_SET)
					selectedDayIndex = findViewById<WheelListView>(R.id.day_view).setItems(
						days, index
					)
				}
				selectedDayIndex = index
				if (onWheelListener != null) {
					onWheelListener!!.onDayWheeled(selectedDayIndex, item)
				}
			}
		})
	}

	/**
	 * 通过年月获取当前月的天数
	 *
	 * @param year 年
	 */
	private fun changeDayData(year: Int, month: Int) {
		// Refills days for the given year and month. The selected-day index is only changed here
		// when the placeholder is appended.
		days.clear()
		if (selectedYearIndex == endYear) {
			days.add(NOT_SET)
			return
		}
		// maxDays comes from DateUtils, for example 29 for February 2012. It is also written into
		// endDay, so the end-month branch below lists the same range as the general branch.
		val maxDays = DateUtils.calculateDaysInMonth(year, month).also { endDay = it }
		// The start month begins at startDay. With startDay 1, every branch lists day 1 through
		// the month length.
		if (year == startYear && month == startMonth && year == endYear && month == endMonth) {
			if (startDay <= maxDays) {
				for (i in startDay..maxDays) {
					days.add(DateUtils.fillZero(i))
				}
			}
		} else if (year == startYear && month == startMonth) {
			if (startDay <= maxDays) {
				for (i in startDay..maxDays) {
					days.add(DateUtils.fillZero(i))
				}
			}
		} else if (year == endYear && month == endMonth) {
			if (1 <= endDay) {
				for (i in 1..endDay) {
					days.add(DateUtils.fillZero(i))
				}
			}
		} else {
			if (1 <= maxDays) {
				for (i in 1..maxDays) {
					days.add(DateUtils.fillZero(i))
				}
			}
		}
		// The placeholder is re-added and selected on every rebuild until the day wheel clears
		// isNotSetDay.
		if (isNotSetDay) {
			days.add(NOT_SET)
			selectedDayIndex = days.size - 1
		}
	}

	/**
	 * 通过年份获取当前年份的月
	 *
	 * @param year 年
	 */
	private fun changeMonthData(year: Int) {
		// require throws IllegalArgumentException if either bound month is outside 1..12.
		months.clear()
		require(!(startMonth < 1 || endMonth < 1 || startMonth > 12 || endMonth > 12)) { "Month out of range [1-12]" }
		if (startYear == endYear) {
			if (startMonth > endMonth) {
				for (i in endMonth downTo startMonth) months.add(DateUtils.fillZero(i))
			} else {
				for (i in startMonth..endMonth) months.add(
					DateUtils.fillZero(
						i
					)
				)
			}
		} else {
			// In the start year the list begins at startMonth, and in the end year it stops at
			// endMonth. With startMonth 1 and endMonth 12, each case gives twelve entries.
			if (year == startYear) {
				for (i in startMonth..12) months.add(DateUtils.fillZero(i))
			} else if (year == endYear) {
				if (1 <= endMonth) {
					for (i in 1..endMonth) months.add(DateUtils.fillZero(i))
				}
			} else {
				for (i in 1..12) months.add(DateUtils.fillZero(i))
			}
		}
		// As with years, an unset month ends in the selected placeholder.
		if (isNotSetMonth) {
			months.add(NOT_SET)
			selectedMonthIndex = months.size - 1
		}
	}

	/**
	 * 获取选择年
	 *
	 * @return 年
	 */
	private fun getSelectedYear(): String {
		// Clamps a stale index to the last entry. While the year is unset and the placeholder is
		// selected, it returns the last real year instead. For example, with 2009 to 2020 plus the
		// placeholder, index 12 yields years[11], "2020". The month and day getters work the same
		// way.
		if (years.size <= selectedYearIndex) {
			selectedYearIndex = years.size - 1
		}
		return if (isNotSetYear && selectedYearIndex == years.size - 1) {
			years[selectedYearIndex - 1]
		} else {
			years[selectedYearIndex]
		}
	}

	/**
	 * 获取选择月
	 *
	 * @return 月
	 */
	private fun getSelectedMonth(): String {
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
	 * 获取选择日
	 *
	 * @return 日
	 */
	private fun getSelectedDay(): String {
		if (days.size <= selectedDayIndex) {
			selectedDayIndex = days.size - 1
		}
		// Confirm only calls this after isNotSetDay is false, so there the placeholder branch
		// isn't taken.
		return if (isNotSetDay && selectedDayIndex == days.size - 1) {
			days[selectedDayIndex - 1]
		} else {
			days[selectedDayIndex]
		}
	}

	/**
	 * Only one listener is kept, and a later call replaces it. Without one, confirm just
	 * dismisses.
	 */
	fun setOnDatePickerListeners(onDatePickerListeners: OnDatePickerListeners) {
		this.onDatePickerListeners = onDatePickerListeners
	}

	interface OnDatePickerListeners {
		/**
		 * timeStamp is in milliseconds from sf.parse, unlike the seconds-based beginTime. time is
		 * the dash-joined string, and year, month and day are its parts.
		 */
		fun onSaveDate(timeStamp:Long,time: String?, year: String?, month: String?, day: String?)
	}
}
