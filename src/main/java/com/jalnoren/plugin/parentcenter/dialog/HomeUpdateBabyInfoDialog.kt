/*
 * Full-screen activity shown as a dialog, where a parent picks a baby's birthday and sex and sees
 * a recommended daily game time. The click handlers in initListener write the choices into the
 * shared baby bean, show or hide the validation tip and refresh the game-time row. Every exit path
 * ends in finish(), which first reports the chosen fields to analytics, stores the daily use time
 * and saves the bean, then sends the close callback to the game. Changing the game time goes
 * through parent verification, whose result comes back in onActivityResult.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.base.BaseActivity
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.common.AppConstants
import com.jalnoren.plugin.parentcenter.common.BabyInfoRepository
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.UserUtil
import java.text.SimpleDateFormat

/**
 * @desc : 更新宝宝信息
 */
class HomeUpdateBabyInfoDialog : BaseActivity(), BaseView {

    /**
     * Single working copy edited by every click handler and saved in reportBabyInfo; the code
     * treats birthday 0L as not yet picked and an empty sex as not yet chosen.
     */
    var baby: BabyInfoBean = BabyInfoBean()

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    var duration: Long = 300

    var babyInfoLayY = 0f

    override fun initContentView(): View {
        return View.inflate(this, R.layout.dialog_home_update_baby_info, null)
    }

