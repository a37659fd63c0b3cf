/*
 * Hosts the debug console: a tab strip over a view pager, plus a search box that sets a shared
 * keyword. The pages mix command pages from CommandManager with fixed log and tool fragments.
 * Typed text waits in handler and run, then goes to TagManager.mKeyWord and
 * MenuViewModel.keyWordData. The activity also observes keyWordData and copies changed values back
 * into the box, so a keyword set elsewhere shows up here. onCreate must set the layout before
 * initView and initViewPage, because both read views from activity_console.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.debug.CommandPage
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.manage.TagManager
import com.jalnoren.plugin.debugsystem.ui.fragment.AdInfoFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AdManagerFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AnalyticsFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AppLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.CommandFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.GameLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.NetworkFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.RouteFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.SdkLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.WeMediaFragment
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.synthetic.main.activity_console.*

/**
 * 类描述：调试入口首页
 */
class ConsoleActivity : AppCompatActivity() {
    private var mAdapter: TabFragmentPageAdapter? = null
    private var menuViewModel: MenuViewModel? = null
    val handler = Handler()
    // Holds the pending keyword update. Each edit replaces it, so the old one can be removed
    // before the new one is posted.
    private var run: Runnable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy.proxy reports isSupported, the call is handled there and the body below
        // is skipped. Every method in these files starts with the same check.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "onCreate(Bundle)", arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console)
        initView()
        initViewPage()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initView()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Scoping the view model to this activity's viewModelStore keeps one instance for the life
        // of the activity, across configuration changes.
        menuViewModel = ViewModelProvider(viewModelStore, MenuViewModel.MenuViewModelFactory()).get(
            MenuViewModel::class.java
        )
        // LiveData delivers changes only while the activity is at least started, and this observer
        // is removed when the activity is destroyed.
        menuViewModel?.keyWordData?.observe(this, observer)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, "afterTextChanged(Editable)", arrayOf(Editable::class.java), Void.TYPE).isSupported) {
                    return
                }
                // 输入停止1秒后再更新关键字
                handler.removeCallbacks(run)
                // Each keystroke cancels the earlier runnable and posts a new one. If a, b and c
                // are typed within a second, only the update for "abc" runs, one second after the
                // last key.
                run = Runnable {
                    menuViewModel?.let {
                        // The static TagManager.mKeyWord and the LiveData get the same text.
                        // Setting value here is allowed because the handler runs this on the main
                        // thread.
                        TagManager.mKeyWord = s.toString()
                        it.keyWordData.value = s.toString()
                    }
                }

                handler.postDelayed(run, 1000)
            }

        })
    }

    private var observer: Observer<String> = object : Observer<String> {
        override fun onChanged(s: String?) {
            if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, "onChanged(String)", arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // 文本不同时才同步到输入框
            if (!TextUtils.equals(s, et_search.text)) {
                // setText fires the watcher again, which posts one more delayed update with the
                // same string. When that update arrives the check above finds the texts equal, so
                // the cycle stops instead of resetting the box and its cursor.
                et_search.setText(s)
            }
        }
    }

    private fun initViewPage() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initViewPage()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val commandPages: MutableList<Pair<String, Fragment>> = ArrayList()
        // Index 0 is read directly, so CommandManager must hold at least one page. Its title names
        // the first tab, and the fixed log and ad tabs follow it.
        val title = (CommandManager.getInstance().commandPages[0] as CommandPage).title
        commandPages.add(Pair(title, CommandFragment.newInstance(0)))
        commandPages.add(Pair("应用日志", AppLogFragment()))
        commandPages.add(Pair("统计日志", AnalyticsFragment()))
        commandPages.add(Pair("广告日志", AdInfoFragment()))
        commandPages.add(Pair("网络日志", NetworkFragment()))
        commandPages.add(Pair("游戏日志", GameLogFragment()))
        commandPages.add(Pair("广告管理", AdManagerFragment()))
        // Starts at 1 because page 0 is already the first tab, so with a single command page the
        // loop adds nothing. The index given to newInstance is the position in CommandManager's
        // list, not the tab position.
        for (i in 1 until CommandManager.getInstance().commandPages.size) {
            val commandPage = CommandManager.getInstance().commandPages[i]
            commandPages.add(Pair(commandPage.title, CommandFragment.newInstance(i)))
        }
        commandPages.add(Pair("SDK日志", SdkLogFragment()))
        commandPages.add(Pair("自媒体日志", WeMediaFragment()))
        commandPages.add(Pair("路由相关", RouteFragment()))
        mAdapter = TabFragmentPageAdapter(supportFragmentManager, commandPages)
        tab_vp.adapter = mAdapter
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        tab_vp.offscreenPageLimit = 5
        // Called after the adapter is set, so the tab strip is built from the pager's pages.
        tab_layout.setupWithViewPager(tab_vp)
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this class. It stays null unless assigned from
         * outside.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
