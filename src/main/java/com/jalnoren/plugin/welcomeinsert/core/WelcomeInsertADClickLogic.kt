/*
 * Handles taps on an inserted ad: setAdMediaBean must be called first, because it stores the ad
 * data and prebuilds the OpenAppBean that carries the analysis records. click() ignores repeat
 * taps within one second, stops with a toast when there is no network and the app is neither
 * installed nor downloaded, and may ask for parent verification. It then calls performAction,
 * which sends download-type actions to MarketUtil with the prebuilt bean and other actions to
 * AppAdManager. The parentVerified flag is shared between click and the verify callback.
 */
package com.jalnoren.plugin.welcomeinsert.core

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.welcomeinsert.R
import com.jalnoren.plugin.welcomeinsert.analysis.WelcomeInsertAnalysis
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

/**
 * Description：处理插入商业广告点击事件的逻辑
 */
internal class WelcomeInsertADClickLogic {
    /**
     * While this is null, click marks the debounce and then does nothing else.
     */
    private var adMediaBean: ADMediaBean? = null
    /**
     * Rebuilt on every setAdMediaBean call; only performAction reads it, for download actions.
     */
    private var openAppBean: OpenAppBean? = null
    /**
     * Set only in verifySuccessful and never reset, so after one success later non-download clicks
     * skip verification.
     */
    private var parentVerified = false

    /**
     * 构造analysis数据列表
     */
    private fun buildAnalysisList(): List<AnalysisBean> {
        // When no clone fails, the list ends with eight records: status 1 to 4 with apiTag "1",
        // then the same four with apiTag "3"; a failing clone stops the list at whatever was
        // already added.
        val list: MutableList<AnalysisBean> = ArrayList()
        val umDownloadEvent = AnalysisBean()
        umDownloadEvent.status = "1"
        umDownloadEvent.apiTag = "1"
        umDownloadEvent.str1 = "WD7662039_45AA_AB57_D42B_682E729224F8"
        umDownloadEvent.str2 = adMediaBean?.getAdID()
        list.add(umDownloadEvent)
        try {
            // 下载完成
            val umDownloadCompletedEvent = umDownloadEvent.clone()
            umDownloadCompletedEvent.status = "2"
            umDownloadCompletedEvent.str1 = "Y571F9955_C277_6BFA_72FB_5DE4BFA2EEE5"
            list.add(umDownloadCompletedEvent)
            // 安装
            val umInstallEvent = umDownloadEvent.clone()
            umInstallEvent.status = "3"
            umInstallEvent.str1 = "UC42748A9_031A_B06A_BB58_D95A76AEDBF6"
            list.add(umInstallEvent)
            // 安装完成
            val umInstallCompletedEvent = umDownloadEvent.clone()
            umInstallCompletedEvent.status = "4"
            umInstallCompletedEvent.str1 = "E535F2F7F_1310_1D61_96D1_A1E6EC7F77BC"
            list.add(umInstallCompletedEvent)
            // 以上事件各复制一份，apiTag 为 3
            list.add(umDownloadEvent.clone().apply { apiTag = "3" })
            list.add(umDownloadCompletedEvent.clone().apply { apiTag = "3" })
            list.add(umInstallEvent.clone().apply { apiTag = "3" })
            list.add(umInstallCompletedEvent.clone().apply { apiTag = "3" })
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * OpenAppBean：构建openAppBean
     */
    private fun buildOpenAppBean(): OpenAppBean {
        val openAppBean = OpenAppBean()
        // With a null adMediaBean, the returned bean keeps default fields and has no analysis
        // list.
        adMediaBean?.apply {
            openAppBean.appKey = appKey
            openAppBean.appName = appName
            openAppBean.type = "28"
            openAppBean.adType = adType
            openAppBean.url = appLink
            openAppBean.adId = adID
            openAppBean.adOpenMarketAnalysisKey = "G15503C14_0CB8_E047_C076_CE9A64771374"
            openAppBean.analysisBeanList = buildAnalysisList()
            openAppBean.isDirectDownload = isDirectDownload
        }
        return openAppBean
    }

    fun setAdMediaBean(adMediaBean: ADMediaBean?) {
        this.adMediaBean = adMediaBean
        // The field must be assigned first, because buildOpenAppBean reads it rather than the
        // parameter.
        openAppBean = buildOpenAppBean()
    }

    fun getAdMediaBean(): ADMediaBean? {
        return adMediaBean
    }

    /**
     * openAdDirectly：让家长验证后直接打开广告
     */
    private fun openAdDirectly() {
        adMediaBean?.apply {
            // The two flags are true only for the exact string "1".
            AppAdManager.get().doActionWithParentVerified(
                "28",
                openType,
                appLink,
                adID,
                isSystemBrowser,
                "",
                "1" == webIsLandscape,
                "1" == webIsShareEntrance
            )
        }
    }

    /**
     * 插入的商业广告点击流程分发
     */
    fun click() {
        // A tap within one second of the last mark returns here: taps at 0.0s and 0.5s run only
        // once, while taps at 0.0s and 1.5s both run.
        if (Once.beenDone(TimeUnit.SECONDS, 1L, TAG)) {
            return
        }
        Once.markDone(TAG)
        adMediaBean?.apply {
            // 网络验证
            if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(appKey) && !ApkUtil.isDownloaded(appKey)) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
                return
            }
            // 家长验证，下载操作每次都需要验证
            if (BusinessAdUtil.isHaveToParentVerify(isParentVerify)
                && (BusinessAdUtil.isDownloadAction(openType) || !parentVerified)
            ) {
                // Returns at once and the action runs later in the callback; on failure nothing
                // happens and parentVerified stays false.
                VerifyPao.showVerify(1, 8018, "28", object : VerifyListener {
                    override fun verifySuccessful() {
                        parentVerified = true
                        performAction(this@apply)
                    }

                    override fun verifyFailure(isLock: Boolean) {}
                })
                return
            }
            // 执行动作
            performAction(this)
            // 点击analysis
            WelcomeInsertAnalysis.reportClick(this)
        }
    }

    private fun performAction(adMediaBean: ADMediaBean) {
        // The argument only picks the branch; both branches read this object's fields instead.
        if (BusinessAdUtil.isDownloadAction(adMediaBean.openType)) {
            // 下载商城应用
            MarketUtil.openRecommendApp(openAppBean)
        } else {
            // 直接打开应用
            openAdDirectly()
        }
    }

    companion object {
        /**
         * Key used by Once for the one-second click debounce.
         */
        const val TAG = "WELCOME_INSERT_AD_CLICK_LOGIC_TAG"
    }

}
