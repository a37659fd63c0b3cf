/*
 * Warns that a unit may not suit the child and asks whether to go on. The text is shown as HTML,
 * and the icon and button actions depend on tooDifficult. When tooDifficult is true, yes runs
 * yesListener and no just closes. Otherwise yes runs switchPageListener and no runs yesListener.
 * Each button dismisses after its callback. Listeners are read when clicked, so setting them later
 * still counts, but text, unitId and tooDifficult are read in initView.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.manager.CourseRoomResourcesManager
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 超出能力
 */
class BeyondAbilityDialog(context: Context,
                          private var unitId: String,
                          private var text: String,
                          private var tooDifficult: Boolean = false,
                          private var yesListener: View.OnClickListener? = null,
                          private var switchPageListener: View.OnClickListener? = null) : BaseNewDialog<BaseView, Nothing>(context), BaseView {

    fun getUnitId(): String {
        return unitId
    }

    fun getYesListener(): View.OnClickListener? {
        return yesListener
    }

    fun setYesListener(yesListener: View.OnClickListener?) {
        this.yesListener = yesListener
    }

    fun getSwitchPageListener(): View.OnClickListener? {
        return switchPageListener
    }

    fun getText(): String {
        return text
    }

    /**
     * false是适合孩子年龄，true是低于或超过孩子年龄
     */
    fun isTooDifficult(): Boolean {
        return tooDifficult
    }

    override fun createPresenter(): Nothing? {
        return null
    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_beyond_ability
    }

    override fun initView() {
        // The unit is recorded in the shared cache as soon as the views are set up, before the
        // user picks either button.
        CourseRoomResourcesManager.cachedAgeRanges.add(unitId) // 缓存下年龄段
        // The text is parsed as HTML, so markup in it renders as formatting rather than literal
        // tags.
        findViewById<AutoTextView>(R.id.tv_content1)!!.text = Html.fromHtml(text)
        if (tooDifficult) { // 难度 太高 或 太低
            findViewById<ImageView>(R.id.img_icon)!!.setBackgroundResource(R.mipmap.iv_beyond_ability)
            findViewById<AutoTextView>(R.id.tv_content2)!!.setText("是否继续？")
            findViewById<AutoTextView>(R.id.tv_yes)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (yesListener != null) {
                        // The callback receives null instead of the clicked view, so listeners
                        // must not rely on their View argument.
                        yesListener!!.onClick(null)
                    }
                    dismiss()
                }
            })
            findViewById<AutoTextView>(R.id.tv_no)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) { // 取消
                    dismiss()
                }
            })
        } else { // 难度适合 使用 switchPageListener 进行切换
            findViewById<ImageView>(R.id.img_icon)!!.setBackgroundResource(R.mipmap.iv_so_easily)
            findViewById<AutoTextView>(R.id.tv_content2)!!.setText("是否进入该阶段学习!")
            findViewById<AutoTextView>(R.id.tv_yes)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (switchPageListener != null) {
                        switchPageListener!!.onClick(null)
                    }
                    dismiss()
                }
            })
            findViewById<AutoTextView>(R.id.tv_no)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Declining the suggested stage runs yesListener, the same callback that
                    // accepting runs in the tooDifficult case.
                    if (yesListener != null) {
                        yesListener!!.onClick(null)
                    }
                    dismiss()
                }
            })
        }
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setSwitchPageListener(switchPageListener: View.OnClickListener?) {
        this.switchPageListener = switchPageListener
    }

    fun setTooDifficult(tooDifficult: Boolean) {
        this.tooDifficult = tooDifficult
    }

    fun setUnitId(unitId: String) {
        this.unitId = unitId
    }
}
