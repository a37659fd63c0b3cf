/*
 * Binds a RecyclerView list of welfare entries below one fixed header banner, choosing among five
 * row layouts for each entry. getItemViewType maps position 0 to the header and each later
 * position p to welfareList[p - 1], picking a layout from the entry's class, ad_type and openType;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it and sets a click
 * listener. Clicks route by entry fields to the in-app web view, the ad video player, app launch,
 * download or install through runAppAction, a campaign web view, or an RxBus message asking a
 * subscriber to load a post detail page. Most click paths check network state first and show a
 * toast when offline. The header reads its banner from CacheFile on each bind and keeps it in the
 * banner field, which the header's click handler reads later.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.app.App
import com.jalnoren.bean.CampaignBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.ActivityBannerBean
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean
import com.jalnoren.plugin.parentcenter.bean.BaseWelfare
import com.jalnoren.plugin.parentcenter.bean.CardWelfareBean
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.bean.PostInfoBean
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper
import com.jalnoren.plugin.parentcenter.dialog.NetTipDialog
import com.jalnoren.plugin.parentcenter.file.CacheFile
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugin.parentcenter.widget.CircleImageView
import com.jalnoren.plugins.pao.WebViewPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.ShellCmdBuilder
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import kotlinx.android.synthetic.main.item_activityboon.view.*
import kotlinx.android.synthetic.main.item_activityboon_ad.view.*
import kotlinx.android.synthetic.main.item_activityboon_advideo.view.*
import kotlinx.android.synthetic.main.item_activityboon_card.view.*
import kotlinx.android.synthetic.main.item_activityboon_head.view.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 福利适配器
 */