    override fun initView() {
        // Stretches the activity window to the whole screen so the layout can draw its own
        // backdrop around the panel.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Sizes, margins, paddings and text sizes below are plain numbers handed to LayoutUtil,
        // which does the scaling.
        LayoutUtil.initRelView(findViewById(R.id.shadow_view), 1202f, 0f, 0f, 0f, 0f, -15f)

        //宝宝信息
        LayoutUtil.initRelWH(findViewById(R.id.lay_baby_info), 1202f, 0f)
        LayoutUtil.initPadding(findViewById(R.id.lay_baby_info), 70f, 92f, 70f, 24f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_title), 46)
        LayoutUtil.initRelWH(findViewById(R.id.img_baby_head), 286f, 286f)
        LayoutUtil.initRelMargins(findViewById(R.id.img_baby_head), 0f, 133f, 0f, 0f)
        LayoutUtil.initRelView(findViewById(R.id.lin_right), 0f, 405f, 52f, 76f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.lin_right1), 0f, 134f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_birthday), 44)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_birthday), 42f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.et_baby_birthday), 38)
        LayoutUtil.initLinMargins(findViewById(R.id.et_baby_birthday), 56f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.lin_right2), 0f, 134f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_age), 44)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_age), 42f, 0f, 0f, 0f)
        LayoutUtil.initLinView(findViewById(R.id.img_baby_male), 78f, 78f, 56f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_male), 38)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_male), 26f, 0f, 0f, 0f)
        LayoutUtil.initLinView(findViewById(R.id.img_baby_female), 78f, 78f, 64f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_female), 38)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_female), 26f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.lin_right3), 0f, 134f)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_game_time_tip1), 42f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_game_time_tip1), 44)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_game_time_tip2), 52f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_game_time_tip2), 38)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_game_time), 38)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_baby_game_time), 56f, 0f, 34f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.img_baby_game_time), 36f, 36f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_tip), 32)
        LayoutUtil.initRelMargins(findViewById(R.id.tv_baby_tip), 42f, 10f, 0f, 0f)
        LayoutUtil.initRelView(findViewById(R.id.tv_baby_save), 432f, 152f, 0f, 70f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_baby_save), 50)

        LayoutUtil.initRelView(findViewById(R.id.img_baby_close), 99f, 101f, 0f, -18f, -18f, 0f)

        val builder = SpannableStringBuilder("填写宝宝信息，将根据年龄智能设置宝宝游戏时间")
        // Bolds characters 12 and 13 of the title (the end index 14 is exclusive); these indexes
        // must move if the title text changes.
        builder.setSpan(StyleSpan(Typeface.BOLD), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_baby_title).text = builder
        // Exposure event, sent once each time the view is set up.
        UmengAnalytics.get()
            .sendEvent("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    /**
     * 处理点击返回事件
     */
    override fun onBackPressed() {
        UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
        // For an activity the default back handling calls finish(), so backing out still runs
        // reportBabyInfo and the close callback.
        super.onBackPressed()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
            // Closing without saving still goes through finish(), so any fields already picked are
            // reported and saved.
            finish()
        }

        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener {
            // The picker opens on the current birthday in seconds, or 0 if none has been picked
            // yet.
            BabyBirthdayDialog(
                this@HomeUpdateBabyInfoDialog,
                baby.birthday
            ).apply {
                setOnBirthdaySelectListener(object : BabyBirthdayDialog.BirthdaySelectListener {
                    override fun onBirthdaySelected(
                        timeLong: Long,
                        birthday: String,
                        year: String,
                        month: String,
                        day: String
                    ) {
                        // The picker gives milliseconds but the bean stores seconds; for example
                        // 1500000000123 becomes 1500000000, and later code multiplies by 1000 to
                        // get 1500000000000 ms back.
                        baby.birthday = timeLong / 1000
                        this@HomeUpdateBabyInfoDialog.findViewById<TextView>(R.id.et_baby_birthday).text = birthday
                        this@HomeUpdateBabyInfoDialog.findViewById<TextView>(R.id.et_baby_birthday).setTextColor(
                            resources.getColor(
                                R.color.baby_dialog_birthday
                            )
                        )
                        // Recomputes the suggested game time from the new birthday, then clears
                        // the tip if it was asking for the birthday.
                        refreshGameTime(baby.birthday)
                        hideTip()
                    }
                })
                show()
            }
        }

        findViewById<LinearLayout>(R.id.lin_baby_male).setOnClickListener {
            // Sex codes are "1" for male and "2" for female; reportBabyInfo maps these same codes.
            baby.sex = "1"
            findViewById<ImageView>(R.id.img_baby_head).setImageResource(R.mipmap.boy_head)
            // Each sex handler sets the icon and text colour for both options, so whichever was
            // tapped last decides the look.
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_unclick)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(resources.getColor(R.color.baby_dialog_male_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_unclick)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(
                resources.getColor(R.color.baby_dialog_gray_color)
            )
            hideTip()
        }

        findViewById<LinearLayout>(R.id.lin_baby_female).setOnClickListener{
            baby.sex = "2"
            findViewById<ImageView>(R.id.img_baby_head).setImageResource(R.mipmap.girl_head)
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_click)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(
                resources.getColor(R.color.baby_dialog_gray_color)
            )
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_click)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(resources.getColor(R.color.baby_dialog_female_color))
            hideTip()
        }

        // 修改游戏时间前需先通过家长验证
        findViewById<LinearLayout>(R.id.lin_baby_game_time).setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
            // Request code 9006 is matched again in onActivityResult.
            VerifyPao.showVerify(2, 9006, "家长中心")
        }

        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener {
            UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "保存")
            // The birthday is checked before the sex, so if both are missing only the birthday
            // message shows.
            if (baby.birthday == 0L) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝生日"
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
            } else if (TextUtils.isEmpty(baby.sex)) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝性别"
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
            } else {
                // Only reached when both fields are set; the actual saving happens in finish().
                finish()
            }
        }
    }

    /**
     * 隐藏完整提示语
     */
    fun hideTip() {
        // Hides the tip only when its current message asks for the field that is now filled, so
        // choosing a sex leaves a birthday message visible.
        if (findViewById<TextView>(R.id.tv_baby_tip).visibility == View.VISIBLE) {
            if ("请填写宝宝生日" == findViewById<TextView>(R.id.tv_baby_tip).text) {
                if (baby.birthday != 0L) {
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
                    return
                }
            }
            if ("请填写宝宝性别" == findViewById<TextView>(R.id.tv_baby_tip).text) {
                if (!TextUtils.isEmpty(baby.sex)) {
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
                    return
                }
            }
        }
    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }

    override fun finish() {
        // Reporting runs before the activity closes, and the game callback runs after it, so the
        // game learns of the close only once the data has been stored.
        reportBabyInfo()
        super.finish()
        GameCallbackManager.gameCallback("CLOSE_UPDATEBABYINFODIALOG_CALLBACK")
    }

    /**
     * 宝宝信息上报并保存
     */
    private fun reportBabyInfo() {
        // Age-based fields are reported only when a birthday exists; otherwise the stored use time
        // is left as it was.
        if (baby.birthday != 0L) {
            UserUtil.getUmAge()
            UmengAnalytics.get().sendEventWithMap(
                "BCDB49A84BEDFFE1C70CF4742A22C117",
                "生日",
                UserUtil.calculateAgeE(baby.birthday * 1000)
            )
            // Same rule as refreshGameTime: an age under 3 picks TIMELIST[1], otherwise
            // TIMELIST[2], so a 2-year-old gets index 1 and a 3-year-old gets index 2; keep both
            // places in step.
            if (UserUtil.calculateAge(baby.birthday * 1000) < 3) {
                PCKeyChainUtils.setKeyData("PC_Daily_UseTime", AppConstants.TIMELIST[1])
                UmengAnalytics.get().sendEventWithMap(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[1]
                )
            } else {
                PCKeyChainUtils.setKeyData("PC_Daily_UseTime", AppConstants.TIMELIST[2])
                UmengAnalytics.get().sendEventWithMap(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[2]
                )
            }
        }
        // A sex value other than "1" or "2" passes this check but sends no event.
        if (!TextUtils.isEmpty(baby.sex)) {
            when (baby.sex) {
                "1" -> UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "男")
                "2" -> UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "女")
            }
        }
        // Called on every finish, even when neither field was chosen.
        BabyInfoRepository.saveBabyInfo(baby)
    }

    /**
     * Takes the birthday in seconds and converts it to milliseconds for the age calculation.
     */
    private fun refreshGameTime(timeLong: Long) {
        //显示智能推荐游戏时间
        if (UserUtil.calculateAge(timeLong * 1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[1] + " 分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[2] + " 分钟"
        }
        // Shows the editable game-time row and hides the second hint text once a recommendation
        // exists.
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 家长验证通过后进入家长中心
        if (9006 == requestCode) {
            if (resultCode == 1) {
                // Closing first runs the report, save and close callback before the parent center
                // opens.
                finish()
                ParentCenterPao.showParentCenter("5")
            }
        }
    }


}
