/*
 * Caches the ad data list as JSON on disk and downloads each ad's three images in turn, but only
 * over WiFi. processList keeps those of the first ten beans that have all three image URLs and at
 * least one missing local file, then starts a chain. In that chain, downloadImage either skips a
 * file that already exists or starts a download whose completion or failure calls downloadNext.
 * downloadNext then moves to the bean's next URL or on to the next bean. The chain shares
 * currentBean, imageUrls, downloadIndex and dataIndex, so one chain should run at a time.
 * initLists must run before processList.
 */
package com.jalnoren.plugin.babybusad.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.babybusad.utils.FileUtil;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：算法数据管理
 */
public class AlgorithmDataManager {

    private static final String LOG_TAG = "算法数据:";
    private static AlgorithmDataManager instance;
    private String cacheDir = C.Path.SDCARD_SELF_PATH + "/algorithm/";
    private String jsonFileName = "algorithm.json";
    /**
     * In-memory copy of the cached JSON, filled lazily by getAlgorithmJson; saveAlgorithmData
     * writes the file but does not update this field.
     */
    private String cachedJson;

    /**
     * Beans whose three images were each attempted, keyed by ident, whether each download
     * succeeded or failed; a later bean with the same ident replaces the earlier entry.
     */
    private Map<String, AdDetailBean> finishedItems;
    /**
     * Holds the three URLs of currentBean only, cleared before the next bean's URLs are added.
     */
    private List<String> imageUrls;
    // Current data bean for downloading resource
    private AdDetailBean currentBean;
    /**
     * Position 0 to 2 in imageUrls of the image now being fetched.
     */
    private int downloadIndex;
    // The index of the current item in downloadList
    private int dataIndex;
    // Need to download ads list
    private List<AdDetailBean> downloadList;

    private AlgorithmDataManager() {
    }

    /**
     * Pre-setting data
     */
    private void prepareCurrentItem() {
        // Queues the large image for the screen, logo and small image in that order. downloadNext
        // relies on exactly three entries per bean, so adding or removing a URL here breaks its
        // index wrap at 3.
        BBLogUtil.e(LOG_TAG, "========readyData==========");
        if (!downloadList.isEmpty() && dataIndex < downloadList.size()) {
            currentBean = downloadList.get(dataIndex);
            imageUrls.add(getImageUrlForScreen(currentBean));
            imageUrls.add(currentBean.getLogo());
            imageUrls.add(currentBean.getSmallImage());
        }
    }

