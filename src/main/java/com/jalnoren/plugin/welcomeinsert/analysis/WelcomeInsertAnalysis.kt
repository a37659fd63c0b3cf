/*
 * Sends ad analytics for the welcome interstitial. Each report posts a Umeng event carrying the
 * ad's open-type string and ad ID. Exposure and click also send an Aiolos event under the ad
 * position ID. Only the companion is used, because the private constructor blocks instances.
 */
package com.jalnoren.plugin.welcomeinsert.analysis

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.AiolosUtil
import com.jalnoren.utils.BusinessAdUtil

class WelcomeInsertAnalysis private constructor() {

    companion object {

        /**
         * This position ID is passed to the Aiolos exposure and click events.
         */
        const val adPositionId: String = "ZK006"
        const val spareAdPositionId: String = "ZK006"
        const val exposureEventId: String = "D0558DF84_6610_A74F_E094_90429C4403A9"
        const val clickEventId: String = "V4A9AF385_92DF_C44C_BAA9_BAC06E6EBFF3"
        const val firstSpareEventId: String = "G15503C14_0CB8_E047_C076_CE9A64771374"
        const val secondSpareEventId: String = "E535F2F7F_1310_1D61_96D1_A1E6EC7F77BC"
        const val thirdSpareEventId: String = "Y571F9955_C277_6BFA_72FB_5DE4BFA2EEE5"
        const val fourthSpareEventId: String = "UC42748A9_031A_B06A_BB58_D95A76AEDBF6"
        const val fifthSpareEventId: String = "WD7662039_45AA_AB57_D42B_682E729224F8"
        const val closeEventId: String = "M9A6359A2_D54C_F8F6_A0C3_05C429E23876"

        /**
         * The plugin calls this once per show, right after posting the view's add task.
         */
        fun reportExposure(adMediaBean: ADMediaBean) {
            UmengAnalytics.get().sendEventWithMap(exposureEventId, BusinessAdUtil.getOpenTypeString(adMediaBean.openType), adMediaBean.adID, true)
            AiolosUtil.sendADActiveExposureEvent(adPositionId, adMediaBean)
        }

        fun reportClick(adMediaBean: ADMediaBean) {
            // An open type of "0" sends neither the Umeng nor the Aiolos click event.
            if (adMediaBean.openType == "0") {
                return
            }
            UmengAnalytics.get().sendEventWithMap(clickEventId, BusinessAdUtil.getOpenTypeString(adMediaBean.openType), adMediaBean.adID, true)
            AiolosUtil.sendADActiveClickEvent(adPositionId, adMediaBean)
        }

        /**
         * 关闭统计
         */
        fun reportClose(adMediaBean: ADMediaBean) {
            // Close is reported only to Umeng; no Aiolos event is sent for it.
            UmengAnalytics.get().sendEventWithMap(closeEventId, BusinessAdUtil.getOpenTypeString(adMediaBean.openType), adMediaBean.adID, true)
        }
    }

}
