/*
 * Selects and prepares startup-screen ads: it keeps parsed ad lists, downloads and unpacks their
 * material into per-ad folders, and picks one entry to show. onDataAssembled fills cachedAdList,
 * selfAdList and algorithmAdList depending on the switches. onListsUpdated then runs the
 * processing for each list, and onItemReady downloads one item's material before calling
 * moveToNextStatic. At display time getAdJson returns stored ad JSON, a third-party marker or
 * common media JSON. getFirstValidAdJson narrows a parsed list to one entry and records
 * displayable picks in lastBean for getCurrentAd.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMaterialType;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.VideoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：开屏广告相关业务处理
 */
public class BBAdStartupBo extends BBAdBaseBo {
    // 开屏的封面图
    private final String firstFrameFileName = "videoFirstFrame.png";

    /**
     * The position "1" set here matches the key that getEmptyJson passes to getDefaultSelfAdData
     * for the default data.
     */
    public BBAdStartupBo() {
        logTag = "开屏";
        positionName = "startup/";
        // 开屏广告的广告位为1
        setAdPosition("1");
    }

    /*
     * 从已经处理完成的列表中，找到有效，资源已经ready的广告
     * @param jsonStr 已经产生的广告列表json
     *
     * @return 返回符合条件的广告json
     */
    @Override
    public String getFirstValidAdJson(String jsonStr) {
        Gson gsonTransform = new Gson();
        List<AdDetailBean> beanList = gsonTransform.fromJson(jsonStr, new TypeToken<List<AdDetailBean>>() {
        }.getType());

        // Entries are tried in list order and the first that passes wins, so the list order is the
        // priority; if nothing passes, the empty string at the end is returned.
        for (AdDetailBean bean : beanList) {
            // 用户类型不符合，继续下一个数据
            if (!BusinessAdUtil.isShowDGByUserType(bean.getAdType(), bean.userType)) {
                continue;
            }

            if (!WeMediaHelper.isAdValid(bean)) {
                continue;
            }

            // 先判断资源是否足够，如果返回false，直接去下一个数据
            if (!isAdResourceReady(bean)) {
                continue;
            }

            // 显示时长的判断
            if (isAdDisplayable(bean)) {
                // A displayable ad whose resource needs refreshing is skipped rather than shown,
                // so stale material is never displayed. Only this branch records lastBean and
                // bumps the show count.
                if (shouldUpdateResource(bean)) {
                    continue;
                }
                // 满足条件，记录当前广告
                lastBean = bean;
                // 显示更新（开屏上的）
                updateShowNum(bean);
                // 转为mediabean
                return getAdMediaJson(bean);
            } else {
                // 自营广告
                if (BusinessAdUtil.isSelfAd(bean.getAdType())) {
                    // A self ad that fails isAdDisplayable (for example a video while the screen
                    // is vertical) can still be returned here, but unlike the branch above it
                    // neither sets lastBean nor updates the show count.
                    if (isSelfAdAvailable(bean)) {
                        return getAdMediaJson(bean);
                    } else {
                        continue;
                    }
                } else {
                    // wifi下可以返回
                    if (NetUtil.isWiFiActive()) {
                        // A non-self ad that is not displayable is returned only on WiFi;
                        // otherwise the loop moves on. Example: a VIDEO ad with isScreenVertical
                        // true fails isAdDisplayable, and with WiFi active its media JSON is
                        // returned.
                        return getAdMediaJson(bean);
                    }
                }
            }
        }
        return "";
    }

    @Override
    public boolean hasImageUrl(AdDetailBean bean) {
        // Checks only the fields of the ad data, through isMaterialComplete or the image URL, and
        // not the downloaded files.
        return hasAdResource(bean);
    }

    @Override
    public boolean isResourceMissing(AdDetailBean bean) {
        // Unlike hasImageUrl, this checks the local files under the ad's resource folder.
        return !isAdResourceReady(bean);
    }