    /**
     * Lazily creates the single instance, checking null again inside the lock so two threads
     * racing on the first call do not both construct one.
     */
    public static AlgorithmDataManager getInstance() {
        if (instance == null) {
            synchronized (AlgorithmDataManager.class) {
                if (instance == null) {
                    instance = new AlgorithmDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get the cached json information
     *
     * @return the cached json
     */
    public String getAlgorithmJson() {
        // An empty read leaves the field empty, so the next call reads the file again.
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = FileUtil.readFileContent(
                    cacheDir,
                    jsonFileName);
        }
        return cachedJson;
    }

    /**
     * Processing local algorithm data
     */
    public void loadLocalData() {
        BBLogUtil.e(LOG_TAG, "处理本地算法数据");
        // Only warms cachedJson; the returned string is discarded.
        getAlgorithmJson();
    }

    /**
     * Instantiationed some objects
     */
    public void initLists() {
        // Calling this again replaces the lists, dropping any queued beans, URLs and finished
        // entries.
        finishedItems = new HashMap<>();
        imageUrls = new ArrayList<>();
        downloadList = new ArrayList<>();
    }

    private void processList(List<AdDetailBean> list) {
        BBLogUtil.e(LOG_TAG, "开始处理算法数据");

        if (list.isEmpty()) {
            return;
        }

        // subList is a view of the first ten elements: 15 beans give 10, 3 give 3; downloadList is
        // not cleared, so repeated calls append to it.
        List<AdDetailBean> middleList = list.subList(0, Math.min(10, list.size()));
        BBLogUtil.e(LOG_TAG, "截取的长度：" + middleList.size());
        for (AdDetailBean bean : middleList) {
            BBLogUtil.e(LOG_TAG, "遍历的数据：" + new Gson().toJson(bean));
            // isValidBean runs first, so needsDownload never builds file paths from empty URLs.
            if (isValidBean(bean) && needsDownload(bean)) {
                downloadList.add(bean);
            }
        }

        BBLogUtil.e(LOG_TAG, "要下载的数据：" + new Gson().toJson(downloadList));
        if (!downloadList.isEmpty()) {
            prepareCurrentItem();
            // Starts the chain at the current downloadIndex, which is 0 on first use and after a
            // finished chain resets it.
            downloadImage(imageUrls.get(downloadIndex), getSavePath(currentBean));
        }
    }

    /**
     * Checks the logo, small image and screen image in that order and returns true at the first
     * missing file; false only when all three exist.
     */
    private boolean needsDownload(AdDetailBean bean) {
        String savePath = getSavePath(bean);
        String logo = savePath + "/" + StringUtil.getFileName(bean.getLogo());
        if (!BBFileUtil.checkFile(logo)) {
            BBLogUtil.e(LOG_TAG, "logo不存在");
            BBLogUtil.e(LOG_TAG, "savePath = " + logo);
            return true;
        }
        String smallImg = savePath + "/" + StringUtil.getFileName(bean.getSmallImage());
        if (!BBFileUtil.checkFile(smallImg)) {
            BBLogUtil.e(LOG_TAG, "small image 不存在");
            BBLogUtil.e(LOG_TAG, "savePath = " + smallImg);
            return true;
        }
        String landscapeImg = savePath + "/" + StringUtil.getFileName(getImageUrlForScreen(bean));
        if (!BBFileUtil.checkFile(landscapeImg)) {
            BBLogUtil.e(LOG_TAG, "landscapeImage 不存在");
            BBLogUtil.e(LOG_TAG, "savePath = " + landscapeImg);
            return true;
        }
        BBLogUtil.e(LOG_TAG, "三种图片都存在");
        return false;
    }

    private boolean isValidBean(AdDetailBean bean) {
        // The screen image depends on the current orientation, so the same bean can be valid in
        // one orientation and not the other.
        return !(TextUtils.isEmpty(getImageUrlForScreen(bean)) || TextUtils
                .isEmpty(bean.getLogo()) || TextUtils.isEmpty(bean.getSmallImage()));
    }


    /**
     * Save the data to local
     *
     * @param bean the data list to save
     */
    public void saveAlgorithmData(List<AdDetailBean> bean) {
        try {
            String localJson = FileUtil.readFileContent(cacheDir, jsonFileName);
            String newJson = new Gson().toJson(bean);
            // Writes only when the MD5 of the stored and new JSON differ; re-saving an identical
            // list leaves the file untouched. Any exception is printed and swallowed.
            if (!TextUtils
                    .equals(MD5.MD5Encode(localJson) , MD5.MD5Encode(newJson))) {
                BBLogUtil.e(LOG_TAG , "保存新数据" + newJson);
                FileUtil.writeFileContent(newJson, cacheDir, jsonFileName);
            } else {
                BBLogUtil.e(LOG_TAG , "使用本地数据" + localJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSavePath(AdDetailBean bean) {
        // Each bean gets its own folder named by its ident under SDCARD_SELF_PATH, not under
        // cacheDir.
        String savePath = C.Path.SDCARD_SELF_PATH + "/" + bean
                .getIdent();
        BBLogUtil.e(LOG_TAG, "savePath = " + savePath);
        return savePath;
    }

    /**
     * Advances one image; after the third, it records the bean and moves to the next one. With six
     * queued beans, dataIndex reaches 4 after the fourth bean and the chain stops with dataIndex
     * reset to 0, so at most four beans are fetched per chain. With two beans it stops when
     * dataIndex reaches 2.
     */
    private void downloadNext() {
        downloadIndex++;
        BBLogUtil.e(LOG_TAG, "downloadIndex = " + downloadIndex);
        if (downloadIndex == 3) {
            downloadIndex = 0;
            imageUrls.clear();
            finishedItems.put(currentBean.getIdent(), currentBean);
            dataIndex++;
            BBLogUtil.e(LOG_TAG, "dataIndex = " + dataIndex);
            if (dataIndex >= downloadList.size() || dataIndex == 4) {
                BBLogUtil.e(LOG_TAG, "已下完资源");
                dataIndex = 0;
                return;
            }
            prepareCurrentItem();
            BBLogUtil.e(LOG_TAG, "dataIndex = " + dataIndex);
        }

        downloadImage(imageUrls.get(downloadIndex), getSavePath(currentBean));
    }

    private void downloadImage(final String url, String savePath) {
        // Returns without calling downloadNext, so the chain halts and downloadIndex and dataIndex
        // keep their current values.
        if (!NetUtil.isWiFiActive()) {
            BBLogUtil.e(LOG_TAG, "非wifi不下载");
            return;
        }
        String fileName = StringUtil.getFileName(url);
        String localPath = savePath + "/" + fileName;
        if (BBFileUtil.checkFile(localPath)) {
            // An existing file advances synchronously, so a run of already-present images recurses
            // through downloadNext and downloadImage.
            downloadNext();
        } else {
            DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(
                    url, null, null, savePath), false, new DownloadListener() {
                @Override
                public void onStart(BaseDownloadInfo downloadTask) {
                    BBLogUtil.e(LOG_TAG, "开始下载");
                }

                @Override
                public void onPause(BaseDownloadInfo downloadTask) {

                }

                @Override
                public void onDownloading(BaseDownloadInfo downloadTask) {

                }

                @Override
                public void onFailed(BaseDownloadInfo downloadTask, int errorCode,
                                     String errorMsg) {
                    BBLogUtil.e(LOG_TAG, "onFailed 下载失败 url = " + url);
                    // Failure advances like success, so one bad URL does not stop the chain; the
                    // missing file is picked up again by needsDownload on a later processList.
                    downloadNext();
                }

                @Override
                public void onCompleted(BaseDownloadInfo downloadTask) {
                    BBLogUtil.e(LOG_TAG, "下载成功");
                    downloadNext();
                }
            });
        }
    }

    /**
     * Creates a bean for the given type code and checks the image url
     * that belongs to that type
     *
     * @param type the type code
     * @return the bean, or null if the image url for the type is empty
     */
    public AdDetailBean getAdDetailByType(String type) {
        // Reads the URL fields of a freshly created bean. Types 1 and 2 map to the landscape
        // image, 22 and 4 to the logo, and 3 to the small image. Any other type leaves url empty
        // and returns null.
        AdDetailBean bean = new AdDetailBean();
        String url = "";
        switch (type) {
            case "1":
            case "2":
                url = bean.getLandscapeImage();
                break;
            case "22":
            case "4":
                url = bean.getLogo();
                break;
            case "3":
                url = bean.getSmallImage();
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return bean;
    }

    private String getImageUrlForScreen(AdDetailBean bean) {
        // Chooses the vertical or landscape URL from the app's orientation flag at the moment of
        // the call.
        return App.get().isScreenVertical ? bean.getVerticalImage() : bean
                .getLandscapeImage();
    }

    interface AlgorithmImageType {
        // 素材类型
        String LOGO_TYPE = "logo";
        String NORMAL_IMAGE_TYPE = "normal_image";
        String SMALL_IMAGE_TYPE = "small_image";
    }

}
