/*
 * Full-screen activity styled as a dialog in which a parent enters the child's birthday and sex,
 * and sees the daily game time that follows from the child's age. All edits go into the baby
 * field: the birthday picker and the sex rows fill it, and hideTip clears the warning once the
 * missing value is given. Every way out (back, the close icon, a valid save, a passed
 * verification) goes through finish, which runs saveBabyInfo before the activity closes and then
 * sends a callback to the game. The game-time row hands off to VerifyClickListener, and
 * onActivityResult picks up the result of that verification.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.base.BaseActivity
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.common.AppConstants
import com.jalnoren.plugin.parentcenter.common.BabyInfoRepository
import com.jalnoren.plugin.parentcenter.util.ParentCenterStrings
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.PC_KeyChainUtils
import com.jalnoren.utils.UserUtil
import java.text.SimpleDateFormat

/**
 * 功能：首页竖屏修改宝宝信息弹窗
 */
class HomeUpdateBabyInfoVerticalDialog : BaseActivity(), BaseView {

    var babyInfoLayY = 0f
    private var sf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Holds the edits made on this screen. birthday is in seconds, and 0 means not chosen yet. sex
     * is "1" for boy or "2" for girl, and empty means not chosen yet; save checks and hideTip rely
     * on these empty values.
     */
    var baby: BabyInfoBean = BabyInfoBean()
    var duration: Long = 300

    override fun initContentView(): View {

        // Inflated without a parent, so the root's own layout params are not applied; initView
        // sets the window size instead.
        return View.inflate(this, R.layout.dialog_home_update_baby_vertical_info, null)
    }

