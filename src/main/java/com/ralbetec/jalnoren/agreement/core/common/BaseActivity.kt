/*
 * Base activity that keeps the screen on, turns off forced dark mode, and sets the AutoLayout UI
 * size from the current orientation. It also hides the system bars and lets the window use the
 * display cutout, all before the subclass hooks initViews and initData run. A failure in either
 * hook ends the activity. getView memoises findViewById results until clearViewCache is called.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.superdo.magina.autolayout.AutoLayout
import java.util.HashMap

/**
 * activity 基类，提供基础功能
 *
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Created lazily by getView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 初始化视图组件
     */
    open fun initViews() {}

    /**
     * Window setup comes first and the subclass hooks run last. Any Exception from initViews or
     * initData is printed, and the activity finishes instead of crashing.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 禁用深色模式（Android 10+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Forced dark mode is switched off only on Android 10 and later, where the property
            // exists.
            window.decorView.isForceDarkAllowed = false
        }

        // 适配配置
        setupAutoLayout()

        // 设置沉浸式模式
        setupImmersiveMode()

        // 启用刘海屏显示
        enableCutoutDisplay(this)

        try {
            initViews()
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun setupAutoLayout() {
        val width: Int // UI width
        val height: Int // UI height
        // Both isLandscape reads use the current configuration, so the size pair and the
        // orientation follow the same branch. Landscape passes 1080 by 1920, and portrait passes
        // 1920 by 1080.
        if (isLandscape()) {
            width = 1080
            height = 1920
        } else {
            width = 1920
            height = 1080
        }
        AutoLayout.setUISizeAndScreenOrientation(
            width, height,
            if (isLandscape()) AutoLayout.ScreenOrientation.LANDSCAPE
            else AutoLayout.ScreenOrientation.PORTRAIT
        )
    }

    private fun applyImmersiveFlags() {
        // Both branches share the layout and hide flags. Only API 19 and later add
        // IMMERSIVE_STICKY, so bars that are swiped in hide again by themselves.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        window.decorView.systemUiVisibility = flags
    }

    private fun setupImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyImmersiveFlags()

            // 系统栏重新显示时恢复沉浸式
            window.decorView.setOnSystemUiVisibilityChangeListener {
                // A value equal to SYSTEM_UI_FLAG_VISIBLE (0) means the bars have reappeared, so
                // the immersive flags are applied again.
                if (it == View.SYSTEM_UI_FLAG_VISIBLE) {
                    applyImmersiveFlags()
                }
            }
        }
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
    }

    // 缓存 findViewById 的结果
    open fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        // A stored null looks the same as a missing entry, so an id that findViewById cannot find
        // is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    open fun clearViewCache() {
        // Call this after replacing the content view; otherwise getView keeps returning views from
        // the old layout.
        viewCache?.clear()
    }

    open fun enableCutoutDisplay(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Short-edges mode lets the window extend into the cutout along the short screen
                // edges; any failure is only printed.
                activity.window.attributes
                    .layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