    /**
     * 获取广告配置数据最终结果时回掉
     */
    @Override
    public void onDataAssembled(DomesticDataBean bean) {
        // 开关关闭，或者是国际版，数据置灰不做处理
        if (AdManagerPao.isAdStartUpOpen() && !ApkUtil.isDomesticChannelInternationalApp()) {
            // 将开屏数据缓存
            cachedAdList = getAdsForShow(bean.getAd());
        }
        // 传媒广告
        if (isMediaStartupEnabled()) {
            // The two media lists are reassigned only while media startup is enabled; when it is
            // off they keep their previous contents, as does cachedAdList when the startup switch
            // is off.
            selfAdList = filterAdsWithImage(bean.getCommon());
            algorithmAdList = filterAdsWithImage(bean.getSpecage());
        }
    }

    /**
     * 真实广告位的数据处理完成回调
     */
    @Override
    public void onListsUpdated() {
        // 开屏
        processCachedAdList();
        // 传媒
        processSelfAdList();
        // The startup list is processed first, then self ads, then algorithm ads.
        processAlgorithmAdList();
    }

    /**
     * 素材下载
     *
     * @param bean
     */
    @Override
    public void onItemReady(AdDetailBean bean) {
        // 异常保护
        if (bean == null) {
            return;
        }

        // 广告并且有压缩包文件的才走下载+解压的流程
        if (BusinessAdUtil.isAd(bean.getAdType()) && !TextUtils.isEmpty(bean.getAdZip())) {
            // Zip material goes download, then unzip, then first-frame and local-time saving.
            // Success and download failure both end in moveToNextStatic.
            downloadZipAd(bean, bean.getAdZip(), new ADDownloadListener() {
                @Override
                public void onBeforeDownload(AdDetailBean bean) {

                }

                @Override
                public void onSuccess(AdDetailBean bean, BaseDownloadInfo downloadInfo) {
                    if (downloadInfo == null) {
                        return;
                    }
                    unzipAd(downloadInfo.getFilePath(), bean, new Unzip4ADListener() {

                        @Override
                        public void onUnzipComplete(AdDetailBean bean) {
                            BBLogUtil.e(logTag, "解压成功");
                            // This must follow the unzip because it reads the extracted video. The
                            // cover it writes is required by isMaterialFilesReady, so without it a
                            // VIDEO ad never counts as ready.
                            saveVideoFirstFrame(bean);
                            saveLocalTime(bean);
                            moveToNextStatic();
                        }
                    });

                }

                @Override
                public void onFailed2(AdDetailBean bean, BaseDownloadInfo downloadInfo) {
                    // 下载失败，直接开始下一个广告
                    moveToNextStatic();
                }
            });
        } else {
            // Other material is downloaded directly. For ads, the show event is sent before the
            // download starts and the open event after it succeeds.
            downloadAd(bean, new ADDownloadListener() {

                @Override
                public void onBeforeDownload(AdDetailBean bean) {
                    onAdReady(bean);
                }

                @Override
                public void onSuccess(AdDetailBean bean, BaseDownloadInfo downloadInfo) {
                    if (downloadInfo == null) {
                        return;
                    }
                    BBLogUtil.d(logTag, "图片存放地址：" + downloadInfo.getFilePath());
                    sendOpenEventIfAd(bean);
                    moveToNextStatic();
                }

                @Override
                public void onFailed2(AdDetailBean bean, BaseDownloadInfo downloadInfo) {
                    // 下载失败，直接开始下一个广告
                    moveToNextStatic();
                }
            });
        }
    }

    /**
     * 位置的广告策略配置（转换到对应类）
     *
     * @return
     */
    @Override
    public String getAdJson() {
        // Precedence: stored ad data under adKey when the startup switch is on and the app is
        // neither international nor dueros; otherwise the paid/third-party/media chain below.
        BBLogUtil.e(logTag, "=== getLocalApkData ===");

        // 开屏广告开关打开，且不是国际版和duerosApp时，先取广告数据
        if (AdManagerPao.isAdStartUpOpen() && !ApkUtil.isDomesticChannelInternationalApp() && !ApkUtil.isDuerosApp()) {
            String adDataStr = getPrivateData(adKey);
            BBLogUtil.e(logTag, "getAdData === " + adDataStr);
            if (!TextUtils.isEmpty(adDataStr)) {
                return adDataStr;
            }
        }

        return getOpenScreenAdData();
    }

