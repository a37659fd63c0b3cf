/*
 * Shows a non-touchable popup guide anchored near targetView and hides its inner container while
 * the soft keyboard is open. init must run first: it builds and shows the window once and
 * registers the keyboard listener. show, hide and breath only toggle the container and its
 * animations without dismissing the window. destroy dismisses the window, unregisters the listener
 * and drops the activity.
 */
package com.ralbetec.jalnoren.account.core.weiget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.ralbetec.jalnoren.account.core.R
import com.ralbetec.jalnoren.account.core.utils.KeyboardUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.superdo.magina.autolayout.util.LayoutUtil

class PrivateGuidePopLogic(
  var activity: Activity?,
  private val targetView: View,
  private val privateGuideBgType: Int,
) {
  /**
   * Gates the keyboard listener so a keyboard change cannot reveal the container after hide.
   */
  private var isShow: Boolean = false

  private var privateGuideView: PrivateGuideView? = null

  private var privateGuidePopWindow: PopupWindow? = null

  private var parentFl: View? = null

  companion object {
    const val TAG = "PrivateGuidePopLogic_TAG"
  }

  fun init() {
    // Only the first call builds anything, so repeated calls add no extra windows or listeners.
    // With a null or destroyed activity nothing is built, and the other methods then only change
    // isShow.
    if (privateGuidePopWindow == null) {
      if (activity != null && (activity?.isDestroyed != true)) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.account_pop_private_guide, null)
        privateGuideView = inflate.findViewById(R.id.private_guide_view)
        privateGuideView?.setBgType(privateGuideBgType)

        parentFl = inflate.findViewById<View>(R.id.parentFl)
        // The window is 500 by 118 layout units, converted to pixels.
        privateGuidePopWindow = PopupWindow(inflate, LayoutUtil.unit2Px(500F), LayoutUtil.unit2Px(118F))
        privateGuidePopWindow?.isTouchable = false
        privateGuidePopWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Background types 2 and 4 place the guide higher above the target view
        if (privateGuideBgType == 2 || privateGuideBgType == 4) {
          privateGuidePopWindow?.showAsDropDown(targetView, -LayoutUtil.unit2Px(94F), -LayoutUtil.unit2Px(147F))
        } else {
          privateGuidePopWindow?.showAsDropDown(targetView, -LayoutUtil.unit2Px(94F), -LayoutUtil.unit2Px(8F))
        }
        KeyboardUtils.registerSoftInputChangedListener(activity) {
          LogUtil.d(TAG, "键盘高度回调：高度：$it")
          // The keyboard state is read again with isSoftInputVisible rather than taken from the
          // reported height.
          privateGuideView?.post {
            if (isShow) {
              parentFl?.visibility = if (KeyboardUtils.isSoftInputVisible(activity)) View.GONE else View.VISIBLE
            }
          }
        }
      }
    }
  }

  /**
   * Before a successful init, only isShow changes here.
   */
  fun show() {
    parentFl?.visibility = View.VISIBLE
    privateGuideView?.startShowAnimotion()
    isShow = true
  }

  fun hide() {
    privateGuideView?.stopShowAnimotion()
    privateGuideView?.stopBreathAnimation()
    parentFl?.visibility = View.GONE
    isShow = false
  }

  fun breath() {
    privateGuideView?.startBreathAnimation()
  }

  /**
   * The listener is unregistered before activity is cleared because unregistering needs the
   * activity.
   */
  fun destroy() {
    hide()
    isShow = false
    if (privateGuidePopWindow?.isShowing == true) {
      privateGuidePopWindow?.dismiss()
    }
    KeyboardUtils.unregisterSoftInputChangedListener(activity)
    activity = null
  }

}
