/*
 * Shows the locally stored parents' mail in a dialog, with an empty-state panel when there is none
 * and a badge with the unread count. initView reads the list once from ParentsMailFile and gives
 * that same list to the adapter, so the adapter and the item click handler work on one shared
 * MutableList. Tapping an item acts on its open_type: it opens a post, an in-app web page, an
 * external link or a campaign page. It then marks the mail read, saves the whole list, broadcasts
 * an unread-count refresh over RxBus and closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalnoren.app.App
import com.jalnoren.bean.CampaignBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.ParentsMailAdapter
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.bean.MailBean
import com.jalnoren.plugin.parentcenter.bean.PostInfoBean
import com.jalnoren.plugin.parentcenter.file.ParentsMailFile
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugins.pao.WebViewPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.ShellCmdBuilder

import kotlinx.android.synthetic.main.dialog_parents_mail.*

class ParentsMailDialog constructor(context: Context) : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context) {
    // Created only when there is at least one mail, so it stays null in the empty state.
    var adapter: ParentsMailAdapter? = null

    // Same instance that ParentsMailFile returned; the click handler indexes it with !!, which
    // holds because the item listener is only attached when this list is non-empty.
    var mails: MutableList<MailBean>? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_parents_mail
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {
        // 获取邮件列表
        mails = ParentsMailFile.mails

        //判断是否有数据
        if (mails == null || mails!!.isEmpty()) {
            //rey_mail隐藏，LinearLayout显示
            recy_mail.visibility = View.GONE
            // The badge is hidden too, so the empty state never shows a zero count.
            lin_no_data.visibility = View.VISIBLE
            tv_mail_num.visibility = View.GONE
        } else {
            //rey_mail显示，LinearLayout隐藏
            recy_mail.layoutManager = LinearLayoutManager(context)
            //附上适配器
            adapter = ParentsMailAdapter(context, mails!!)
            //加上监听
            adapter!!.listener = createItemClickListener()
            // The listener is set before the adapter is attached, so no item can be tapped without
            // it.
            recy_mail.adapter = adapter
            recy_mail.visibility = View.VISIBLE
            lin_no_data.visibility = View.GONE
            //未读邮件数量
            var num = 0
            // Counts mails not yet read; for example, three mails with one read give a badge of 2.
            mails?.forEach {
                if (!it.isHaveRead) {
                    num += 1
                }
            }
            //修改邮箱消息通知的数量
            tv_mail_num.setText(num.toString())
            //如果有未读邮件则显示，没有则隐藏
            if (num != 0) {
                // Shown only for a non-zero count; a count of 0 hides it.
                tv_mail_num.visibility = View.VISIBLE
            } else {
                tv_mail_num.visibility = View.GONE
            }
        }
        // Tapping lay closes the dialog without opening any mail.
        lay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        // A do-nothing listener makes the mail panel clickable, so taps on it are consumed there
        // rather than passed on to the view behind it.
        rel_mail_content.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
            }
        })
    }

    // Adapter positions index straight into mails, because the adapter was built from the same
    // list.
    private fun createItemClickListener(): ParentsMailAdapter.OnItemClickListener {
        return object : ParentsMailAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                var mailBean = mails!!.get(position)
                val openType = mailBean.open_type
                // An open_type other than "1" to "4" opens nothing, but the mail is still marked
                // read, saved and the dialog closed.
                when (openType) {
                    // 打开帖子详情
                    "1" -> {
                        // Asks an RxBus subscriber to load the post info fragment, built from the
                        // mail's image, link and id with an empty last field.
                        RxBus.get().post("LOAD_FRAGMENT_FRAGMENT", LoadFramgentBean("POSTINFO_FRAGMENT", PostInfoBean(
                                mailBean.image, mailBean.link, mailBean.id, "")))
                    }
                    // 应用内网页打开
                    "2" -> {
                        // Passes the link to WebViewActivity under the "web_activity" extra.
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("web_activity", mailBean.link)
                        context.startActivity(intent)
                    }
                    // 外部打开链接
                    "3" -> {
                        // Opens the link in an outside viewer, either through a shell-started
                        // ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK or through a normal intent.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get()
                                    .setAction(Intent.ACTION_VIEW)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataUri(mailBean.link)
                                    .execShellCmd()
                        } else {
                            val intent: Intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            val content_url: Uri = Uri.parse(mailBean.link)
                            intent.data = content_url
                            // Started from the app's current activity rather than the dialog's
                            // context.
                            App.get().curActivity.startActivity(intent)
                        }
                    }
                    // 活动页面
                    "4" -> {
                        // Copies the mail's id, link, secret_key and image into a campaign bean,
                        // with type fixed to "0".
                        val campaignBean: CampaignBean = CampaignBean()
                        campaignBean.id = mailBean.id
                        campaignBean.url = mailBean.link
                        campaignBean.code = mailBean.secret_key
                        campaignBean.img = mailBean.image
                        campaignBean.type = "0"
                        // Records an analytics event carrying the mail id before the campaign page
                        // opens.
                        UmengAnalytics.get().sendEventWithMap("D86B905799AA65F94FC9A8CB987F19E9", "点击", mailBean.id)

                        WebViewPao.showCampaignWebviewActivity(campaignBean)
                    }
                }
                //更新未读邮件数量
                mails!!.get(position).isHaveRead = true
                //存入本地
                ParentsMailFile.saveParentsMails(mails)
                // Sent after the read flag is set and the list is saved, so subscribers that
                // recount see the updated state.
                RxBus.get().post("PC_UPDATE_PARENTS_MAIL_NUM", true)
                //关闭当前
                dismiss()
            }
        }
    }

}
