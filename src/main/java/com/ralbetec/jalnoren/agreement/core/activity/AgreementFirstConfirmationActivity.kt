/*
 * Shows a consent screen that lists up to four permission entries and reports whether the user
 * agreed. start serializes the bean to JSON under the "data" extra and picks the portrait subclass
 * or this class from the bean's orientation. initViews decodes the bean and defaults the result to
 * canceled. initData reads that bean, so it must run after initViews; it chooses the layout, fills
 * the permission rows and wires both buttons. Agreeing sets RESULT_OK, removes the remark key from
 * SpUtil and closes after a scale animation, declining closes with RESULT_CANCELED, and Back does
 * nothing.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.BaseActivity
import com.ralbetec.jalnoren.agreement.core.common.SpUtil
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView

/**
 * 收集个人信息
 * 1、inflate第一层弹窗
 * 2、解析Json并且填到对应的位置上
 * 3、设置两个btn点击后的处理
 */
open class AgreementFirstConfirmationActivity : BaseActivity() {

    companion object {
        /**
         * @param activity 执call方的活动
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val json = Gson().toJson(bean)
            // Only a portrait bean launches the portrait subclass; landscape or any other value
            // launches this class.
            val intent = if (bean.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Intent(activity, AgreementFirstConfirmationPortraitActivity::class.java)
            } else {
                Intent(activity, AgreementFirstConfirmationActivity::class.java)
            }
            intent.putExtra("data", json)
            // A requestCode of 0 means the caller wants no result, so the activity is started
            // plainly and no onActivityResult follows.
            if (bean.requestCode != 0)
                activity.startActivityForResult(intent, bean.requestCode)
            else
                activity.startActivity(intent)
            // Zero for both animations suppresses the default open transition; finish does the
            // same on close.
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * 初数据
     */
    private lateinit var mInfoBean: AgreementInfoBean

    /**
     * 设置单个权限内容
     */
    private fun showPermission(resId: Int, data: String) {
        val item = findViewById<AgreementPermissionItemView>(resId)
        // Rows are made visible only here, so rows with no matching link keep the visibility the
        // layout gives them.
        item.visibility = View.VISIBLE
        item.showPermissionInfo(data)
    }

    /**
     * 初始化两个按钮
     */
    private fun initButtons() {
        /**
         * 同意的按钮
         */
        findViewById<TextView>(R.id.tv_have_read).let { btnRead ->
            if (!TextUtils.isEmpty(mInfoBean.confirmStr)) {
                btnRead.text = mInfoBean.confirmStr
            }
            btnRead.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //设置确认结果点击
                    setResult(Activity.RESULT_OK)
                    //执行特殊操作 如 remark 在点击后移除
                    if (!TextUtils.isEmpty(mInfoBean.remark))
                        // remark serves as a key into SpUtil and is removed only on agreement, so
                        // declining leaves the stored value in place.
                        SpUtil.instance.remove(mInfoBean.remark!!)

                    //按键放大缩小动画
                    val animation = AnimationUtils.loadAnimation(
                        this@AgreementFirstConfirmationActivity,
                        R.anim.agreement_dialog_btn_scale_anim
                    )
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        // Closing waits for the scale animation to end so the press is visible;
                        // the OK result was already set before the animation started.
                        override fun onAnimationEnd(animation: Animation?) {
                            finish()
                        }

                    })
                    v.startAnimation(animation)
                }

            })
        }

        /**
         *  不同意的按钮
         */
        findViewById<TextView>(R.id.tv_have_un_read).let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

            })
        }
    }

    /**
     * 动态初始化权限列表
     */
    private fun initPermissionItems() {
        mInfoBean.links?.let {
            if (it.isNotEmpty()) {
                // Only indices 0 to 3 map to layout rows. For example, with five links the first
                // four are shown and the fifth is dropped.
                for (i in 0..it.size - 1) {
                    when (i) {
                        0 -> showPermission(R.id.permission_item_0, it[i])
                        1 -> showPermission(R.id.permission_item_1, it[i])
                        2 -> showPermission(R.id.permission_item_2, it[i])
                        3 -> showPermission(R.id.permission_item_3, it[i])
                    }
                }
            }
        }
    }

    /**
     * Not calling super swallows Back, so the screen closes only through one of the two buttons.
     */
    override fun onBackPressed() {
        //拦截返回按钮，必点同意or不同意
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun initViews() {
        super.initViews()
        // Setting this default first means any close other than the agree button reports
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)

        var json = intent.getStringExtra("data")
        if (TextUtils.isEmpty(json)) {
            finish()
        }
        // The JSON here is the string written by start, decoded back into the same bean type.
        mInfoBean = Gson().fromJson<AgreementInfoBean>(json, AgreementInfoBean::class.java)
    }

    override fun initData() {
        super.initData()
        setContentView(
            when (mInfoBean.orientation) {
                // Only landscape selects the landscape layout; portrait and any other value fall
                // through to the vertical layout.
                Configuration.ORIENTATION_LANDSCAPE -> R.layout.agreement_activity_first_dialog
                else -> R.layout.agreement_activity_first_dialog_v
            }
        )

        // 初始化权限内容
        initPermissionItems()
        // 初始化按钮
        initButtons()
    }

}
