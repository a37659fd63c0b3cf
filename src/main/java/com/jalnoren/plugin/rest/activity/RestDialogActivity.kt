/*
 * Shows a rest dialog that closes on a tap, opens the parent settings, or closes itself after a
 * countdown, sending an analytics event for each of these and for being shown. initView wires the
 * close and settings clicks. initData starts a Runnable that reposts itself on the countdown label
 * every second until the counter runs out. Views are fetched through findCachedView, which keeps
 * findViewById results by id. Tip rows share one list and a rotating index, and every exit goes
 * through finish, which sets RESULT_OK.
 */
package com.jalnoren.plugin.rest.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.ParentCenterBean
import com.jalnoren.plugin.rest.bean.TipsBean
import com.jalnoren.plugin.rest.manager.TipsManager
import com.jalnoren.plugin.rest.view.RollView
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NotchScreenUtil
import com.google.gson.Gson
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.util.HashMap
import java.util.Random

/**
 * Describe： 关闭弹窗
 */
class RestDialogActivity : BaseAppActivity() {

    companion object {
        @JvmStatic
        fun bindTipsLayout(activity: RestDialogActivity, layout: LinearLayout) {
            activity.fillTipsLayout(layout)
        }
    }


    /**
     * Seconds left before the dialog closes itself; lowered once per tick and shown as "(Ns)".
     */
    var countdown = 10
    var countdownTask: Runnable? = null
    private var tipsIndex = 0

    /**
     * Created on first lookup; entries stay until clearViewCache empties the map.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var tipsList: List<TipsBean> = arrayListOf()

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * Left empty, so no rotation is applied here.
     */
    override fun setScreenRotation() {

    }

    override fun onBackPressed() {
        finish()
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.dialog_rest, null)
    }

    override fun initView() {

        UmengAnalytics.get().sendEvent("5A325C6B8419C49FC0C2B6A558835414", "关闭弹窗曝光")

        // 直接关闭
        findCachedView<ImageView>(R.id.iv_rest_close).setOnClickListener {
            UmengAnalytics.get().sendEvent("5A325C6B8419C49FC0C2B6A558835414", "直接关闭关闭弹出")
            finish()
        }

        findCachedView<AutoRelativeLayout>(R.id.rel_rest_close).setOnClickListener(View.OnClickListener {
            UmengAnalytics.get().sendEvent("5A325C6B8419C49FC0C2B6A558835414", "直接关闭关闭弹出")
            finish()
        })

        // 设置
        findCachedView<ImageView>(R.id.img_setup_rest).setOnClickListener {
            UmengAnalytics.get().sendEvent("5A325C6B8419C49FC0C2B6A558835414", "点击更多时间设置")
            // The parent center is opened with this bean as JSON, with fromKind "2" and changeMenu
            // true, and the dialog then closes.
            var parentCenterBean = ParentCenterBean()
            parentCenterBean.fromKind = "2"
            parentCenterBean.changeMenu = true
            ParentCenterPao.showParentCenterJson(Gson().toJson(parentCenterBean))
            finish()
        }

    }

    override fun initData() {
        startCountdown()
    }

    private fun startCountdown() {
        // Each tick checks before it lowers the counter: starting from 10, the label shows 9s down
        // to 0s over ten ticks, and the eleventh tick, about 11 seconds in, finishes.
        countdownTask = Runnable {
            if (countdown <= 0) {
                UmengAnalytics.get().sendEvent("5A325C6B8419C49FC0C2B6A558835414", "自动关闭关闭弹窗")
                finish()
            } else {
                countdown--
                findCachedView<AutoTextView>(R.id.tv_countdown).setText("(" + countdown + "s)")
                // Reposting the same Runnable keeps the loop running; it stops only when the
                // finish branch skips the repost.
                findCachedView<AutoTextView>(R.id.tv_countdown).postDelayed(countdownTask, 1000)
            }
        }
        findCachedView<AutoTextView>(R.id.tv_countdown).postDelayed(countdownTask, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNotchUpdate(inLeft: Int, inTop: Int, inRight: Int, inBottom: Int) {
        // Repositions the close icon with the notch unit size from NotchScreenUtil whenever the
        // notch callback fires.
        LayoutUtil.adapterView4RL(
            findCachedView<ImageView>(R.id.iv_rest_close), 0F, 0F, 0F, 48F, NotchScreenUtil.getNotchUnitSize(App.get()), 0F
        )
    }

    private fun setupTips() {
        // Loads TipsManager.tips only when no list has been loaded yet.
        if (tipsList.isEmpty()) {
            tipsList = TipsManager.tips
        }
        // Picks a random first tip, so the rows do not always start from the first entry.
        tipsIndex = Random().nextInt(tipsList.size - 1)
        var tipsLayout = findCachedView<AutoLinearLayout>(R.id.lin_tips1)
        // The two rows get consecutive tips, because each fill advances tipsIndex.
        fillTipsLayout(tipsLayout)
        tipsLayout = findCachedView<AutoLinearLayout>(R.id.lin_tips2)
        fillTipsLayout(tipsLayout)
        // Before the roll view changes its text it passes the row to this listener, and the row is
        // refilled with the next tip.
        findCachedView<RollView>(R.id.rool_view).setOnPreTextChangeListener(
            object : RollView.OnPreTextChangeListener {
            override fun onPreTextChange(view: View?) {
                if (view is LinearLayout) {
                    bindTipsLayout(this@RestDialogActivity, view)
                }
            }
        })
        findCachedView<RollView>(R.id.rool_view).visibility = View.VISIBLE
    }

    private fun fillTipsLayout(layout: LinearLayout) {
        BBLogUtil.e("setTipsData$tipsIndex")
        if (tipsList.isNotEmpty()) {
            // Wraps the index so the tips cycle: with 3 tips, the indices run 1, 2, 0, 1 and so
            // on.
            if (tipsIndex >= tipsList.size) {
                tipsIndex = 0
            }
            val tipsBean = tipsList[tipsIndex]
            tipsIndex++
            val iconImageView = layout.getChildAt(0) as ImageView
            val titleTextView = layout.getChildAt(1) as TextView
            iconImageView.setImageResource(tipsBean.icon)
            titleTextView.text = tipsBean.title
            // The tag keeps the bean that this row now shows.
            layout.tag = tipsBean
        }
    }

    /**
     * Returns the view stored for resId and calls findViewById only on a miss; the cast is
     * unchecked, so T must match the real view type.
     */
    fun <T : View?> findCachedView(resId: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        // A null result is stored, but it is looked up again on the next call because null reads
        // as a miss.
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view as T
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun finish() {
        // Every way of closing passes through here, so the caller always gets RESULT_OK.
        setResult(RESULT_OK)
        super.finish()
    }

}
