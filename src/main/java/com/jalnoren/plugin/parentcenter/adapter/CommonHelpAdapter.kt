/*
 * Feeds an expandable help list in which each Answer supplies one group row (its title) and one
 * child row per string in its answer list. getGroupView and getChildView inflate a row only when
 * no recycled view is given, keep its views in a holder stored in the view tag, and rebind on
 * every call. Because rows are recycled, each styled property must be set again on every bind.
 * Child strings that end in the account-cancellation or refund phrase become text whose last four
 * characters are a clickable white link. That link checks login and network state before opening
 * the verify dialog or the refund web page.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.activity.CommonWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.account.manager.LyManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil

/**
 * Positions passed in by the list are indices into answers and into each Answer's answer list, so
 * an out-of-range position throws from the list lookup.
 */
class CommonHelpAdapter(val context: Context, listAnswers: List<Answer>) :
    BaseExpandableListAdapter() {

    /**
     * Starts as an empty list but is replaced in init, so it holds the constructor list until
     * updateData runs.
     */
    var answers: List<Answer> = ArrayList()


    init {
        this.answers = listAnswers
    }

    /**
     * Returns the raw answer string, not the styled text shown in the row.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return answers[groupPosition].answer[childPosition]
    }

    /**
     * Child ids are positions within the group, so children at the same index in different groups
     * report the same id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        val viewChildHolder: ViewChildHolder
        var view = convertView
        // A new row is inflated and its views are cached in a holder, while a recycled row reuses
        // the holder from its tag.
        if (view == null) {
            viewChildHolder = ViewChildHolder()
            view =
                LayoutInflater.from(context).inflate(R.layout.item_child, parent, false)
            viewChildHolder.textView =
                view.findViewById(R.id.tv_context) as TextView
            viewChildHolder.layout =
                view.findViewById(R.id.rel_child) as RelativeLayout
            view.tag = viewChildHolder
        } else {
            viewChildHolder = view.tag as ViewChildHolder
        }
        // Margins and text size are reapplied on every bind, for new and recycled rows alike.
        LayoutUtil.initRelMargins(viewChildHolder.textView, 110f, 30f, 30f, 30f)
        LayoutUtil.initTs(viewChildHolder.textView, 40, 34)
        val answer = answers[groupPosition].answer[childPosition]
        // Only the ending of the string is tested, and the two phrases differ, so at most one
        // branch matches and the check order does not matter.
        when {
            answer.endsWith("注销帐号") -> addCancellationAccountText(viewChildHolder.textView, answer)
            answer.endsWith("申请退款") -> addRefundText(viewChildHolder.textView, answer)
            else -> viewChildHolder.textView?.text = answers[groupPosition].answer[childPosition]
        }

        // The last child of a group gets bg_child and the others get bg_child_rect; e.g. with
        // three answers, child 2 gets bg_child and children 0 and 1 get the rect background.
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            viewChildHolder.layout?.setBackgroundResource(R.drawable.bg_child)
        } else {
            viewChildHolder.layout?.setBackgroundResource(R.drawable.bg_child_rect)
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return answers[groupPosition].answer.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return answers[groupPosition]
    }

    override fun getGroupCount(): Int {
        return answers.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val viewGroupHolder: ViewGroupHolder
        var view = convertView
        if (view == null) {
            viewGroupHolder = ViewGroupHolder()
            view =
                LayoutInflater.from(context).inflate(R.layout.item_group, parent, false)
            viewGroupHolder.title =
                view.findViewById(R.id.tv_title) as TextView
            viewGroupHolder.arrow = view.findViewById(R.id.iv_arrow) as ImageView
            viewGroupHolder.rlItem =
                view.findViewById(R.id.rl_item) as RelativeLayout
            viewGroupHolder.linExGroup =
                view.findViewById(R.id.lin_ex_group) as LinearLayout
            // Group row sizes and title text size are set only at inflation, unlike child rows,
            // which reapply theirs on every bind.
            LayoutUtil.initRelView(viewGroupHolder.linExGroup, 0f, 110f, 0f, 30f, 0f, 0f)
            LayoutUtil.initLinView(viewGroupHolder.arrow, 80f, 80f, 26f, 0f, 6f, 0f)
            LayoutUtil.initTs(viewGroupHolder.title, 46)
            view.tag = viewGroupHolder
        } else {
            viewGroupHolder = view.tag as ViewGroupHolder
        }
        viewGroupHolder.title?.text =
            answers[groupPosition].title
        // Both branches set the arrow, title colour and background, so a recycled row never keeps
        // the look of its previous state.
        if (isExpanded) {
            // On each bind of an expanded group, the arrow bitmap is rotated 90 degrees into a new
            // bitmap; the cast requires the mipmap to load as a BitmapDrawable.
            val matrix = Matrix()
            val drawable = UIUtil.getResources().getDrawable(R.mipmap.iv_answer_arrow)
            val bm = (drawable as BitmapDrawable).bitmap
            matrix.setRotate(90f)
            val newBmp =
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            val bitmapDrawable = BitmapDrawable(newBmp)
            viewGroupHolder.arrow?.setBackgroundDrawable(bitmapDrawable)
            viewGroupHolder.title?.setTextColor(
                context.resources.getColor(
                    R.color.pc_blue_color
                )
            )
            viewGroupHolder.linExGroup?.setBackgroundResource(R.drawable.bg_group_open)
        } else {
            viewGroupHolder.arrow?.setBackgroundResource(R.mipmap.iv_answer_arrow)
            viewGroupHolder.title?.setTextColor(
                context.resources.getColor(
                    R.color.pc_black_color
                )
            )
            viewGroupHolder.linExGroup?.setBackgroundResource(R.drawable.bg_group_ont_open)
        }
        return view
    }

    /**
     * Declares ids stable; the ids themselves are the group and child positions.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches the group row views so that rebinding a recycled row needs no view lookups.
     */
    private inner class ViewGroupHolder {
        var title: TextView? = null
        var arrow: ImageView? = null
        var rlItem: RelativeLayout? = null
        var linExGroup: LinearLayout? = null
    }

    private inner class ViewChildHolder {
        var textView: TextView? = null
        var layout: RelativeLayout? = null
    }

    /**
     * title fills the group row, and each string in answer fills one child row, in list order.
     */
    data class Answer(
        var title: String,
        var answer: MutableList<String>
    )

    /**
     * 添加申请退款链接
     */
    private fun addRefundText(textView: TextView?, answer: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        /**
         * A space is appended, so for an answer of length n the span runs from n - 4 to n. That
         * covers the last four characters, the phrase matched in getChildView, and leaves the
         * added space outside the link.
         */
        val mAnswer = "$answer "
        spannableStringBuilder.append(mAnswer)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Network is checked first, then login; a failed check shows a toast or starts
                // login and stops without opening the page.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.toastShort("当前无网络，请检查网络设置。")
                    return
                }

                if (!LoginManager.isLogin()) {
                    LoginManager.login(context, 9)
                    return
                }
                BBLogUtil.e("跳转退款页面")
                // Opens the refund URL on the current activity from App rather than on the
                // adapter's context.
                CommonWebViewActivity.toLandscapeActivity(
                    App.get().curAct,
                    UrlUtil.getRefundUrl()
                )
            }
        }
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#ffffffff"))
        spannableStringBuilder.setSpan(
            clickableSpan, mAnswer.length - 5, mAnswer.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            mAnswer.length - 5,
            mAnswer.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        /**
         * Without LinkMovementMethod the ClickableSpan would not receive taps.
         */
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = spannableStringBuilder
    }

    /**
     * 添加注销账号功能
     */
    private fun addCancellationAccountText(textView: TextView?, answer: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        val mAnswer = "$answer "
        spannableStringBuilder.append(mAnswer)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Login is checked against LyManager or LoginManager depending on ApkUtil.isLY(),
                // and before the network check, which is the reverse of the refund link's order.
                val isLY = ApkUtil.isLY()
                if (isLY) {
                    if (!LyManager.isLogin()) {
                        ToastUtil.toastShort("帐号未登录")
                        return
                    }
                } else if (!LoginManager.isLogin()) {
                    ToastUtil.toastShort("帐号未登录")
                    return
                }
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络不畅，请重试")
                    return
                }
                // The account is not changed here; after both checks pass, the link only opens the
                // verify dialog.
                VerifyPao.showVerify(
                    1,
                    8406,
                    "家长中心"
                )

            }
        }
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#ffffffff"))
        // Uses the same span range as addRefundText, the last four characters of the answer.
        spannableStringBuilder.setSpan(
            clickableSpan, mAnswer.length - 5, mAnswer.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            mAnswer.length - 5,
            mAnswer.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = spannableStringBuilder
    }

    /** Shows another list of questions (e.g. the search result). */
    fun updateData(list: List<Answer>) {
        // Replaces the reference only; this method sends no change notification, so the list shows
        // the new data once the adapter is notified.
        answers = list
    }
}
