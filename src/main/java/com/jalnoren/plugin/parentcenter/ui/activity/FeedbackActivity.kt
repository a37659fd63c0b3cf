/*
 * Shows a searchable list of help questions with their answers, taken from a JSON string, and a
 * footer with version text and a button that opens a feedback fragment. toActivity puts the JSON
 * into the "problems" extra, and initData parses it into originalList. initView builds the footer
 * and an adapter over originalList itself. initListener filters on every text change into
 * searchList and hands the adapter whichever list applies.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.CommonHelpAdapter
import com.jalnoren.plugin.parentcenter.adapter.CommonHelpAdapter.Answer
import com.jalnoren.plugin.parentcenter.base.BaseActivity
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.interfaces.RemoveFullScreenFragmentListener
import com.jalnoren.plugin.parentcenter.ui.fragment.FeedbackFragment
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.superdo.magina.autolayout.AutoLayout

class FeedbackActivity : BaseActivity() {

    companion object {
        /**
         * problems must be a JSON object mapping each question title to a list of answer lines,
         * for example {"Q":["a","b"]}.
         */
        fun toActivity(ctx: Context, problems: String) {
            val intent = Intent(ctx, FeedbackActivity::class.java)
            intent.putExtra("problems", problems)
            ctx.startActivity(intent)
        }
    }

    /**
     * Holds every parsed entry and is not changed by searching, so clearing the search box
     * restores it in full.
     */
    private var originalList = mutableListOf<Answer>()
    /**
     * Cleared and refilled on each non-empty search; it holds the same Answer objects as
     * originalList, not copies.
     */
    private var searchList = mutableListOf<Answer>()
    private var mAdapter: CommonHelpAdapter? = null
    private var dialog: Dialog? = null
    override fun initContentView(): View {
        val view = View.inflate(this, R.layout.activity_common_problem, null)
        return view
    }

    override fun initData() {
        if (intent != null) {
            try {
                //解析当前传入的json数据
                val str = intent.getStringExtra("problems")
                val t = object : TypeToken<Map<String, List<String>?>?>() {}.type
                // Malformed JSON throws here. A missing extra makes fromJson return null, and
                // assigning that to the non-null type throws too, so both cases reach the catch.
                val map: Map<String, List<String>?> = Gson().fromJson(str, t)
                for ((key, value) in map) {
                    // A null answer list becomes an empty one, so {"Q":null} yields Answer("Q",
                    // []).
                    originalList.add(Answer(key, value?.toMutableList() ?: mutableListOf()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Closes the screen on any parse failure; entries added before the failure stay in
                // originalList.
                finish()
            }
        }
    }

    override fun initListener() {
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //适配搜索框的字体大小
        findViewById<EditText>(R.id.et_search).setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * AutoLayout.getUnitSize())
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                // Reads the whole field rather than the changed span and trims it, so input of
                // only spaces counts as empty and shows the full list.
                var keyword: String = findViewById<EditText>(R.id.et_search).text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    mAdapter?.updateData(originalList)
                } else {
                    //搜索问题标题和答案内容后显示搜索结果的列表
                    searchList.clear()
                    // Matching is a case-sensitive substring test on the title first, then on each
                    // answer line. With keyword "pay", "How to pay" matches by title, and "Refund"
                    // with answer "pay later" matches in the inner loop. break keeps an entry from
                    // being added twice.
                    for (h in originalList) {
                        if (h.title.indexOf(keyword) != -1) {
                            searchList.add(h)
                        } else {
                            for (detail in h.answer) {
                                if (detail.indexOf(keyword) != -1) {
                                    searchList.add(h)
                                    break
                                }
                            }
                        }
                    }
                    mAdapter?.updateData(searchList)
                }
                // Runs after both branches so the list redraws for either data set.
                mAdapter?.notifyDataSetChanged()
            }

            override fun afterTextChanged(arg0: Editable) {}
        })
    }

    override fun initView() {
        // The list is passed for layout params only; attachToRoot is false because the view is
        // added as a footer further down.
        val view = LayoutInflater.from(this).inflate(R.layout.item_bottom_view, findViewById<ExpandableListView>(R.id.lv_help), false)
        view.findViewById<TextView>(R.id.tv_version)?.apply {
            this.text = "版本号" + CommonUtil.getVerName(App.get()!!.getPackageName()) + " " + App.get()!!.channel
        }
        view.findViewById<ImageView>(R.id.iv_feedback_about_head).setBackgroundResource(R.mipmap.icon_feedback_about_head_ly)
        view.findViewById<TextView>(R.id.btn_feedback_about).setOnClickListener {
            // isFastClick filters rapid repeat taps so a burst of taps does not stack several
            // feedback fragments.
            if (!CommonUtil.isFastClick()) {
                //意见反馈
                var mFragment = FeedbackFragment()
                mFragment.setMListener(object : RemoveFullScreenFragmentListener{
                    // Lets the fragment ask this activity to remove it; tabSelect is left empty.
                    override fun closeCourseIntroduce(fragment: Fragment) {
                        removeFregment(fragment)
                    }

                    override fun tabSelect(homeMenu: Int, tabMenu: Int, loadFragment: LoadFramgentBean?) {
                    }
                })
                loadFragment(R.id.full_screen_fragment,mFragment)
            }
        }
        findViewById<ExpandableListView>(R.id.lv_help).addFooterView(view)
        // The adapter gets originalList itself, so an empty search shows exactly what initData
        // parsed.
        mAdapter = CommonHelpAdapter(this@FeedbackActivity, originalList)
        findViewById<ExpandableListView>(R.id.lv_help).setAdapter(mAdapter)
        findViewById<ExpandableListView>(R.id.lv_help).setGroupIndicator(null)
        findViewById<ExpandableListView>(R.id.lv_help).setVerticalScrollBarEnabled(false)
        //当前的组被打开时，应当收起其他已经打开的组
        findViewById<ExpandableListView>(R.id.lv_help).setOnGroupExpandListener (object : ExpandableListView.OnGroupExpandListener{
            override fun onGroupExpand(p0: Int) {
                // Collapses every group except the one just opened, so at most one stays expanded;
                // with 3 groups and p0 = 1, groups 0 and 2 collapse.
                for(i in (0 until mAdapter!!.getGroupCount()).filter { it != p0 }){
                    findViewById<ExpandableListView>(R.id.lv_help).collapseGroup(i)
                }
            }
        })
    }
}