    /**
     * 开屏广告
     *
     * @return
     */
    private String getOpenScreenAdData() {
        // Paid accounts skip the third-party marker and fall back to media ads. Unpaid accounts
        // get the marker only when isOpenScreenReady reports true.
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("show open screen error: has been paid");
            return getMediaAdData();
        } else {
            if (AdManagerPao.isOpenScreenReady()) {
                return buildThirdAdJson();
            } else {
                return getMediaAdData();
            }
        }
    }

    /**
     * 传媒广告
     *
     * @return
     */
    private String getMediaAdData() {
        // duerosApp 不展示媒体广告
        if (ApkUtil.isDuerosApp()) {
            // Together with getAdJson, a dueros app can only receive the third-party marker or an
            // empty string.
            return "";
        }
        if (isMediaStartupEnabled()) {
            return getCommonAdJson();
        }
        return "";
    }

    /**
     * 获取配置默认的空素材
     *
     * @return
     */
    @Override
    public String getEmptyJson() {
        // defaultDataList is replaced on each call before getDefaultAdJson reads it, so the parse
        // must come first.
        String defaultJson = AdManagerPao.getDefaultSelfAdData("1");
        // 默认开屏广告数据
        defaultDataList = new Gson().fromJson(defaultJson, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        return getDefaultAdJson();
    }

    /**
     * 图片路径
     *
     * @param infoBean
     * @return
     */
    @Override
    public String getImagePath(DefaultDataBean infoBean) {
        // 默认数据
        return App.get().isScreenVertical ? infoBean.getVerticalImage() : infoBean.getImage();
    }

    /**
     * 判断资源是否ready
     * 素材不足，直接淘汰
     */
    private boolean isAdResourceReady(AdDetailBean bean) {
        // Ad types need their unzipped material files; other types are checked with
        // isResourceExists.
        if (bean == null) {
            return false;
        }

        if (BusinessAdUtil.isAd(bean.getAdType())) {
            return isMaterialFilesReady(bean);
        } else {
            return isResourceExists(bean);
        }
    }

    /**
     * 有图
     * bean から素材があるかチェック。
     */
    private boolean hasAdResource(AdDetailBean bean) {
        if (bean == null) {
            return false;
        }

        // The ad path requires the zip URL and material fields; other types need only a non-empty
        // image URL for the current orientation.
        if (BusinessAdUtil.isAd(bean.getAdType())) {
            return isMaterialComplete(bean);
        } else {
            return !TextUtils.isEmpty(getDisplayImageUrl(bean));
        }
    }

    /**
     * 元のデータから素材があるかチェックする。
     * ローカルファイルの存在は確認しない。
     */
    private boolean isMaterialComplete(AdDetailBean bean) {
        if (bean == null) {
            return false;
        }

        // Only the first material is examined, and an ad without a zip URL is never complete.
        // Example: IMAGE_AND_AUDIO with an image but an empty audio name returns false.
        if (TextUtils.isEmpty(bean.getAdZip())) {
            return false;
        }

        List<MaterialBean> materials = bean.getMvMaterialList();
        if (CollectionUtil.isEmpty(materials)) {
            return false;
        }

        MaterialBean material = materials.get(0);
        ADMaterialType type = material.getADMaterialType();
        // A video needs only its video file name here; no image is checked.
        if (type == ADMaterialType.VIDEO) {
            return !TextUtils.isEmpty(material.getVideo());
        }
        // 画像が必ず必要
        if (TextUtils.isEmpty(material.getADImageByScreenOrientation())) {
            return false;
        }
        // 音声広告の場合、音声が必要
        if (type == ADMaterialType.IMAGE_AND_AUDIO || type == ADMaterialType.GIF_AND_AUDIO) {
            return !TextUtils.isEmpty(material.getAudio());
        } else {
            return true;
        }
    }

    /**
     * Rejects null, a user-type mismatch and an empty material list, and rejects a first material
     * of type VIDEO when the screen is vertical.
     */
    @Override
    public boolean isAdDisplayable(AdDetailBean bean) {
        if (bean == null) {
            return false;
        }

        // 是否类型匹配
        if (!BusinessAdUtil.isShowDGByUserType(bean.getAdType(), bean.userType)) {
            return false;
        }

        // 视频广告竖屏不展示
        List<MaterialBean> materials = bean.getMvMaterialList();
        if (CollectionUtil.isEmpty(materials)) {
            return false;
        }
        MaterialBean material = materials.get(0);
        if (material.getADMaterialType() == ADMaterialType.VIDEO && App.get().isScreenVertical) {
            return false;
        }

        return true;
    }

    private boolean isMaterialFilesReady(AdDetailBean bean) {
        if (bean == null) {
            return false;
        }

        List<MaterialBean> materials = bean.getMvMaterialList();
        if (CollectionUtil.isEmpty(materials)) {
            return false;
        }

        MaterialBean material = materials.get(0);
        ADMaterialType type = material.getADMaterialType();
        // For video, the cover file is required as well. It is written by saveVideoFirstFrame
        // after the unzip, not taken from the zip.
        if (type == ADMaterialType.VIDEO) {
            // 视频+封面图要都存在
            boolean hasVideoFile = isFileReady(bean, material.getVideo());
            boolean hasFirstFrame = isFileReady(bean, firstFrameFileName);
            return hasVideoFile && hasFirstFrame;
        }

        // 图片文件，是必须的
        if (!isFileReady(bean, material.getADImageByScreenOrientation())) {
            return false;
        }
        // 音声広告、audio文件
        if (type == ADMaterialType.IMAGE_AND_AUDIO || type == ADMaterialType.GIF_AND_AUDIO) {
            return isFileReady(bean, material.getAudio());
        } else {
            return true;
        }
    }

    private boolean isFileReady(AdDetailBean bean, String fileName) {
        if (bean == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        // Files are resolved as getResourceDir(bean) + "/" + fileName, the same layout that
        // getAdFilePath and saveVideoFirstFrame use.
        return BBFileUtil.checkFile(getAdFilePath(bean, fileName));
    }

    private String getAdFilePath(AdDetailBean bean, String mediaPath) {
        return getResourceDir(bean) + "/" + mediaPath;
    }

    @Override
    public void endRequest() {
        // After the base teardown, hasRequested is reset so that a later request can run again.
        super.endRequest();
        hasRequested = false;
    }

    public AdDetailBean getCurrentAd() {
        // Returns the entry last recorded by the displayable branch of getFirstValidAdJson. The
        // self-ad and WiFi returns do not update it.
        return lastBean;
    }

    @Override
    public String getAdImageUrl(AdDetailBean bean) {
        // Uses the same choice as getDisplayImageUrl: the vertical image when the screen is
        // vertical, the landscape image for one-age self ads in landscape, otherwise the plain
        // image.
        return App.get().isScreenVertical ?
                bean.getVerticalImage() :
                // 横屏广告图和竖屏广告图不一致
                (BusinessAdUtil.isOneAgeSelfAd(bean.getMediaType()) ? bean.getLandscapeImage() : bean.getImage());
    }

    @Override
    public String getDisplayImageUrl(AdDetailBean bean) {
        if (App.get().isScreenVertical) {
            return bean.getVerticalImage();
        }
        if (BusinessAdUtil.isOneAgeSelfAd(bean.getMediaType())) {
            return bean.getLandscapeImage();
        }
        return bean.getImage();
    }

    private boolean isMediaStartupEnabled() {
        // Media startup ads are off for combined-transport builds and super apps, or whenever the
        // media startup switch is closed.
        return !ApkUtil.isCombinedTransport() &&
                // 超级app阻断传媒广告
                !ApkUtil.isSuperApp4U3D() &&
                AdManagerPao.isMediaStartUpOpen();
    }

    /**
     * 第三方广告
     */
    private String buildThirdAdJson() {
        ADMediaBean bean = new ADMediaBean();
        // Only the ad type is set on the bean before serialising, so the JSON carries the type
        // "thirdad" and little else.
        bean.setAdType("thirdad");
        String jsonStr = new Gson().toJson(bean);
        BBLogUtil.e(logTag, "str = " + jsonStr);
        return jsonStr;
    }

    private void sendShowEvent(AdDetailBean bean) {
        // The event carries the ad's open-type string and its id.
        UmengAnalytics.get().sendEventWithMap(
                "81213C15B554E6CA6AA62181F02590DA",
                BusinessAdUtil.getOpenTypeString(bean.getOpenType()),
                bean.getId()
        );
    }

    private void sendOpenEvent(AdDetailBean bean) {
        UmengAnalytics.get().sendEventWithMap(
                "5CF41279B210AA7EEF97EBEED44C028A",
                BusinessAdUtil.getOpenTypeString(bean.getOpenType()),
                bean.getId()
        );
    }

    /**
     * Called from onBeforeDownload, so the show event for ad types is sent before any material is
     * fetched.
     */
    final void onAdReady(AdDetailBean bean) {
        if (BusinessAdUtil.isAd(bean.getAdType())) {
            sendShowEvent(bean);
        }
    }

    /**
     * Called only after a successful direct download, so a failed download sends no open event.
     */
    final void sendOpenEventIfAd(AdDetailBean bean) {
        if (BusinessAdUtil.isAd(bean.getAdType())) {
            sendOpenEvent(bean);
        }
    }

    @Override
    public ADMediaBean toADMediaBean(AdDetailBean bean) {
        if (bean == null) {
            return null;
        }

        // Copies the ad's display, app-link and tracking fields one by one into a new media bean.
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setAdType(bean.getAdType());
        mediaBean.setMediaAge(bean.getMediaAge());
        mediaBean.setVertiserId(bean.getVertiserId());
        mediaBean.setAppKey(getAppKey2(bean));
        mediaBean.setAppName(bean.getAppName());
        mediaBean.setAppLink(bean.getOpenUrl());
        mediaBean.setOpenType(bean.getOpenType());
        mediaBean.setAdID(bean.getId());
        mediaBean.setMediaType(bean.getMediaType());
        mediaBean.setUpdateTime(bean.getUpdateTime());
        mediaBean.setAppSize(bean.getAppSize());
        mediaBean.setIdent(bean.getIdent());
        mediaBean.setShowNum(bean.getShowNum());
        mediaBean.setLocalImagePath(getLocalFilePath(bean));
        mediaBean.setTag(bean.getTag());
        mediaBean.setShowMark(bean.getShowMark());
        mediaBean.setIsParentVerify(bean.getIsParentVerify());
        mediaBean.setOid(bean.getOid());
        mediaBean.setIsSystemBrowser(bean.getIsSystemBrowser());
        mediaBean.isSelfProduct = bean.isSelfProduct;
        mediaBean.userType = bean.userType;
        mediaBean.sequenceNumber = bean.sequenceNumber;
        mediaBean.setWebIsShareEntrance(bean.getWebIsShareEntrance());
        mediaBean.setWebIsLandscape(bean.getWebIsLandscape());
        mediaBean.setIsDirectDownload(bean.getIsDirectDownload());

        List<MaterialBean> materials = bean.getMvMaterialList();
        if (!CollectionUtil.isEmpty(materials)) {
            // Names the cover file on the first material so the consumer can resolve it against
            // folderPath alongside the video.
            materials.get(0).videoFirstFrame = firstFrameFileName;
            mediaBean.setMvMaterialList(materials);
        }

        // folderPath is the same resource directory where the unzipped files and the cover are
        // stored.
        mediaBean.folderPath = getResourceDir(bean);
        return mediaBean;
    }


    /**
     * Writes the cover only for ad types whose first material is VIDEO and whose video file
     * exists. Any missing piece returns silently, and the ad then stays not ready.
     */
    final void saveVideoFirstFrame(AdDetailBean bean) {
        if (bean == null) {
            return;
        }

        if (!BusinessAdUtil.isAd(bean.getAdType())) {
            return;
        }

        List<MaterialBean> materials = bean.getMvMaterialList();
        if (CollectionUtil.isEmpty(materials)) {
            return;
        }

        MaterialBean material = materials.get(0);
        if (material.getADMaterialType() != ADMaterialType.VIDEO) {
            return;
        }

        if (!isFileReady(bean, material.getVideo())) {
            return;
        }

        Bitmap bitmap = VideoUtil.getFrameAtFirstTime(getAdFilePath(bean, material.getVideo()));
        if (bitmap == null) {
            return;
        }

        // The PNG name must equal firstFrameFileName, because isMaterialFilesReady and
        // toADMediaBean look for that name.
        BBFileUtil.savePNG(bitmap, getResourceDir(bean) + "/" + firstFrameFileName);
    }
}