class BoonAdapter(private val context: Context, private val welfareList: List<BaseWelfare>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row layout and for each
     * participant avatar view.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * banner
     */
    var banner: ActivityBannerBean? = null
    /**
     * 日期格式化
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    /**
     * Position 0 always maps to TYPE_HEAD. TYPE_ITEM is the fallback in both getItemViewType and
     * onCreateViewHolder, so any unrecognised entry still gets the plain layout.
     */
    companion object {
        /**
         * head
         */
        private val TYPE_HEAD = 0
        /**
         * 普通福利类型
         */
        private var TYPE_ITEM = 1
        /**
         * 浏览器类型中插
         */
        private var TYPE_AD = 2
        /**
         * 视频类型
         */
        private var TYPE_AD_VIDEO = 3
        /**
         * 卡片类型
         */
        private var TYPE_CARD = 4
    }

    /**
     * One extra row for the header, so an empty welfareList still yields a count of 1 and the
     * header alone is shown.
     */
    override fun getItemCount(): Int = welfareList.size + 1

    /**
     * The header takes position 0, so entries are shifted by one: position 3 reads welfareList[2].
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEAD
        else -> {
            val welfareBean = welfareList[position - 1]
            when (welfareBean) {
                is ActivityBoonBean -> when {
                    // An ActivityBoonBean with a non-empty ad_type is an ad: openType 3 picks the
                    // video layout and any other openType the ad layout. A null or empty ad_type
                    // (TextUtils.isEmpty treats both alike) picks the plain item layout.
                    !TextUtils.isEmpty(welfareBean.ad_type) -> if (welfareBean.openType == 3) {
                        TYPE_AD_VIDEO
                    } else {
                        TYPE_AD
                    }
                    else -> TYPE_ITEM
                }
                is CardWelfareBean -> TYPE_CARD
                else -> TYPE_ITEM
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Each branch re-reads
     * welfareList[position - 1] and binds only when the entry has the class that branch expects.
     * Click listeners are set again on every bind, replacing any listener a recycled view still
     * carries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeadViewHolder) {
            // Re-read on every header bind. When it is null, no image load is started and the view
            // keeps its previous image or the layout default.
            banner = CacheFile.activityBanner
            if (banner != null) {
                val imgUrl = UrlUtil.getUrl4ResourceUrl() + banner?.image
                ImageLoaderManager.getInstance().loadImage(holder.itemView.img_ad, imgUrl, ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.img_ad)
                        .setErrorResId(R.mipmap.img_ad)
                        .build())
            }
            // Sends an analytics event, then, when online, calls joinQQGroup with the banner's
            // code if a banner exists and its code is non-empty; in every other case it calls the
            // no-argument overload.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    UmengAnalytics.get().sendEvent("6C8CAEAE762FE838073C11607EC5FF30")
                    if (!CommonUtil.isNetworkActive(context)) {
                        ToastUtil.toastShort("网络不给力！请检查网络设置")
                    } else {
                        if (banner != null) {
                            if (!TextUtils.isEmpty(banner?.code)) {
                                UserUtil.joinQQGroup(banner?.code)
                            } else {
                                UserUtil.joinQQGroup()
                            }
                        } else {
                            UserUtil.joinQQGroup()
                        }

                    }
                }
            })
        } else if (holder is ViewHolder) {
            // Plain welfare row: title, reader count, participant count and avatars, main image,
            // and a click that routes by the entry's type.
            val welfare = welfareList[position - 1]
            if (welfare is ActivityBoonBean) {
                // Title is shown only when title_show is exactly "1"; null, empty or any other
                // value hides it with GONE.
                holder.itemView.tv_readcount.text = welfare.readcount
                //判断标题是否显示
                if (!TextUtils.isEmpty(welfare.title_show) && ("1" == welfare.title_show)) {
                    holder.itemView.tv_boon_title.text = welfare.title
                    holder.itemView.tv_boon_title.visibility = View.VISIBLE
                } else {
                    holder.itemView.tv_boon_title.visibility = View.GONE
                }
                //用户参加数量

                if (TextUtils.isEmpty(welfare.user_count)) {
                    // INVISIBLE rather than GONE keeps the space reserved, so the row layout does
                    // not shift when the count is missing.
                    holder.itemView.tv_activitynum.visibility = View.INVISIBLE
                } else {
                    holder.itemView.tv_activitynum.text = context.getString(R.string.boon_activitnum, welfare.user_count)
                    holder.itemView.tv_activitynum.visibility = View.VISIBLE
                }
                // Rebuilds the avatar strip on every bind; removeAllViews runs first because a
                // recycled holder still contains avatars from its previous entry.
                val userHeadSum = welfare.user_headimgurl.size

                //参与的用户头像
                holder.itemView.pl_headicons.removeAllViews()
                // Adds one CircleImageView per URL; with zero URLs the range 0..-1 is empty and
                // the strip stays blank.
                for (j in 0..userHeadSum - 1) {
                    // Inflated with attachToRoot false so the view can be cast and loaded before
                    // it is added explicitly with addView.
                    val imgHead = inflater.inflate(R.layout.item_praise, holder.itemView.pl_headicons, false) as CircleImageView
                    ImageLoaderManager.getInstance().loadImage(imgHead, welfare.user_headimgurl[j] as String?)
                    holder.itemView.pl_headicons.addView(imgHead)
                }


                // The image URL passes through CommonUtil.appendSign before loading, as in the ad
                // and video rows.
                val imgUrl = CommonUtil.appendSign(welfare.img)
                ImageLoaderManager.getInstance().loadImage(holder.itemView.iv_boon_img, imgUrl, ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.iv_speial_default)
                        .setErrorResId(R.mipmap.iv_speial_default)
                        .build())
                // Offline gives a toast. Type "3" opens the post detail page through RxBus, type
                // "2" opens WebViewActivity with the entry's url and img, and any other type does
                // nothing.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!CommonUtil.isNetworkActive(context)) {
                            ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                        } else {
                            when ((welfare as ActivityBoonBean).type) {
                                "3" ->
                                    //跳转到福利详情页面
                                    openPostFromAd(welfare as ActivityBoonBean)
                                "2" -> {
                                    //跳转网页
                                    val intent = Intent(context, WebViewActivity::class.java)
                                    intent.putExtra("web_activity", (welfare as ActivityBoonBean).url)
                                    intent.putExtra("imgurl", (welfare).img)
                                    context.startActivity(intent)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                })
            }
        } else if (holder is AdViewHolder) {
            // Ad row with title and image; the click behaviour depends on openType.
            val welfare = welfareList[position - 1]
            if (welfare is ActivityBoonBean) {
                holder.itemView.tv_ad_title.text = welfare.title
                val imgUrl = CommonUtil.appendSign(welfare.img)
                ImageLoaderManager.getInstance().loadImage(holder.itemView.iv_ad_img, imgUrl, ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setCropType(0)
                        .setPlaceHolderResId(R.mipmap.iv_speial_default)
                        .setErrorResId(R.mipmap.iv_speial_default)
                        .build())
                // openType 1 goes to runAppAction, which does its own network checks. openType 2
                // checks the network, then opens the system browser when
                // BusinessAdUtil.openSystemBrowser(isSystemBrowser) returns true, or else starts
                // WebViewActivity with url, img, id and adType "2". Other openType values are
                // ignored.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when ((welfare as ActivityBoonBean).openType) {
                            1 ->
                                runAppAction(welfare as ActivityBoonBean)
                            2 -> {
                                if (!CommonUtil.isNetworkActive(context)) {
                                    ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                                } else {
                                    val intent = Intent(context, WebViewActivity::class.java)
                                    intent.putExtra("adType", "2")
                                    // The intent built above is started only in the in-app branch;
                                    // the browser branch passes just the url to
                                    // ApkUtil.openBrowser.
                                    if (BusinessAdUtil.openSystemBrowser((welfare as ActivityBoonBean).isSystemBrowser)) {
                                        ApkUtil.openBrowser((welfare as ActivityBoonBean).url, 0)
                                    } else {
                                        intent.putExtra("web_activity", (welfare as ActivityBoonBean).url)
                                        intent.putExtra("imgurl", (welfare as ActivityBoonBean).img)
                                        intent.putExtra("Adid", (welfare as ActivityBoonBean).id)
                                        context.startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        } else if (holder is AdVideoViewHolder) {
            // Video ad row: duration, cover image, a mobile-data warning text and an overlay state
            // driven by playtype.
            val welfare = welfareList[position - 1]
            if (welfare is ActivityBoonBean) {
                holder.itemView.tv_time.text = welfare.video_time
                // Logs the signed cover URL before loading it.
                BBLogUtil.e(CommonUtil.appendSign(welfare.img))
                ImageLoaderManager.getInstance().loadImage(holder.itemView.iv_video_img, CommonUtil.appendSign(welfare.img), ImageLoadConfig.Builder()
                        .setCropType(0)
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.iv_speial_default)
                        .setErrorResId(R.mipmap.iv_speial_default)
                        .build())
                // Text for the rl_netplay warning panel, with the entry's duration appended after
                // the line break.
                holder.itemView.tv_tipinfo.text = "正在使用非WiFi网络，播放将产生流量费用\n视频时长" + welfare.video_time

                // playtype chooses the visible overlay: 0 shows only the play icon, 1 the replay
                // panel, and 2 the mobile-data warning panel. Any other value changes no
                // visibility, so the overlays stay as the recycled view left them.
                when ((welfare as ActivityBoonBean).playtype) {
                    0 -> {
                        holder.itemView.rl_video_replay.visibility = View.GONE
                        holder.itemView.iv_play.visibility = View.VISIBLE
                        holder.itemView.rl_netplay.visibility = View.GONE
                    }
                    1 -> {
                        holder.itemView.rl_video_replay.visibility = View.VISIBLE
                        holder.itemView.iv_play.visibility = View.GONE
                        holder.itemView.rl_netplay.visibility = View.GONE
                    }
                    2 -> {
                        holder.itemView.rl_video_replay.visibility = View.GONE
                        holder.itemView.iv_play.visibility = View.GONE
                        holder.itemView.rl_netplay.visibility = View.VISIBLE
                    }
                }
                // Decides between blocking, warning and playing. A video counts as cached by its
                // updateTime, so a cached video still plays offline.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Offline and not cached: nothing can play, so only a toast is shown.
                        if (!CommonUtil.isNetworkActive(context) && !VideoCacheHelper.isCached((welfare as ActivityBoonBean).updateTime)) {
                            ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                        } else {
                            // Not cached on a mobile network: for example, an uncached video on
                            // mobile data shows the warning, while the same video on WiFi or
                            // already cached falls through to the player.
                            if (!VideoCacheHelper.isCached((welfare as ActivityBoonBean).updateTime) && CommonUtil.isMobileNetwork()) {
                                //转添加网络特出提醒刷新界面
                                holder.itemView.rl_netplay.visibility = View.VISIBLE
                                (welfare as ActivityBoonBean).playtype = 2
                                notifyItemChanged(position - 1)
                            } else {
                                if (!CommonUtil.isNetworkActive(context) && !VideoCacheHelper.isCached((welfare as ActivityBoonBean).updateTime)) {
                                    ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                                } else {
                                    // Starts the player. The url is sent under both "url" and
                                    // "iqyId", ad_type is fixed to "2", and updateTime is the same
                                    // key VideoCacheHelper.isCached is checked with.
                                    val intent = Intent(context, AdVideoActivity::class.java)
                                    intent.putExtra("url", (welfare as ActivityBoonBean).url)
                                    intent.putExtra("Adid", (welfare as ActivityBoonBean).id)
                                    intent.putExtra("iqyId", (welfare as ActivityBoonBean).url)
                                    intent.putExtra("video_type", (welfare as ActivityBoonBean).video_type)
                                    intent.putExtra("ad_type", "2")
                                    intent.putExtra("updateTime", (welfare as ActivityBoonBean).updateTime)
                                    // The next line casts context to Activity for
                                    // overridePendingTransition(0, 0), so the adapter must be
                                    // built with an Activity context, or a ClassCastException is
                                    // thrown here.
                                    context.startActivity(intent)
                                    (context as Activity).overridePendingTransition(0, 0) //加上这句话就没有切换效果
                                }
                            }
                        }
                    }
                })
                //继续观看点击
                holder.itemView.tv_continue.setOnClickListener(object : View.OnClickListener {
                    // Continue button on the warning panel: it skips the mobile-data check, resets
                    // playtype to 0 so the row shows the play icon when next bound, and launches
                    // the player with the same extras as the row click.
                    override fun onClick(v: View?) {
                        //点击判断网络
                        if (!CommonUtil.isNetworkActive(context) && !VideoCacheHelper.isCached((welfare as ActivityBoonBean).updateTime)) {
                            ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                        } else {
                            (welfare as ActivityBoonBean).playtype = 0
                            val intent = Intent(context, AdVideoActivity::class.java)
                            intent.putExtra("url", (welfare as ActivityBoonBean).url)
                            intent.putExtra("Adid", (welfare as ActivityBoonBean).id)
                            intent.putExtra("iqyId", (welfare as ActivityBoonBean).url)
                            intent.putExtra("video_type", (welfare as ActivityBoonBean).video_type)
                            intent.putExtra("ad_type", "2")
                            intent.putExtra("updateTime", (welfare as ActivityBoonBean).updateTime)
                            context.startActivity(intent)
                            (context as Activity).overridePendingTransition(0, 0) //加上这句话就没有切换效果
                        }
                    }
                })
            }
        } else if (holder is CardViewHolder) {
            // Card row: title, start to end date range, image, and a click routed by open_type.
            val welfare = welfareList[position - 1]
            if (welfare is CardWelfareBean) {
                val card = welfare
                holder.itemView.tv_card_title.text = welfare.title
                // start_time and end_time are seconds and are multiplied by 1000 for Date's
                // milliseconds, so 86400 becomes 86400000 ms. The result is formatted as
                // yyyy.MM.dd in the device's default time zone.
                holder.itemView.tv_card_time.text = dateFormat.format(Date(welfare.start_time * 1000)) + " - " + dateFormat.format(Date(welfare.end_time * 1000))
                val imgUrl = UrlUtil.getUrl4ResourceUrl() + welfare.image
                ImageLoaderManager.getInstance().loadImage(holder.itemView.iv_card_img, imgUrl, ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setCropType(0)
                        .setPlaceHolderResId(R.mipmap.iv_speial_default)
                        .setErrorResId(R.mipmap.iv_speial_default)
                        .build())
                // Offline gives a toast. open_type "2" opens the link in WebViewActivity, "3"
                // sends a view intent for the link, and "4" opens a campaign web view. Any other
                // value, including null, opens the post detail page with only the link and card
                // id.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!CommonUtil.isNetworkActive(context)) {
                            ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
                        } else {
                            when (card.open_type) {
                                "2" -> {
                                    //跳转网页
                                    val intent1 = Intent(context, WebViewActivity::class.java)
                                    intent1.putExtra("web_activity", card.link)
                                    context.startActivity(intent1)
                                }
                                "3" -> {
                                    // When ShellCmdBuilder reports that activities are started by
                                    // command, the view intent goes out as a shell command with
                                    // FLAG_ACTIVITY_NEW_TASK. Otherwise a normal intent is started
                                    // from App's current activity rather than from this adapter's
                                    // context.
                                    if (ShellCmdBuilder.isCmdStartActivity()) {
                                        ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(card.link).execShellCmd()
                                    } else {
                                        val intent11 = Intent()
                                        intent11.action = Intent.ACTION_VIEW
                                        intent11.data = Uri.parse(card.link)
                                        App.get().curActivity.startActivity(intent11)
                                    }
                                }
                                "4" -> {
                                    // 活动广告接入Campaign
                                    val campaignBean = CampaignBean()
                                    // Copies card fields into a CampaignBean: secret_key becomes
                                    // code and type is always "0". An analytics event carrying the
                                    // card id is sent before the campaign web view is shown.
                                    campaignBean.id = card.activity_id
                                    campaignBean.url = card.link
                                    campaignBean.code = card.secret_key
                                    campaignBean.img = card.image
                                    campaignBean.type = "0"
                                    UmengAnalytics.get().sendEventWithMap("D86B905799AA65F94FC9A8CB987F19E9", "点击", card.id)
                                    WebViewPao.showCampaignWebviewActivity(campaignBean)
                                }
                                else -> {
                                    //跳转到福利详情页面
                                    openPostInfoFragment("", card.link, card.id, "")
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Each known view type gets its own layout and holder class. TYPE_ITEM and any unmatched value
     * fall through to the plain item layout, so onBindViewHolder's class checks line up with
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TYPE_HEAD) {
            val view = inflater.inflate(R.layout.item_activityboon_head, parent, false)
            return HeadViewHolder(view)
        }
        if (viewType == TYPE_AD) {
            val view = inflater.inflate(R.layout.item_activityboon_ad, parent, false)
            return AdViewHolder(view)
        }
        if (viewType == TYPE_AD_VIDEO) {
            val view = inflater.inflate(R.layout.item_activityboon_advideo, parent, false)
            return AdVideoViewHolder(view)
        }
        if (viewType == TYPE_CARD) {
            val view = inflater.inflate(R.layout.item_activityboon_card, parent, false)
            return CardViewHolder(view)
        }
        val view = inflater.inflate(R.layout.item_activityboon, parent, false)
        return ViewHolder(view)
    }

    /**
     * 跳转到福利详情页面
     *
     * @param welfare
     */
    private fun openPostFromAd(welfare: ActivityBoonBean) {
        // Copies the four fields that PostInfoBean needs; the card path instead passes empty
        // strings for img and postid.
        val img = welfare.img
        val url = welfare.url
        val id = welfare.id
        val postid = welfare.postid
        //跳转到福利详情页面
        openPostInfoFragment(img, url, id, postid)
    }

    /**
     * 跳转到推荐应用详情页面
     *
     * @param welfare
     */
    private fun openRecommendFromAd(welfare: ActivityBoonBean) {
        // Builds an OpenAppBean from the entry's appKey, appName and url, and hands it to
        // MarketUtil.openRecommendApp.
        val info = OpenAppBean()
        info.appKey = welfare.appKey
        info.appName = welfare.appName
        info.url = welfare.url
        //跳转到推荐页面
        MarketUtil.openRecommendApp(info)
    }

    /**
     * 发送消息给中转fragment加载福利详情页面
     */
    private fun openPostInfoFragment(img: String, url: String, id: String, postid: String) {
        // Opens nothing directly: it posts under the "LOAD_FRAGMENT_FRAGMENT" tag a
        // LoadFramgentBean naming "POSTINFO_FRAGMENT", and whichever receiver subscribes to that
        // tag does the loading.
        RxBus.get().post("LOAD_FRAGMENT_FRAGMENT", LoadFramgentBean("POSTINFO_FRAGMENT", PostInfoBean(img, url, id, postid)))

    }

    /**
     * 处理下载应用
     */
    private fun runAppAction(welfare: ActivityBoonBean) {
        // An installed app is launched. Online, a downloaded app goes straight to
        // openRecommendFromAd, and an undownloaded one does too on WiFi but asks first on mobile
        // data. Offline, a downloaded app is installed and anything else shows a toast.
        if (ApkUtil.isInstalled(welfare.appKey)) {
            //如果已安装就直接打开应用
            ApkUtil.launchApp(welfare.appKey, false)
        } else if (CommonUtil.isNetworkActive(context)) {
            //有网的话
            if (ApkUtil.isDownloaded(welfare.appKey)) {
                //如果应用已经下载就直接打开
                openRecommendFromAd(welfare)
            } else {
                // On mobile data the user must confirm through NetTipDialog, which shows appName
                // and appSize; only confirm continues.
                if (CommonUtil.isMobileNetwork()) {
                    //如果是移动网络显示提示
                    val netTipDialog = NetTipDialog(context, welfare.appName, welfare.appSize, object : NetTipDialog.NetTipListener {
                        override fun confirm() {
                            //如果点击继续就打开应用
                            openRecommendFromAd(welfare)
                        }

                        // Cancel deliberately does nothing, leaving the user on the list.
                        override fun cancel() {}
                    })
                    // Queued through FifoDialogManager instead of being shown directly, so it
                    // waits behind any dialog already showing.
                    FifoDialogManager.showDialog(netTipDialog)
                } else {
                    //否则就直接下载
                    openRecommendFromAd(welfare)
                }
            }
        } else {
            //没网的话
            //如果下载好了就安装应用
            if (ApkUtil.isDownloaded(welfare.appKey)) {
                // Offline install works only from an already-downloaded package, located by
                // appKey.
                ApkUtil.installApk(welfare.appKey)
            } else {
                ToastUtil.showToastShort(UIUtil.getString(R.string.hint_network_error))
            }
        }
    }


    /**
     * Holder for position 0. The LayoutUtil sizing runs once in init when the holder is created,
     * not on each bind.
     */
    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initLinView(itemView.img_ad, 1320f, 0f, 0f, 0f, 0f, 15f)

        }
    }


    /**
     * Plain welfare row holder. All LayoutUtil sizing, padding and text sizes are applied once at
     * creation, because they depend only on the layout and not on the bound entry.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initLinView(itemView.lin_boon, 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtil.initPadding(itemView.lin_boon, 30f, 30f, 30f, 0f)
            LayoutUtil.initRelWH(itemView.tv_boon_title, 0f, 75f)
            LayoutUtil.initPadding(itemView.tv_boon_title, 30f, 0f, 30f, 0f)
            LayoutUtil.initTs(itemView.tv_boon_title, 50)

            LayoutUtil.initLinWH(itemView.rel_item_boon_btm, 0f, 160f)
            LayoutUtil.initRelView(itemView.pl_headicons, 0f, 100f, 20f, 0f, 0f, 0f)
            LayoutUtil.initRelMargins(itemView.tv_activitynum, 15f, 0f, 0f, 0f)
            LayoutUtil.initTs(itemView.tv_activitynum, 40)
            LayoutUtil.initRelWH(itemView.tv_readcount_icon, 58f, 58f)
            LayoutUtil.initRelMargins(itemView.tv_readcount, 15f, 0f, 30f, 0f)
            LayoutUtil.initTs(itemView.tv_readcount, 40)
        }
    }

    /**
     * Ad row holder; its sizing and padding are applied once at creation, as in ViewHolder.
     */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initLinView(itemView.rel_item_ad, 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtil.initPadding(itemView.rel_item_ad, 30f, 30f, 30f, 30f)
            LayoutUtil.initRelWH(itemView.tv_ad_title, 0f, 75f)
            LayoutUtil.initPadding(itemView.tv_ad_title, 30f, 0f, 30f, 0f)
            LayoutUtil.initTs(itemView.tv_ad_title, 50)
        }
    }

    /**
     * Video ad row holder; only the outer container is sized and padded, and the overlays keep
     * their layout dimensions.
     */
    private inner class AdVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtil.initLinView(itemView.rel_video, 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtil.initPadding(itemView.rel_video, 30f, 30f, 30f, 30f)
        }
    }

    /**
     * Card rows receive no LayoutUtil sizing and use the inflated layout as it is.
     */
    private inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