    /**
     * Stretches the window to full screen, then sizes each view through LayoutUtil with fixed
     * numbers. Sets the bold title and logs the exposure event; this runs once when the screen is
     * built.
     */
    override fun initView() {
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        LayoutUtil.initRelView(findViewById<View>(R.id.shadow_view), 976f, 0f, 0f, 0f, 0f, -15f)
        LayoutUtil.initRelWH(findViewById<RelativeLayout>(R.id.lay_baby_info), 976f, 0f)
        LayoutUtil.initPadding(findViewById<RelativeLayout>(R.id.lay_baby_info), 52f, 68f, 52f, 24f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_title), 46, 26)
        LayoutUtil.initPadding(findViewById<TextView>(R.id.tv_baby_title), 10f, 0f, 10f, 0f)
        LayoutUtil.initRelView(findViewById<LinearLayout>(R.id.lin_right), 0f, 405f, 0f, 54f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById<LinearLayout>(R.id.lin_right1), 0f, 134f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_birthday), 44)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_birthday), 42f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.et_baby_birthday), 38)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.et_baby_birthday), 142f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById<LinearLayout>(R.id.lin_right2), 0f, 134f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_age), 44)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_age), 42f, 0f, 0f, 0f)
        LayoutUtil.initLinView(findViewById<ImageView>(R.id.img_baby_male), 78f, 78f, 142f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_male), 38)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_male), 26f, 0f, 0f, 0f)
        LayoutUtil.initLinView(findViewById<ImageView>(R.id.img_baby_female), 78f, 78f, 64f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_female), 38)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_female), 26f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById<LinearLayout>(R.id.lin_right3), 0f, 134f)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 42f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 44)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 52f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 38)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_game_time), 38)
        LayoutUtil.initLinMargins(findViewById<TextView>(R.id.tv_baby_game_time), 56f, 0f, 34f, 0f)
        LayoutUtil.initLinWH(findViewById<ImageView>(R.id.img_baby_game_time), 36f, 36f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_tip), 32)
        LayoutUtil.initRelMargins(findViewById<TextView>(R.id.tv_baby_tip), 42f, 10f, 0f, 0f)
        LayoutUtil.initRelView(findViewById<TextView>(R.id.tv_baby_save), 432f, 152f, 0f, 70f, 0f, 0f)
        LayoutUtil.initTs(findViewById<TextView>(R.id.tv_baby_save), 50)
        LayoutUtil.initRelView(findViewById<ImageView>(R.id.img_baby_close), 99f, 101f, 0f, -24f, -32f, 0f)
        val builder = SpannableStringBuilder(ParentCenterStrings.getString("填写宝宝信息，将根据年龄智能设置宝宝游戏时间"))
        // Offsets 12 to 14 bold two characters of the returned text, which in the literal are 智能.
        // The offsets are fixed, so the text returned by getString must be at least 14 characters
        // long and keep the same layout for the bold to land on those words.
        builder.setSpan(StyleSpan(Typeface.BOLD), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_baby_title).setText(builder)
        UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    /**
     * Logs the same close event as the close icon. super.onBackPressed finishes the activity, so
     * the overridden finish still saves whatever was entered.
     */
    override fun onBackPressed() {
        UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }

    /**
     * 设置监听
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
                finish()
            }
        })
        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picker starts from the current birthday in seconds, which is 0 when none has
                // been chosen.
                val picker = BirthdayPickerDialog(this@HomeUpdateBabyInfoVerticalDialog, baby.birthday)
                picker.setOnBirthdayPickedListener(object : BirthdayPickerDialog.OnBirthdayPickedListener {
                    override fun onBirthdayPicked(
                        timeMillis: Long,
                        birthday: String,
                        year: String,
                        month: String,
                        day: String
                    ) {
                        // The picker gives milliseconds but the bean keeps seconds, so the
                        // sub-second part is dropped. changeRestTime and saveBabyInfo multiply by
                        // 1000 again to get milliseconds.
                        baby.birthday = timeMillis / 1000
                        findViewById<TextView>(R.id.et_baby_birthday).text = birthday
                        findViewById<TextView>(R.id.et_baby_birthday)
                            .setTextColor(resources.getColor(R.color.baby_dialog_birthday))
                        // The birthday must be stored before hideTip runs, because hideTip only
                        // hides the birthday warning when baby.birthday is no longer 0.
                        changeRestTime(baby.birthday)
                        hideTip()
                    }
                })
                picker.show()
            }
        })

        findViewById<LinearLayout>(R.id.lin_baby_male).setOnClickListener {
            baby.sex = "1"
            // boy_unclick is the chosen boy's image and boy_click the unchosen one, as in the
            // account plugin's dialogs; the girl's images go by their names.
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_unclick)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(resources.getColor(R.color.baby_dialog_male_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_unclick)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            hideTip()
        }

        findViewById<LinearLayout>(R.id.lin_baby_female).setOnClickListener {
            baby.sex = "2"
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_click)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(resources.getColor(R.color.baby_dialog_gray_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_click)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(resources.getColor(R.color.baby_dialog_female_color))
            hideTip()
        }
        // Changing the game time needs parent verification first; a passed verification comes back
        // through onActivityResult.
        findViewById<LinearLayout>(R.id.lin_baby_game_time).setOnClickListener(VerifyClickListener)
        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UmengAnalytics.get().sendEvent("3D35EE4FD134898C9D53902C6746F126", "保存")
                // Checks are made in order, birthday first and then sex, so only one warning shows
                // at a time. The activity finishes (and saves) only when both are set.
                if (baby.birthday == 0L) {
                    findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝生日"
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(baby.sex)) {
                    findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝性别"
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Does nothing here; this screen ignores the loading callback from BaseView.
     */
    override fun showLoding() {

    }

    /**
     * Does nothing here; failure messages from BaseView are not shown.
     */
    override fun showResultFail(msg: String) {

    }

    /**
     * Hides the warning only when the condition it names is now met. It tells the two warnings
     * apart by comparing the shown text with the same literals that the save handler sets.
     * Example: the birthday warning is showing and the parent picks a sex; birthday is still 0, so
     * the warning stays.
     */
    fun hideTip() {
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
                }
            }
        }
    }

    /**
     * Saving comes first, so the data is stored before the activity closes and before the game
     * gets the close callback.
     */
    override fun finish() {
        saveBabyInfo()
        super.finish()
        GameCallbackManager.gameCallback("CLOSE_UPDATEBABYINFODIALOG_CALLBACK")
    }


    /**
     * Logs the birthday, the game time and the sex, and stores the daily use time under
     * "PC_Daily_UseTime". The repository save at the end runs every time, even when neither
     * birthday nor sex was entered.
     */
    private fun saveBabyInfo() {
        //友盟统计：宝宝生日、性别、游戏时间
        if (baby.birthday != 0L) {
            UmengAnalytics.get().sendEventWithMap(
                "BCDB49A84BEDFFE1C70CF4742A22C117", "生日", UserUtil.calculateAgeE(
                    baby.birthday * 1000
                )
            )
            // Same age threshold as changeRestTime, so the stored time matches the one shown.
            // Example: a birthday two years ago gives an age of 2, which is below 3, so
            // TIMELIST[1] is stored; at 3 or older TIMELIST[2] is used.
            if (UserUtil.calculateAge(baby.birthday * 1000) < 3) {
                PC_KeyChainUtils.setKeyData(
                    "PC_Daily_UseTime",
                    AppConstants.TIMELIST[1]
                )
                UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[1])
            } else {
                PC_KeyChainUtils.setKeyData(
                    "PC_Daily_UseTime",
                    AppConstants.TIMELIST[2]
                )
                UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[2])
            }
        }
        if (!TextUtils.isEmpty(baby.sex)) {
            // Only "1" and "2" are logged; any other non-empty value sends no sex event.
            when (baby.sex) {
                "1" -> UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "男")
                "2" -> UmengAnalytics.get()
                    .sendEventWithMap("BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "女")
            }
        }
        BabyInfoRepository.saveBabyInfo(baby)
    }

    /**
     * Takes the birthday in seconds and shows the minutes for that age in the game-time row. It
     * makes that row visible and hides the second game-time hint.
     */
    private fun changeRestTime(birthday: Long) {
        if (UserUtil.calculateAge(birthday * 1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[1] + " 分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[2] + " 分钟"
        }
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9006 matches the value passed by VerifyClickListener, and only result code 1 counts.
        // finish saves the current edits and then the parent center opens with "5". Any other
        // result leaves this screen open.
        if (9006 == requestCode && resultCode == 1) {
            finish()
            ParentCenterPao.showParentCenter("5")
        }
    }

}
