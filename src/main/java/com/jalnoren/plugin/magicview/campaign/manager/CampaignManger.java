/*
 * Fetches the campaign list, caches each campaign's image on local storage, and reports the fetch
 * as over through a one-time Runnable posted to the main thread. fetchCampaigns moves to a
 * ThreadManager thread, reads the A/B test group, and requests the campaigns. On success it stores
 * the list, syncs show counts and goes to reportCampaigns. pendingImages counts the image outcomes
 * still open, and the last call to imageSettled triggers endFetch. getCampaignByType returns a
 * campaign only once its image file exists, and remembers the card campaign that isInTestGroup
 * checks.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CampaignManger {
    /** 欢迎页 */
    public static final String TYPE_WELCOME = "1";
    /** 卡片页 */
    public static final String TYPE_CARD = "2";

    /** ab测 id */
    private static String abTestId = "cd4172fe91de42b5178a6db7a2198fcf";
    /** ab测 name */
    private static String abTestName = "campaign";
    /** ab测 默认组 */
    private static String defaultTestGroup = "userA";
    /** ab测 组值 */
    public static String abTestGroup = "0";
    /** 欢迎页存放路径 */
    private static final String welcomeDirName = "campaign/welcome/";
    /** 卡片页存放路径 */
    private static final String cardDirName = "campaign/card/";

    /**
     * Replaced as a whole on each successful fetch and never changed in place; readers that hold
     * the old reference keep iterating the old list.
     */
    private List<CampaignBean> campaignList = new ArrayList<>();
    /**
     * Set only by getCampaignByType(TYPE_CARD), so isInTestGroup returns false until that call has
     * found a card with a cached image.
     */
    private CampaignBean cardCampaign;
    private static CampaignManger instance = new CampaignManger();
    /** Runs on the main thread once a fetch has ended (campaigns and their images in, or failed). */
    private Runnable fetchDone;
    /**
     * Read and written only under this object's lock: the synchronized block in reportCampaigns
     * and the synchronized imageSettled.
     */
    private int pendingImages;

    private CampaignManger() {

    }

    public static CampaignManger getInstance() {
        return instance;
    }

    /** 获取活动 */
    public void fetchCampaigns() {
        // Passing null keeps any callback already registered instead of clearing it.
        fetchCampaigns(null);
    }

    /**
     * Fetches the campaigns; done runs on the main thread once the list and its images are in,
     * or when there is no network or the request fails.
     */
    public void fetchCampaigns(Runnable done) {
        // A new non-null callback replaces one still waiting, so only the latest one runs when the
        // fetch ends.
        if (done != null) {
            fetchDone = done;
        }
        // Without a network the callback is posted at once, so callers never wait on a request
        // that was not sent.
        if (!NetUtil.isNetActive()) {
            endFetch();
            return;
        }
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // If the result is empty, "userA" is sent as the group, but abTestGroup keeps its
                // earlier value ("0" before any fetch has set it). In that case isInTestGroup
                // matches neither group.
                AiolosAnalytics.get().requestABTest(abTestId, abTestName);
                String abTen = AiolosAnalytics.get().getABTestResult(abTestId, abTestName);
                if (TextUtils.isEmpty(abTen)) {
                    abTen = defaultTestGroup;
                } else {
                    abTestGroup = abTen;
                }
                String url = CampaignApiManage.getActivityUrl();
                // "2,1" asks for both type codes defined above: card "2" and welcome "1".
                CampaignApiManage.getApiService()
                        .requestCampaigns(url, "2,1",abTen)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BBResponseObserver<CampaignResponseBean>() {
                            @Override
                            public void onSuccess(CampaignResponseBean campaignResponseBean) {
                                super.onSuccess(campaignResponseBean);
                                LogUtil.e("Nemo", new Gson().toJson(campaignResponseBean));
                                // The status is compared as the string "1". A null or non-1
                                // response ends the fetch and keeps the previous list.
                                if (campaignResponseBean != null && "1".equals(campaignResponseBean.getStatus())) {
                                    campaignList = campaignResponseBean.getData();
                                    CampaignShowCountManger.getInstance().syncCampaigns(campaignList);
                                    reportCampaigns();
                                } else {
                                    endFetch();
                                }
                            }

                            @Override
                            public void onFail(Response<CampaignResponseBean> response, Throwable throwable) {
                                super.onFail(response, throwable);
                                // 失败
                                UmengAnalytics.get().sendEvent("D56A8E819F0AAC017AFC2173F63A0C98");
                                // The failure event goes to both analytics clients before the
                                // callback is released.
                                AiolosAnalytics.get().recordEvent("D56A8E819F0AAC017AFC2173F63A0C98");
                                endFetch();
                            }
                        });
            }
        });
    }

    /** 上报 */
    private void reportCampaigns() {
        synchronized (this) {
            // The extra 1 is held by the loop itself, so images that settle at once (cached
            // already, or no image) cannot bring the count to zero before every campaign is
            // started. For example, with 3 campaigns the count starts at 4; the three outcomes and
            // the call after the loop bring it to 0 in any order.
            pendingImages = 1 + (campaignList == null ? 0 : campaignList.size());
        }
        if (campaignList != null && campaignList.size() > 0) {
            for (CampaignBean bean : campaignList) {
                UmengAnalytics.get().sendEvent("DDE5DCA996AAEAEC6DA2A8F40626E4F7", bean.getCode());
                AiolosAnalytics.get().recordEvent("DDE5DCA996AAEAEC6DA2A8F40626E4F7", bean.getCode());
                cacheCampaignImage(bean);
            }
        }
        // Releases the loop's own count. With an empty or null list, this single call ends the
        // fetch.
        imageSettled();
    }

    /** One campaign image is cached or could not be had; the fetch ends with the last one. */
    private synchronized void imageSettled() {
        // Uses <= 0 and not == 0. endFetch clears fetchDone, so calls after zero do nothing and
        // the callback runs at most once per fetch.
        if (--pendingImages <= 0) {
            endFetch();
        }
    }

    private void endFetch() {
        // Reads the field and clears it before posting, so a second endFetch finds null and does
        // not post again.
        final Runnable done = fetchDone;
        fetchDone = null;
        if (done != null) {
            UIUtil.postTaskSafely(done);
        }
    }

    /** 是否属于测试组 */
    public boolean isInTestGroup() {
        if (cardCampaign == null){
            return false;
        }
        // The stored group and the card campaign id must match as a pair. The group alone is not
        // enough.
        if ("userA".equals(abTestGroup) && "145".equals(cardCampaign.getId())){
            return true;
        }
        // 命中了userB 组
        return "userB".equals(abTestGroup) && "146".equals(cardCampaign.getId());
    }

    /** 通过类型获取活动 */
    public CampaignBean getCampaignByType(String type) {
        // An empty type or a null list gives null.
        if (TextUtils.isEmpty(type) || campaignList == null) {
            return null;
        }
        for (CampaignBean bean : campaignList) {
            if (type.equals(bean.getType())) {
                // Skips campaigns whose image is not yet on disk. Among those that pass, the first
                // one in list order wins for its type.
                if (!TextUtils.isEmpty(bean.getImgPath()) && new File(bean.getImgPath()).exists()) {
                    // 是否为卡片类型
                    if (TYPE_CARD.equals(bean.getType())){
                        cardCampaign = bean;
                    }
                    return bean;
                }
            }
        }
        return null;
    }

    /** Whether the file name belongs to the image of a campaign in the current list. */
    private boolean isCurrentImage(String name) {
        // Keeps a local copy of the reference, so a fetch that replaces campaignList during the
        // loop does not switch lists halfway through.
        List<CampaignBean> list = campaignList;
        if (list != null) {
            for (CampaignBean bean : list) {
                // Cached names are the MD5 of the full image URL plus an extension, so a prefix
                // match finds the file whatever its extension.
                if (!TextUtils.isEmpty(bean.getImg())
                        && name.startsWith(MD5.MD5Encode(UrlUtil.getUrl4ResourceUrl() + bean.getImg()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 缓存图片 */
    private void cacheCampaignImage(final CampaignBean campaign) {
        // A campaign with no image still counts toward pendingImages, so it settles here.
        if (TextUtils.isEmpty(campaign.getImg())) {
            imageSettled();
            return;
        }
        final String url = UrlUtil.getUrl4ResourceUrl() + campaign.getImg();
        String sdPath = "";
        // The storage root depends on the writeSDCard flag. The type directory is joined to it by
        // plain string concatenation.
        if (App.get().writeSDCard) {
            sdPath = C.Path.PUBLIC_PATH;
        } else {
            sdPath = App.get().getFilesDir().getPath();
        }
        // Campaigns of any other type are stored in the root itself. The old-file cleanup below
        // lists only the welcome and card directories.
        if (TYPE_WELCOME.equals(campaign.getType())) {
            sdPath += welcomeDirName;
        } else if (TYPE_CARD.equals(campaign.getType())) {
            sdPath += cardDirName;
        }
        String imageName = MD5.MD5Encode(url);
        String sdURL = ".gif";
        // The extension comes from the URL suffix, and the initial ".gif" is always overwritten.
        // For example, a URL ending in ".webp" or with no extension is saved as ".png".
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            sdURL = ".gif";
        } else if (url.endsWith(".jpg") || url.endsWith(".JPG")) {
            sdURL = ".jpg";
        } else if (url.endsWith(".jpeg") || url.endsWith(".JPEG")) {
            sdURL = ".jpeg";
        } else {
            sdURL = ".png";
        }
        final String filePath = sdPath + imageName + sdURL;
        File fileImg = new File(filePath);
        // A cached file is reused without downloading. Setting imgPath here is what lets
        // getCampaignByType return the campaign.
        if (fileImg.exists()) {
            campaign.setImgPath(filePath);
            imageSettled();
            return;
        }
        // 删除旧文件
        File files[] = (TYPE_WELCOME.equals(campaign.getType()) || TYPE_CARD.equals(campaign.getType()))
                ? new File(sdPath).listFiles() : null;
        // Runs only when this campaign's file is missing. It deletes every file in the type
        // directory whose name does not start with the hash of an image in the current list, so
        // images of other current campaigns are kept.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (!isCurrentImage(file.getName())) {
                    file.delete();
                }
            }
        }
        // Creates the type directory, since it may not exist yet on first use.
        if (!fileImg.getParentFile().exists()) {
            fileImg.getParentFile().mkdirs();
        }
        // 下载文件
        String taskId = DownloadManagerPao.startSimpleDownload(url
                , DownloadManagerPao.getFilePath(url, sdURL, imageName, sdPath)
                , false
                , new DownloadListener() {
                    @Override
                    public void onStart(BaseDownloadInfo baseDownloaInfo) {

                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo baseDownloaInfo) {

                    }

                    @Override
                    public void onCompleted(BaseDownloadInfo baseDownloaInfo) {
                        // 重置路径
                        campaign.setImgPath(filePath);
                        // imgPath is set only when the download completes.
                        imageSettled();
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo baseDownloaInfo, int errCode, String errInfo) {
                        // A failed download still settles, so the fetch ends without this image,
                        // and getCampaignByType then skips this campaign.
                        imageSettled();
                    }

                    @Override
                    public void onPause(BaseDownloadInfo baseDownloaInfo) {
                        // A paused download also settles, so a stalled download cannot hold the
                        // callback back.
                        imageSettled();
                    }
                });
        // without the download plugin nothing is fetched
        if (taskId == null) {
            // No listener callback is counted on when no task id comes back, so the image is
            // settled here.
            imageSettled();
        }
    }
}
