/*
 * Lays a full-screen tinted ImageView over the main activity, with an alpha that depends on the
 * hour of day. showOverlay creates the view, or reuses it if it belongs to the current main
 * activity, then sets colour and alpha and starts the update chain. Each run of the cached
 * Runnable resets alpha and posts itself again for the next top of the hour. hideOverlay and
 * cancelUpdates remove the pending run. All of this state lives in the single view and the single
 * Runnable instance.
 */
package com.jalnoren.plugin.parentcenter.manager

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import java.util.Calendar

object EyeCareModelManager {

    private var eyeCareView: View? = null//护眼遮罩层


    private var eyeCareRunnable: Runnable? = null
    /**
     * The Runnable is created once and cached, so removeCallbacks gets the same instance that was
     * posted.
     */
    private val updateRunnable: Runnable
        get() {
            if (eyeCareRunnable == null) {
                eyeCareRunnable = Runnable {
                    try {
                        eyeCareView?.alpha = getOverlayAlpha()
                        // Rescheduling from inside the run builds an hourly chain that lasts until
                        // it is cancelled.
                        scheduleNextUpdate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return eyeCareRunnable!!
        }

    private fun scheduleNextUpdate() {
        try {
            // Removing the pending run first keeps at most one update queued.
            eyeCareView?.removeCallbacks(updateRunnable)

            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }

            val minutes = calendar.get(Calendar.MINUTE)
            // Only minutes count. At 14:45:30 the delay is 15 × 60 × 1000 = 900000 ms, so the run
            // fires at 15:00:30.
            val delay = (60 - minutes) * 60 * 1000L // 到下一整点的毫秒数
            eyeCareView?.postDelayed(updateRunnable, delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelUpdates() {
        try {
            eyeCareView?.removeCallbacks(updateRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏护眼遮罩层
     */
    fun hideOverlay() {
        cancelUpdates()
        eyeCareView?.visibility = View.GONE
    }

    /**
     * 获取护眼遮罩层的背景
     */
    private fun getOverlayColor(eyeCareModel: String): Int {
        // An empty model or a logged-out user gets the recommended colour.
        if (TextUtils.isEmpty(eyeCareModel) || !LoginManager.isLogin()) {
            return R.color.color_eyecare_model_recommended
        }
        return when (eyeCareModel) {
            "1" -> R.color.color_eyecare_model_recommended
            "2" -> R.color.color_eyecare_model_outdoor
            "3" -> R.color.color_eyecare_model_sleeping
            else -> R.color.color_eyecare_model_recommended
        }
    }

    /**
     * 弹出护眼遮罩层
     */
    fun showOverlay(eyeCareModel: String) {
        try {
            if (ApkUtil.isTalk2kiki()) return
            // When the main activity changes, pending updates are cancelled on the old view before
            // eyeCareView is replaced, since removeCallbacks acts on that field.
            if (eyeCareView == null || eyeCareView!!.context !== App.get().mainActivity) {
                cancelUpdates()
                // The view is added to the current main activity and reused while that activity
                // lives; later calls only update alpha and colour.
                eyeCareView = ImageView(App.get().mainActivity).apply {
                    alpha = getOverlayAlpha()
                    setBackgroundResource(getOverlayColor(eyeCareModel))
                }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                App.get().mainActivity.addContentView(eyeCareView, params)
            } else {
                eyeCareView!!.apply {
                    alpha = getOverlayAlpha()
                    setBackgroundResource(getOverlayColor(eyeCareModel))
                }
            }
            // This brings back a view hidden by hideOverlay.
            if (eyeCareView!!.visibility == View.GONE) {
                eyeCareView!!.visibility = View.VISIBLE
            }
            scheduleNextUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据时间计算护眼遮罩层的透明度
     */
    private fun getOverlayAlpha(): Float {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // For example, hour 9 gives 3 × 0.0166 = 0.0498, hour 19 gives 0.25, and hour 23 gives
        // 0.375.
        return when (hour) {
            // 凌晨 0:00 到 5:00：透明度为 0.4
            in 0..4 -> 0.4f

            // 凌晨 5:00 到 6:00：透明度为 0.3
            5 -> 0.3f

            // 早上 6:00 到 中午 12:00：透明度从 0 到 0.1（线性变化）
            in 6..11 -> 0f + (hour - 6) * 0.0166f

            // 中午 12:00 到 下午 18:00：透明度从 0.1 到 0.2（线性变化）
            in 12..17 -> 0.1f + (hour - 12) * 0.0166f

            // 下午 18:00 到 晚上 20:00：透明度从 0.2 到 0.3（线性变化）
            in 18..19 -> 0.2f + (hour - 18) * 0.05f

            // 晚上 20:00 到 凌晨 0:00：透明度从 0.3 到 0.4（线性变化）
            in 20..23 -> 0.3f + (hour - 20) * 0.025f

            else -> 0f // 返回默认透明度
        }.apply {
            BBLogUtil.e("护眼遮罩透明度 $this")
        }
    }

}
