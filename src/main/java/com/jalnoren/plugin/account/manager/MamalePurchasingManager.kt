/*
 * Fetches the SKU list through LyManager on the UI thread and passes it to the game callback. On
 * error the callback gets null, so callers must treat null as a failure.
 */
package com.jalnoren.plugin.account.manager

import com.jalnoren.net.observer.BaseObserver
import com.jalnoren.plugin.account.manager.callback.LyPayGameCallback
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean

object MamalePurchasingManager {
    fun getSkuDetails() {
        UIUtil.postTaskSafely {
            // The result is forwarded unchanged, so an empty list reaches the game as an empty
            // list, not as null.
            LyManager.getSkuDetails().subscribe(object : BaseObserver<List<LyGoodsListDataBean>>() {
                override fun onNext(t: List<LyGoodsListDataBean>) {
                    LyPayGameCallback.callGetSkuDetails(t);
                }

                override fun onError(e: Throwable) {
                    LyPayGameCallback.callGetSkuDetails(null);
                }
            })
        }
    }
}
