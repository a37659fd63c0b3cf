/*
 * Shows a full-screen agreement dialog that asks the user to confirm or decline an agreement. The
 * dialog is built from an AgreementInfoBean that start passes in as a JSON extra. The bean's
 * orientation picks the activity class and the layout. Its text fields change the button labels,
 * and its flags decide whether the user-agreement link and the tag image appear. The WebView
 * content loads after a short timer, and the dialog closes if that load fails. The result is
 * RESULT_OK on confirm and RESULT_CANCELED otherwise.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.BaseActivity
import com.ralbetec.jalnoren.agreement.core.common.GlobalConfig
import com.ralbetec.jalnoren.agreement.core.common.SpUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Describe：对话框弹窗
 */
open class AgreementConfirmationActivity : BaseActivity() {
    /**
     * Parsed from the "data" extra in initViews; initData and every click handler read it.
     */
    private lateinit var infoBean: AgreementInfoBean

    // Back is ignored while the dialog is shown
    override fun onBackPressed() {

    }

    companion object {
        /**
         * Orientation 1 opens the portrait subclass, and any other value opens this class. A
         * nonzero requestCode launches for a result, while 0 uses a plain start. Transitions are
         * set to 0, 0 so the dialog appears without animation.
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val s = Gson().toJson(bean)
            val intent = if (bean.orientation == 1) Intent(activity, AgreementConfirmationPortraitActivity::class.java) else Intent(activity, AgreementConfirmationActivity::class.java)
            intent.putExtra("data", s)
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun initViews() {
        super.initViews()
        // Sets the default result, so any exit other than the confirm button reports a cancel to
        // the caller.
        setResult(Activity.RESULT_CANCELED)
        val stringExtra = intent.getStringExtra("data")
        if (TextUtils.isEmpty(stringExtra)) {
            finish()
        }
        val gson = Gson()
        infoBean = gson.fromJson(stringExtra, AgreementInfoBean::class.java)
    }

    override fun initData() {
        super.initData()
        // Orientation 2 uses agreement_activity_dialog, and any other value uses
        // agreement_activity_dialog_v.
        setContentView(if (infoBean.orientation == 2) R.layout.agreement_activity_dialog else R.layout.agreement_activity_dialog_v)
        initWebView()
        initButtons()
    }

    private fun initButtons() {
        val tvUnRead: TextView = findViewById(R.id.tv_have_un_read)
        tvUnRead.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(infoBean.cancelStr)) {
            tvUnRead.text = infoBean.cancelStr
        }
        tvUnRead.setOnClickListener {
            // For agreementType 1, declining also turns the user-info setting off in GlobalConfig.
            if (infoBean.agreementType == 1) GlobalConfig.instance.setUserInfoEnabled(false)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        val tvRead: TextView = findViewById(R.id.tv_have_read)
        if (!TextUtils.isEmpty(infoBean.confirmStr)) {
            tvRead.text = infoBean.confirmStr
        }
        tvRead.setOnClickListener {
            // The OK result is set before the animation, but the activity finishes only in
            // onAnimationEnd, once the button's scale animation has played.
            setResult(Activity.RESULT_OK)
            if (infoBean.agreementType == 1) GlobalConfig.instance.setUserInfoEnabled(true)
            // A non-empty remark is used as the SpUtil key to remove on confirm.
            if (!TextUtils.isEmpty(infoBean.remark)) SpUtil.instance.remove(infoBean.remark!!)
            val animation = AnimationUtils.loadAnimation(this, R.anim.agreement_dialog_btn_scale_anim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            it.startAnimation(animation)
        }
        val imgTag: ImageView = findViewById(R.id.img_tag)
        // The tag image shows only when remark is non-empty, the same condition that triggers the
        // removal on confirm.
        imgTag.visibility = if (TextUtils.isEmpty(infoBean.remark)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The underlined agreement link and its container appear only when a
        // serviceAgreementBuilder is present.
        if (infoBean.serviceAgreementBuilder != null) {
            findViewById<LinearLayout>(R.id.ll_user_agreement_content)?.visibility = View.VISIBLE
            val tvHaveUserAgreement: TextView = findViewById(R.id.tv_have_user_agreement)
            tvHaveUserAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvHaveUserAgreement.setOnClickListener {
                infoBean.serviceAgreementBuilder?.show(this)
            }
        }
    }

    private fun initWebView() {
        val webView: WebView = findViewById(R.id.wv)
        AgreementHelper.instance.initWebView(webView, null, infoBean)
        // Waits 100 in TimeUnit.MICROSECONDS on the io scheduler, then loads the content on the
        // main thread. If loadAgreementContent returns false, the dialog closes.
        Observable.timer(100, TimeUnit.MICROSECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!AgreementHelper.instance.loadAgreementContent(webView, infoBean)) finish()
                }, {
                    it.printStackTrace()
                })
    }

    override fun finish() {
        // Disables the closing animation on every finish path, matching the zero transition used
        // on open.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result delivered here with the bean's request code also closes this dialog.
        if (requestCode == infoBean.requestCode) {
            finish()
        }
    }

}
