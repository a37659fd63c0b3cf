/*
 * Hosts the startup screen: it inflates the layout, lets a lazily built ActivityStartupSystem
 * create its view and puts that view into the parentFl container. It then forwards pause, resume,
 * fold-change and destroy events to that system. Views are found through an id-keyed cache that
 * subclasses can replace.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.managers.ActivityStartupSystem
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Describe:开屏界面
 */
open class BaseStartupActivity : BaseAppActivity() {

    private var viewCache: HashMap<Int, View?>? = null

    private val tag = "StartupActivity_TAG"
    /**
     * Built on first access through getStartupSystem; the lambda handed to the system finishes
     * this activity.
     */
    private val startupSystemLazy = lazy {
        ActivityStartupSystem {
            finish()
        }
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    override fun initContentView(): View = View.inflate(this, R.layout.activity_start_up, null)

    override fun initView() {
        getStartupSystem()?.apply {
            //加载数据
            DataHandler.loadData()
            createView(this@BaseStartupActivity)
            //设置动画布局
            val ablAnimation = findCachedView(R.id.parentFl) as AutoFrameLayout
            ablAnimation.addView(startupView)
            // If ad data is already present, the view resumes at once. Otherwise an open-screen ad
            // is preloaded and, 1500 ms later, the data is reloaded before the view resumes.
            if (DataHandler.isAd()) {
                resumeView()
            } else {
                //预加载开屏广告
                AdManagerPao.preloadOpenScreen()
                UIUtil.postTaskDelay({
                    DataHandler.loadData()
                    //重新开启动画
                    resumeView()
                }, 1500)
            }
        }
    }

    override fun setScreenRotation() {
    }

    override fun onDestroy() {
        super.onDestroy()
        getStartupSystem()?.showStartupView()
    }

    override fun onFoldChange(isChangeToPad: Boolean) {
        getStartupSystem()?.notifyViewReady(isChangeToPad)
    }

    override fun onPause() {
        super.onPause()
        getStartupSystem()?.prepareView()
        // Posts false under this event key on every pause, after the system has prepared its view.
        RxBus.get().post("MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE", false)
    }

    override fun onResume() {
        super.onResume()
        getStartupSystem()?.dismissView()
    }

    private fun getStartupSystem(): ActivityStartupSystem? {
        return startupSystemLazy.value
    }

    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        val cachedView = viewCache?.get(resId)
        // A miss, including a stored null, calls findViewById again, so an id not yet in the
        // layout is retried on later calls.
        if (cachedView == null) {
            viewCache?.put(resId, findViewById(resId))
        }
        return viewCache?.get(resId)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

}
