/*
 * Shows a full-screen, dialog-styled form where the user picks a baby's birthday and sex, and
 * sends the result to the account manager and analytics. Click listeners write straight into the
 * shared `baby` bean; the birthday is kept in seconds and turned back into milliseconds wherever
 * an age or date is computed. Every close path (close button, save, passed verification) goes
 * through the overridden `finish`. That method persists the bean, ends the activity and posts a
 * bus event, in that order. The save button only validates the form and records an event before it
 * calls `finish`.
 */
package com.jalnoren.plugin.account.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugin.account.R
import com.jalnoren.plugin.account.common.AccountConstants
import com.jalnoren.plugin.account.dialog.DatePickerVerticalDialog
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import kotlinx.android.synthetic.main.dialog_home_update_baby_vertical_info.*
import java.text.SimpleDateFormat

class HomeUpdateBabyInfoVerticalDialog : BaseAppActivity() {

    private val sf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Shared form state that every listener mutates; a `birthday` of 0 means "not chosen", and
     * `sex` uses "1" for male and "2" for female.
     */
    var baby = BabyInfoBean()

    var babyInfoLayY = 0f

    var duration: Long = 300

    /**
     * `bir` is in seconds, so it is scaled to milliseconds before the age is computed. An age
     * below 3 shows entry 2 of `AccountConstants.do_`, and any other age shows entry 3. The time
     * row is then made visible and the second tip is hidden.
     */
    fun changeRestTime(bir: Long) {
        val age = UserUtil.calculateAge(bir * 1000)
        if (age < 3) {
            tv_baby_game_time.text = "${AccountConstants.do_[2]} 分钟"
        } else {
            tv_baby_game_time.text = "${AccountConstants.do_[3]} 分钟"
        }
        lin_baby_game_time.visibility = View.VISIBLE
        tv_baby_game_time_tip2.visibility = View.GONE
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.dialog_home_update_baby_vertical_info, null)
    }

    override fun initView() {
        // Stretches the window to fill the screen so the overlay and the centred card cover the
        // whole activity.
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The numbers passed to `LayoutUtil` are sizes, margins, paddings and text sizes for each
        // view, in whatever units that utility scales from.
        LayoutUtil.initRelView(shadow_view, 976f, 0f, 0f, 0f, 0f, -15f)
        LayoutUtil.initRelWH(lay_baby_info, 976f, 0f)

        LayoutUtil.initPadding(lay_baby_info, 52f, 68f, 52f, 24f)
        LayoutUtil.initTs(tv_baby_title, 46, 26)
        LayoutUtil.initPadding(tv_baby_title, 10f, 0f, 10f, 0f)
        LayoutUtil.initRelView(lin_right, 0f, 405f, 0f, 54f, 0f, 0f)
        LayoutUtil.initLinWH(lin_right1, 0f, 134f)
        LayoutUtil.initTs(tv_baby_birthday, 44)
        LayoutUtil.initLinMargins(tv_baby_birthday, 42f, 0f, 0f, 0f)

        LayoutUtil.initTs(et_baby_birthday, 38)
        LayoutUtil.initLinMargins(et_baby_birthday, 142f, 0f, 0f, 0f)

        LayoutUtil.initLinWH(lin_right2, 0f, 134f)
        LayoutUtil.initTs(tv_baby_age, 44)
        LayoutUtil.initLinMargins(tv_baby_age, 42f, 0f, 0f, 0f)

        LayoutUtil.initLinView(img_baby_male, 78f, 78f, 142f, 0f, 0f, 0f)
        LayoutUtil.initTs(tv_baby_male, 38)
        LayoutUtil.initLinMargins(tv_baby_male, 26f, 0f, 0f, 0f)

        LayoutUtil.initLinView(img_baby_female, 78f, 78f, 64f, 0f, 0f, 0f)
        LayoutUtil.initTs(tv_baby_female, 38)
        LayoutUtil.initLinMargins(tv_baby_female, 26f, 0f, 0f, 0f)

        LayoutUtil.initLinWH(lin_right3, 0f, 134f)

        LayoutUtil.initLinMargins(tv_baby_game_time_tip1, 42f, 0f, 0f, 0f)
        LayoutUtil.initTs(tv_baby_game_time_tip1, 44)
        LayoutUtil.initLinMargins(tv_baby_game_time_tip2, 52f, 0f, 0f, 0f)
        LayoutUtil.initTs(tv_baby_game_time_tip2, 38)
        LayoutUtil.initTs(tv_baby_game_time, 38)
        LayoutUtil.initLinMargins(tv_baby_game_time, 56f, 0f, 34f, 0f)
        LayoutUtil.initLinWH(img_baby_game_time, 36f, 36f)

        LayoutUtil.initTs(tv_baby_tip, 32)
        LayoutUtil.initRelMargins(tv_baby_tip, 42f, 10f, 0f, 0f)

        LayoutUtil.initRelView(tv_baby_save, 432f, 152f, 0f, 70f, 0f, 0f)
        LayoutUtil.initTs(tv_baby_save, 50)

        LayoutUtil.initRelView(img_baby_close, 99f, 101f, 0f, -24f, -32f, 0f)

        // Records an exposure event each time the view is set up, under the same event key the
        // close, modify and save actions use.
        UmengAnalytics.get()
            .sendEvent("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    override fun initListener() {
        img_baby_close.setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
            finish()
        }
        et_baby_birthday.setOnClickListener {
            // The picker opens on the current birthday, which is 0 seconds on first use.
            val pickerDialog = DatePickerVerticalDialog(this, baby.birthday)
            pickerDialog.setOnDatePickerListeners(object : DatePickerVerticalDialog.OnDatePickerListeners {
                override fun onSaveDate(birDate: Long, varDate: String, year: String, month: String, day: String) {
                    // The picker returns milliseconds, and the bean stores seconds: for example,
                    // 1500000000000 ms is stored as 1500000000.
                    baby.birthday = birDate / 1000
                    et_baby_birthday.text = varDate
                    et_baby_birthday.setTextColor(resources.getColor(R.color.baby_dialog_birthday))
                    // Refreshes the rest-time label for the new age, then clears the birthday tip
                    // if it was showing.
                    changeRestTime(baby.birthday)
                    hideTip()
                }

            })
            pickerDialog.show()
        }

        lin_baby_male.setOnClickListener {
            baby.sex = "1"
            img_baby_male.setImageResource(R.mipmap.boy_unclick)
            tv_baby_male.setTextColor(resources.getColor(R.color.baby_dialog_male_color))
            img_baby_female.setImageResource(R.mipmap.girl_unclick)
            tv_baby_female.setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            hideTip()
        }

        lin_baby_female.setOnClickListener {
            baby.sex = "2"
            img_baby_male.setImageResource(R.mipmap.boy_click)
            tv_baby_male.setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            img_baby_female.setImageResource(R.mipmap.girl_click)
            tv_baby_female.setTextColor(resources.getColor(R.color.baby_dialog_female_color))
            hideTip()
        }
        lin_baby_game_time.setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
            // Asks for verification with this screen's request code; the outcome arrives in
            // `onActivityResult`.
            VerifyPao.showVerify(2, REQ_CODE_VERIFY_BABY, "家长中心")
        }

        tv_baby_save.setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "保存")

            // Birthday is checked before sex, so with both missing only the birthday tip is shown.
            // Saving ends the screen only once both are set.
            if (baby.birthday == 0L) {
                tv_baby_tip.text = "请填写宝宝生日"
                tv_baby_tip.visibility = View.VISIBLE
            } else if (baby.isNotSetSex()) {
                tv_baby_tip.text = "请填写宝宝性别"
                tv_baby_tip.visibility = View.VISIBLE
            } else {
                // The seconds value is scaled back to milliseconds before it is formatted as a
                // date for the event.
                val dateByTimeStamp = DateUtil.getDateByTimeStamp(baby.birthday * 1000)
                val sex: String = if (baby.sex == "2") {
                    "女"
                } else {
                    "男"
                }
                AiolosAnalytics.get().recordEvent("10a2b586-9593-4d2e-8b84-27817f977cc6", dateByTimeStamp, sex)
                // Persistence happens inside `finish`, not here.
                finish()
            }

        }
    }

    /**
     * Hides the tip only when the condition that its current text names is now met. For example,
     * if the sex tip is showing and the user picks a birthday, the first branch fails on the text,
     * and the second keeps the tip because sex is still unset.
     */
    fun hideTip() {
        if (tv_baby_tip.visibility == View.VISIBLE && "请填写宝宝生日" == tv_baby_tip.text && baby.birthday != 0L) {
            tv_baby_tip.visibility = View.GONE
        } else if (tv_baby_tip.visibility == View.VISIBLE && "请填写宝宝性别" == tv_baby_tip.text) {
            if (!baby.isNotSetSex()) {
                tv_baby_tip.visibility = View.GONE
            }
        }
    }

    /**
     * Runs from every `finish` call, so it may persist a partly filled bean. With no birthday the
     * rest-time and age reporting are skipped, and with no sex the sex reporting is skipped, yet
     * `updateBabyInfo` is called in every case.
     */
    private fun saveBabyInfo() {
        if (baby.birthday != 0L) {
            UmengAnalytics.get().sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117",
                "生日", UserUtil.calculateAgeE(baby.birthday * 1000))
            val age = UserUtil.calculateAge(baby.birthday * 1000)
            // Uses the same age split as `changeRestTime`, so the daily limit saved here matches
            // the one shown on screen.
            if (age < 3) {
                RestTimeHelper.setDailyUseTime(AccountConstants.do_[2])
                UmengAnalytics.get().sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间", AccountConstants.do_[2])
            } else {
                RestTimeHelper.setDailyUseTime(AccountConstants.do_[3])
                UmengAnalytics.get().sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间", AccountConstants.do_[3])
            }
        }
        if (!baby.isNotSetSex()) {
            when (baby.sex) {
                "1" -> {
                    UmengAnalytics.get().sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117",
                        "性别", "男")
                }
                "2" -> {
                    UmengAnalytics.get().sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117",
                        "性别", "女")
                }
            }
        }
        JalnorenAccountManager.get().updateBabyInfo(baby)
    }

    override fun finish() {
        // The bean is saved before the activity is torn down. The bus event is posted afterwards
        // so that listeners react to a screen that has already closed.
        saveBabyInfo()
        super.finish()
        RxBus.get().post("StartWindowsLinksManger", "finish_babyinfo_window" as Any)
    }

    override fun onBackPressed() {
        UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        AiolosAnalytics.get().viewActivating("宝宝信息页面")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 from this screen's verification request counts as passed. The screen
        // closes first, which also saves the bean, and then the parent centre is opened with "5".
        if (REQ_CODE_VERIFY_BABY == requestCode && resultCode == 1) {//验证通过后跳转家长中心
            finish()
            ParentCenterPao.showParentCenter("5")
        }
    }

    companion object {
        /**
         * Request code that links the verification launched from the game-time row to its result.
         */
        private val REQ_CODE_VERIFY_BABY = 9006
    }
}
