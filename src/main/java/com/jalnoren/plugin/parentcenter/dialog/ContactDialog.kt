/*
 * Shows a contact-options dialog with three tiles: a QQ group, a WeChat entry and a Jalnoren
 * entry. initView sizes the views through LayoutUtil, wires the tap handlers and then calls
 * bindContactViews, which fills the tiles' images and names from ContactManager and from entries 1
 * and 2 of contacts. bindContactViews also sets groupCode, which the QQ tap handler reads later,
 * so the QQ join target depends on that call having found a contact. The QQ and WeChat taps both
 * check the network first and report their outcome through UmengAnalytics.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.ContactBean
import com.jalnoren.plugin.parentcenter.manager.ContactManager
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * Describe：更多联系方式弹窗
 *
 */
class ContactDialog(context: Context, list: MutableList<ContactBean>?)
    : BaseNewDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    /**
     * Nullable list; bindContactViews only fills the views when it holds at least three entries,
     * using index 1 for the WeChat tile and index 2 for the Jalnoren tile.
     */
    var contacts = list
    private var wxApi: IWXAPI? = null
    /**
     * Empty until bindContactViews gets a contact from ContactManager; while it is empty, the QQ
     * tap calls joinQQGroup() with no argument instead of passing a code.
     */
    var groupCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_contact
    }


    /**
     * No presenter backs this dialog; the BaseView callbacks below are left empty.
     */
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * Sizing runs first, then the listeners, then bindContactViews, so a list with three or more
     * entries is shown as soon as the view is built.
     */
    override fun initView() {
        LayoutUtil.initPadding(findViewById(R.id.lin_contact), 70f, 68f, 70f, 40f)
        LayoutUtil.initRelMargins(findViewById(R.id.lin_contact), 0f, 0f, 0f, 254f)
        LayoutUtil.initRelView(
            findViewById(R.id.img_contact_angle), 100f, 54f, 0f, 0f,
            112f, 200f
        )
        LayoutUtil.initLinWH(findViewById(R.id.iv_qqgroup), 312f, 312f)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_qqgroup), 0f, 26f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_qqgroup), 36)
        LayoutUtil.initLinMargins(findViewById(R.id.lin_wechat), 60f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.iv_wechat), 312f, 312f)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_wechat), 0f, 26f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_wechat), 36)

        LayoutUtil.initLinMargins(findViewById(R.id.lin_jalnoren), 60f, 0f, 0f, 0f)
        LayoutUtil.initLinWH(findViewById(R.id.iv_jalnoren), 312f, 312f)
        LayoutUtil.initLinMargins(findViewById(R.id.tv_jalnoren), 0f, 26f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_jalnoren), 36)

        LayoutUtil.initLinMargins(findViewById<View>(R.id.line_contact), 0f, 54f, 0f, 30f)
        LayoutUtil.initTs(findViewById(R.id.tv_tip), 36)

        //点击空余
        findViewById<RelativeLayout>(R.id.lay_dialog).setOnClickListener {
            // A tap on the background layout closes the dialog.
            dismiss()
        }
        //客服
        findViewById<LinearLayout>(R.id.lin_contact).setOnClickListener {}
        findViewById<ImageView>(R.id.img_contact_angle).setOnClickListener {}
        //QQ加入群聊
        findViewById<LinearLayout>(R.id.lin_qqgroup)?.setOnClickListener {
            //网络判断
            if (!CommonUtil.isNetworkActive(context)) {
                // When offline, only the toast is shown: no join is attempted and no analytics
                // event is sent.
                ToastUtil.toastShort("网络不给力！请检查网络设置")
                return@setOnClickListener
            }
            // Both branches send exactly one event: the first ID when the join call returns true,
            // the second when it returns false.
            if (TextUtils.isEmpty(groupCode)) {
                if (UserUtil.joinQQGroup()) {
                    UmengAnalytics.get().sendEvent(
                        "4d1900fd908b44ec90a5d94aab27ea44",
                        "moreContact"
                    )
                } else {
                    UmengAnalytics.get().sendEvent(
                        "b26b98bf14a94d10a9920e5e76dd1bd6",
                        "moreContact"
                    )
                }
            } else {
                if (UserUtil.joinQQGroup(groupCode)) {
                    UmengAnalytics.get().sendEvent(
                        "4d1900fd908b44ec90a5d94aab27ea44",
                        "moreContact"
                    )
                } else {
                    UmengAnalytics.get().sendEvent(
                        "b26b98bf14a94d10a9920e5e76dd1bd6",
                        "moreContact"
                    )
                }
            }
        }

        //微信群聊
        findViewById<LinearLayout>(R.id.lin_wechat)?.setOnClickListener {
            //网络判断
            if (!CommonUtil.isNetworkActive(context)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
                return@setOnClickListener
            }
            // The event is sent after the WeChat dialog is shown, on every online tap, without
            // waiting for any result from that dialog.
            WechatDialog(context, "moreContact").show()
            UmengAnalytics.get().sendEvent(
                    "8aafbd6258ef42048b45f295409df427",
                    "moreContact"
            )
        }

        // Empty listener: the Jalnoren tile only displays an image and name.
        findViewById<LinearLayout>(R.id.lin_jalnoren)?.setOnClickListener {}

        //显示图片
        bindContactViews()
    }


    /**
     * 更新联系方式图片
     */
    fun bindContactViews() {
        // Reads contacts once into a local so the null and size check applies to one reference;
        // with null or fewer than three entries nothing is bound and the layout's own content
        // stays.
        val tmpList = contacts
        if (tmpList != null && tmpList.size >= 3) {

            //QQ群
            //1.获取QQ群

            val tmp = ContactManager.showContactImage(
                findViewById(R.id.iv_qqgroup)
            )
            // The QQ tile comes from ContactManager, not from index 0 of the list; a null result
            // leaves the label and groupCode unchanged, so the QQ tap keeps using the no-argument
            // join.
            if (tmp != null) {
                findViewById<TextView>(R.id.tv_qqgroup).text = tmp.name
                groupCode = tmp.code
            }

            //微信
            ImageLoaderManager.getInstance().loadImage(
                    findViewById<ImageView>(R.id.iv_wechat),
                    UrlUtil.getUrl4ResourceUrl() + contacts!![1].image,
                    ImageLoadConfig.Builder()
                            .setAsBitmap(true)
                            .setPlaceHolderResId(com.jalnoren.plugin.parentcenter.R.mipmap.iv_wechat_qr)
                            .setErrorResId(com.jalnoren.plugin.parentcenter.R.mipmap.iv_wechat_qr)
                            .build()
            )

            //宝宝巴士
            ImageLoaderManager.getInstance().loadImage(
                    findViewById<ImageView>(R.id.iv_jalnoren),
                    UrlUtil.getUrl4ResourceUrl() + contacts!![2].image,
                    ImageLoadConfig.Builder()
                            .setAsBitmap(true)
                            .setPlaceHolderResId(com.jalnoren.plugin.parentcenter.R.mipmap.iv_jalnoren)
                            .setErrorResId(com.jalnoren.plugin.parentcenter.R.mipmap.iv_jalnoren)
                            .build()
            )

            // The image loads above join the resource base URL and the entry's image path with no
            // separator added, so a base of "base/" and image "a.png" give "base/a.png"; the
            // bundled mipmap serves as both placeholder and error image.
            findViewById<TextView>(R.id.tv_wechat).text = contacts!![1].name
            findViewById<TextView>(R.id.tv_jalnoren).text = contacts!![2].name

        }

    }


    /**
     * Loading and failure callbacks do nothing in this dialog.
     */
    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }

}
