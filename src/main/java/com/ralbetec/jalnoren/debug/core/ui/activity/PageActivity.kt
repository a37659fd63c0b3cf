/*
 * Hosts one debug page chosen by its index in DebugSystemHelper.debugPageControl.getPageList().
 * toActivity puts the index into the intent, initData reads it back and looks up the page, and
 * initView then places a fragment into android.R.id.content: the page's own fragment for
 * FragmentPageData, or a WidgetFragment built from the same index for WidgetPageData.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.page.FragmentPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData
import com.ralbetec.jalnoren.debug.core.ui.fragment.WidgetFragment

class PageActivity : AppCompatActivity() {
    var pageData: BasePageData? = null
    var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_page)
        initData()
        initView()
    }

    private fun initData() {
        // -1 is the default when the extra is absent.
        position = intent.getIntExtra(DATA_ID_KEY, -1)
        pageData = DebugSystemHelper.debugPageControl.getPageList()[position]
        if (pageData == null) {
            // finish() does not end onCreate, so initView still runs and relies on its own null
            // check.
            finish()
        }
    }

    private fun initView() {
        val pageFragment = supportFragmentManager.findFragmentByTag("PageFragment")
        // After recreation the fragment manager restores the tagged fragment, so adding another
        // would stack a second copy.
        if (pageFragment != null) {
            return
        }
        if (pageData != null) {
            // A page of any other type adds no fragment.
            if (pageData is FragmentPageData) {
                val fragment = (pageData as FragmentPageData).getFragment()
                supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, "PageFragment").commit()
            } else if (pageData is WidgetPageData) {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, WidgetFragment.newInstance(position), "PageFragment").commit()
            }
        }
    }

    companion object {
        val DATA_ID_KEY = "DATA_ID_KEY"
        /**
         * The index must follow the order of getPageList(), since PageActivity looks the page up
         * by position.
         */
        fun toActivity(activity: Activity, position: Int) {
            val intent = Intent(activity, PageActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(DATA_ID_KEY, position)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
