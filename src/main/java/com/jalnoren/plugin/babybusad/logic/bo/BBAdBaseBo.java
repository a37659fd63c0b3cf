/*
 * Runs one ad place from saved configuration through to download and display. setAdPosition must
 * run first: it derives every store key, the config file name and the display caps, and
 * getAdImageUrl switches on the position it stores. requestAdList runs once per instance. It
 * either saves a changed DomesticDataBean or reloads the saved JSON file, merges in algorithm
 * data, and lets the subclass hooks fill assembledList through processAdList. It then splits that
 * list into three groups and queues entries whose local files need downloading, handing them one
 * at a time to onItemReady, with moveToNextStatic advancing the queue. Show counts, blacklists and
 * update times live in the AdKeyChainUtil store and decide which single entry getAdJson or
 * getDefaultAdJson serialises for display.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.RegionListBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.AdShowNumBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.helper.BlackListHelper;
import com.jalnoren.plugin.babybusad.helper.WeMediaHelper;
import com.jalnoren.plugin.babybusad.logic.BBAdSystem;
import com.jalnoren.plugin.babybusad.manager.AlgorithmDataManager;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Description :广告业务父类
 * <p>
 */
@SuppressWarnings("unchecked")
public abstract class BBAdBaseBo {

    public static final String underscore = "_";


    /**
     * All store keys below are derived in setAdPosition; this one holds the JSON list of ad-type
     * entries that handleDownloadData reads back for type "1" and saveAdList rewrites.
     */
    String adKey;
    /**
     * Self-ad store key of the all-age group list; getCommonAdJson reads it first.
     */
    String commonKey;
    /**
     * Self-ad store key of the one-age group list; getAlgorithmAdJson reads it when the all-age
     * group yields no entry.
     */
    String algorithmKey;
    /**
     * Has no position in it, so every place reads and writes one shared one-age blacklist and its
     * per-ad counters.
     */
    private String globalBlackKey;
    private String defaultBlackKey;
    /**
     * The all-age blacklist is kept separately for each position and channel pair.
     */
    private String blackListKey;
    private String showNumKey;
    /**
     * Name, without the ".json" suffix, of the saved config file inside dataDir; it depends only
     * on language and channel, and dataDir keeps positions apart.
     */
    private String dataFileName;
    /**
     * Absolute directory for the config file, while dataDirName is the relative part used for the
     * existence check; both are set by initDataPaths on every request.
     */
    private String dataDir;
    private String dataDirName;
    /**
     * Raw position id; it chooses the image field in getAdImageUrl, forms blacklist and
     * update-time keys, and is sent with download statistics.
     */
    private String adPosition;
    /**
     * Index into pendingList of the entry last passed to onItemReady.
     */
    private int currentIndex;
    /**
     * Set by checkDataFileExists; while false, any incoming config counts as changed and nothing
     * is read from disk first.
     */
    private boolean hasLocalFile;
    /**
     * Once true, requestAdList returns at once; nothing in this class sets it back.
     */
    boolean hasRequested = false;

    /**
     * Part of every data and resource path; a null value would put the text "null" into those
     * paths through string concatenation.
     */
    String positionName;
    public String logTag;
    List<AdDetailBean> adList;
    List<AdDetailBean> allAgeSelfList;
    List<AdDetailBean> oneAgeSelfList;
    /**
     * Download queue rebuilt by assembleAdLists, in the order ad group, all-age group, one-age
     * group.
     */
    private List<AdDetailBean> pendingList;
    /**
     * Sources for processSelfAdList and processAlgorithmAdList; both methods prune them in place
     * and then replace them with the filtered list.
     */
    List<AdDetailBean> selfAdList;
    List<AdDetailBean> algorithmAdList;

    /**
     * Parsed from AlgorithmDataManager only while cachedAlgorithmJson is empty, so later requests
     * reuse the first non-empty parse.
     */
    private List<AdDetailBean> algorithmData;
    /**
     * Loaded by isShowNumAvailable and then changed by updateShowNum and recordShowNum, which
     * therefore count against the list from the last availability check.
     */
    private List<AdShowNumBean> showNumList;

    private String cachedAlgorithmJson;
    /**
     * Text of the saved config file; once filled by isDataChanged or processDomesticData it is
     * reused rather than read again.
     */
    private String cachedJson;

    /**
     * maxAdCount caps entries that are valid now and secondaryLimit caps entries not started yet,
     * so assembledList holds at most their sum.
     */
    int maxAdCount;
    int secondaryLimit;
    /**
     * Counters behind those two caps; resetState sets them to zero for each request.
     */
    int addedCount;
    int extraAddedCount;
    /**
     * Ad-type candidates for processCachedAdList; entries whose show count has reached its limit
     * are removed from this list itself.
     */
    List<AdDetailBean> cachedAdList;
    /** A request of this place is running; endRequest clears it. */
    boolean loading;
    /**
     * Bundled asset ads; getDefaultAdJson returns the first one that is available.
     */
    List<DefaultDataBean> defaultDataList;
    /**
     * Selection built by processAdList in the order candidates arrive; assembleAdLists later
     * splits it by type.
     */
    List<AdDetailBean> assembledList;
    AdDetailBean lastBean;

    /**
     * 重置组装列表和计数
     */
    private void resetState() {
        // Runs before the subclass hooks fill the list, so the caps count from zero; a list left
        // over from an earlier run would make isAdListFull report full too early.
        assembledList = new ArrayList<>();
        addedCount = 0;
        extraAddedCount = 0;
    }

    /**
     * 根据广告位设置最大显示数量和附加限制
     *
     * @param mediaType 广告位ID
     */
    private void setMaxCountByType(String mediaType) {
        // Position "4" gets a cap of 5 plus 1, so six entries; any other position gets 2 plus 1,
        // so three entries.
        secondaryLimit = 1;

        if (TextUtils.equals("4", mediaType)) {
            maxAdCount = 5;
        } else {
            maxAdCount = 2;
        }
    }

    /**
     * 配置各种数据文件名称和Key
     *
     * @param position 广告位ID
     */
    public void setAdPosition(String position) {
        // Example: position "2" gives adKey "ad_2_950", showNumKey "ad_show_num_950_2" and
        // blackListKey "bl_950_2_" followed by the current channel.
        this.adPosition = position;
        this.adKey = "ad_" + position + "_950";
        this.commonKey = "common_" + position + "_950";
        this.algorithmKey = "algorithm_" + position + "_950";
        this.globalBlackKey = "bl_950";
        this.defaultBlackKey = "bl_950_" + position;
        this.blackListKey = "bl_950_" + position + "_" + ChannelUtil.getChannel();
        this.showNumKey = "ad_show_num_950_" + position;


        // The file name is "2", the UI language number and the channel joined by underscores; the
        // leading "2" does not come from the position argument.
        StringBuilder builder = new StringBuilder();
        builder.append("2")
                .append("_")
                .append(UIUtil.getLanguageInt())
                .append("_")
                .append(ChannelUtil.getChannel());

        this.dataFileName = builder.toString();

        setMaxCountByType(position);


    }


    /**
     * 收集并处理所有数据源
     */
    public void assembleAdLists() {
        // Lists are recreated each time, so entries from an earlier assembly never carry over; the
        // init methods are package-private and can be overridden.
        initAdList();
        initAllAgeSelfList();
        initOneAgeSelfList();

        // Checks run in order, so an entry whose adType passes isAd goes to adList whatever its
        // mediaType; an entry matching none of the three checks is dropped.
        for (AdDetailBean ad : assembledList) {
            if (BusinessAdUtil.isAd(ad.getAdType())) {
                adList.add(ad);
            } else if (BusinessAdUtil.isAllAgeSelfAd(ad.getMediaType())) {
                allAgeSelfList.add(ad);
            } else if (BusinessAdUtil.isOneAgeSelfAd(ad.getMediaType())) {
                oneAgeSelfList.add(ad);
            }
        }

        // A fresh queue is needed because each of the three steps below appends to it, and
        // startFirstDownload reads it from index 0.
        pendingList = new ArrayList<>();

        updateImageAds();

        processAllAgeSelf();

        processOneAgeSelf();

    }

    /**
     * Compares the new one-age list with the stored one before saveList overwrites it, so the next
     * request compares against this request's list; an empty list deletes the stored key.
     */
    private void processOneAgeSelf() {
        if (isListNotEmpty(oneAgeSelfList)) {
            handleDownloadData("5", oneAgeSelfList, pendingList);
        }
        saveList(algorithmKey, oneAgeSelfList);
    }

    void initOneAgeSelfList() {
        oneAgeSelfList = new ArrayList<>();
    }

    /**
     * Same order as processOneAgeSelf but for the all-age group under commonKey: compare and queue
     * first, then store.
     */
    private void processAllAgeSelf() {
        if (isListNotEmpty(allAgeSelfList)) {
            handleDownloadData("4", allAgeSelfList, pendingList);
        }
        saveList(commonKey, allAgeSelfList);
    }

    void initAllAgeSelfList() {
        allAgeSelfList = new ArrayList<>();
    }

    void initAdList() {
        adList = new ArrayList<>();
    }


    /**
     * Needs the local resource file to exist, so an entry whose download has not finished cannot
     * be picked by getFirstValidAdJson.
     */
    boolean isWeMediaValid(AdDetailBean ad) {
        return WeMediaHelper.isAdValid(ad) && isResourceExists(ad);
    }

    /**
     * Accepts every entry here; getAdsForShow calls it last, after the type, package, region and
     * image checks, so an override only sees entries that passed those.
     */
    public boolean isAdValid(AdDetailBean ad) {
        return true;
    }

    /**
     * 计算对应资源所在文件夹路径
     */
    String getResourceDir(AdDetailBean bean) {
        // Example: an "ad" entry with SD writing off resolves to SDCARD_SELF_PATH + "/bb_gg_950/"
        // + positionName + ident; any other adType, including "selfad", uses the self-ad
        // directory.
        String dir;
        if (isAdType(bean)) {
            dir = getAdDirName();
        } else {
            dir = getSelfAdDirName();
        }
        if (App.writeSDCard) {
            return C.Path.SD_PATH + dir + positionName + bean.getIdent();
        } else {
            return C.Path.SDCARD_SELF_PATH + dir + positionName + bean.getIdent();
        }
    }

    /**
     * 获取广告资源目录
     *
     * @return
     */
    private String getAdDirName() {
        return App.writeSDCard ? PluginJalnorenAd.adResPath : "/bb_gg_950/";
    }

    /**
     * Only the exact value "ad" counts; a null adType gives false and falls to the self-ad
     * directory.
     */
    private boolean isAdType(AdDetailBean bean) {
        return "ad".equals(bean.getAdType());
    }

    /**
     * 获取自营广告资源目录
     *
     * @return
     */
    private String getSelfAdDirName() {
        return App.writeSDCard ? PluginJalnorenAd.selfAdResPath : "/bb_zmt_950/";
    }

    /**
     * 请求广告数据
     *
     * @param domesticDataBean 新配置文件数据如无则为null
     */
    public void requestAdList(DomesticDataBean domesticDataBean) {
        // Paths must be set before checkDataFileExists reads dataDirName, and resetState must run
        // before any hook calls processAdList.
        BBLogUtil.e(logTag, "canRequestAdList =" + canRequestAdList());
        if (!canRequestAdList()) return;
        markRequested();

        initDataPaths();

        resetState();

        checkDataFileExists();

        // A null bean or one identical to the saved file leads to the saved file; only a changed,
        // non-null bean is written and processed directly.
        if (domesticDataBean != null && isDataChanged(domesticDataBean)) {
            BBLogUtil.e(logTag, "获取新数据");
            handleNewData(domesticDataBean);
        } else {
            BBLogUtil.e(logTag, "读取本地数据");
            processDomesticData(null);
        }
    }

    private boolean canRequestAdList() {
        return !hasRequested;
    }

    private void markRequested() {
        hasRequested = true;
    }


    /**
     * 判断新数据与本地数据是否不同
     *
     * @param bean
     * @return
     */
    private boolean isDataChanged(DomesticDataBean bean) {
        // Reads the saved file into cachedJson, which processDomesticData then reuses. The two
        // sides are equal only when Gson's serialisation of the new bean is character for
        // character the saved text, since that is how saveNewData wrote it.
        if (!hasLocalFile) {
            return true;
        } else {
            try {
                cachedJson = readDataFromFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return !TextUtils.equals(MD5.MD5Encode(cachedJson), MD5.MD5Encode(new Gson().toJson(bean)));
        }
    }

    /**
     * 初始化路径
     */
    private void initDataPaths() {
        // Recomputed on every request because App.writeSDCard picks between two base paths and two
        // directory names.
        if (App.writeSDCard) {
            dataDirName = PluginJalnorenAd.dataPath + positionName + "/";
            dataDir = C.Path.SD_PATH + dataDirName;
        } else {
            dataDirName = "/bb_babybusad_data_950/" + positionName + "/";
            dataDir = C.Path.SDCARD_SELF_PATH + dataDirName;
        }
    }

    /**
     * 检查本地数据目录是否存在
     */
    private void checkDataFileExists() {
        // On IOException hasLocalFile keeps its earlier value, false for a new instance, so the
        // incoming data counts as changed.
        try {
            if (App.writeSDCard) {
                hasLocalFile = BBFileUtil.checkFileInSdcardDir(dataDirName);
            } else {
                hasLocalFile = BBFileUtil.checkFileInFilesDir(dataDirName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存并处理新数据
     *
     * @param bean
     */
    private void handleNewData(DomesticDataBean bean) {
        // Saves before processing so the file on disk matches what this request uses;
        // processDomesticData gets the bean itself and skips parsing.
        if (bean == null) {
            endRequest();
            return;
        }
        saveNewData(bean);
        processDomesticData(bean);
    }

    /**
     * 存储数据
     *
     * @param bean 全部配置信息
     */
    private void saveNewData(DomesticDataBean bean) {
        // Overwrites dataDir + dataFileName + ".json" with the bean's Gson JSON in UTF-8. A failed
        // mkdirs is only logged; opening the stream then throws an IOException, which is caught,
        // so nothing is written.
        if (bean == null) {
            endRequest();
            return;
        }
        StringBuilder builder = new StringBuilder();
        try {
            File dir = new File(dataDir);
            if (!dir.exists() && !dir.mkdirs()) {
                BBLogUtil.e(logTag, "saveNewData dir.mkdirs() error");
            }
            builder.append(new Gson().toJson(bean));
            FileOutputStream fos = new FileOutputStream(dataDir + dataFileName + ".json");
            fos.write(builder.toString().getBytes(Charset.forName("UTF-8")));
            fos.close();
            BBLogUtil.e(logTag, "本地写入数据");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理配置数据
     *
     * @param dataBean 全部配置信息，为null时读取本地数据
     */
    private void processDomesticData(DomesticDataBean dataBean) {
        // Loads config when none is passed, numbers entries, merges algorithm data, lets the hooks
        // build assembledList, then splits, compares and queues downloads. Any exception deletes
        // the whole data directory, including the saved config, so the next request treats
        // incoming data as new.
        try {
            if (dataBean == null) {
                // Reuses text isDataChanged may already have read, so the file is read at most
                // once per path through a request.
                if (TextUtils.isEmpty(cachedJson)) {
                    cachedJson = readDataFromFile();
                }

                if (TextUtils.isEmpty(cachedJson)) {
                    endRequest();
                    return;
                }
                BBLogUtil.e(logTag, "直客和通龄数据 = " + cachedJson);
                dataBean = new Gson().fromJson(cachedJson, DomesticDataBean.class);
            }

            List<AdDetailBean> commonList = dataBean.getCommon();
            if (commonList != null) {
                int commonSize = commonList.size();
                for (int i = 0; i < commonSize; i++) {
                    // Numbers follow server order, for example the third common entry gets 2; the
                    // number travels into ADMediaBean.sequenceNumber.
                    commonList.get(i).sequenceNumber = i;
                }
            }

            if (TextUtils.isEmpty(cachedAlgorithmJson)) {
                // Gson returns null for null or empty JSON, so algorithmData stays null and the
                // manager is asked again on the next request.
                cachedAlgorithmJson = AlgorithmDataManager.getInstance().getAlgorithmJson();
                algorithmData = new Gson().fromJson(cachedAlgorithmJson,
                        new TypeToken<List<AdDetailBean>>() {
                        }.getType());
            }

            if (algorithmData != null && !algorithmData.isEmpty()) {
                int count = algorithmData.size();
                for (int i = 0; i < count; i++) {
                    algorithmData.get(i).sequenceNumber = i;
                }
                // Replaces whatever specage list the bean held with the locally numbered algorithm
                // list.
                dataBean.setSpecage(algorithmData);
            } else {
                BBLogUtil.e(logTag, "无算法数据");
            }
            if (App.get().debug) {
                BBLogUtil.e(logTag, "合并后数据 = " + new Gson().toJson(dataBean));
            }

            // assembleAdLists reads assembledList, so these hooks must run first; whatever they
            // add through processAdList is what gets split and compared.
            onDataAssembled(dataBean);
            onListsUpdated();
            BBLogUtil.e(logTag, "mAssembleDataList数据"+new Gson().toJson(assembledList));

            BBLogUtil.e(logTag, "更新本地数据开始");
            // The three stored lists are updated here, so from now on handleDownloadData on a
            // later request compares against this data.
            assembleAdLists();
            BBLogUtil.e(logTag, "更新本地数据结束");

            BBLogUtil.e(logTag, "执行下载操作开始");
            startFirstDownload();
            BBLogUtil.e(logTag, "执行下载操作结束");

            endRequest();
        } catch (Exception e) {
            removeLocalResources(dataDir);
            endRequest();
            e.printStackTrace();
        }
    }

    /**
     * Receives the merged data; filling assembledList is done through processAdList and the
     * process methods, which are package-private for subclasses.
     */
    public abstract void onDataAssembled(DomesticDataBean dataBean);
    public abstract void onListsUpdated();
    /**
     * Receives each queued entry in turn; the queue only moves on when the subclass calls
     * moveToNextStatic.
     */
    public abstract void onItemReady(AdDetailBean adDetailBean);


    /**
     * 处理启动图文广告
     */
    private void updateImageAds() {
        // The ad group is compared under type "1" against the ad-info store, not the self-ad store
        // used by the other two groups.
        if (isListNotEmpty(adList)) {
            handleDownloadData("1", adList, pendingList);
        }

        saveAdList(adKey, adList);
    }


    //待下载队列不为空时，从第一个开始处理
    private void startFirstDownload() {

        // Only the first entry is handed out here; its directory is created first so the download
        // has a place to land.
        if (pendingList == null || pendingList.size() == 0) {
            return;
        }
        currentIndex = 0;
        AdDetailBean ad = pendingList.get(currentIndex);
        if (ad != null) {
            createResourceDir(ad);
            onItemReady(ad);
        }
    }

    /**
     * 创建本地文件路径
     *
     * @param bean
     */
    private void createResourceDir(AdDetailBean bean) {
        // Creates the entry's resource directory under SD or internal storage, matching the base
        // chosen in getResourceDir; failures are only printed.
        try {
            if (App.writeSDCard) {

                BBFileUtil.createFileToSdcardDir(getResourceDir(bean) + "/");
            } else {
                BBFileUtil.createFileToFilesDir(getResourceDir(bean) + "/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结束
     */
    public void endRequest() {
        // Only logs here; public so a subclass can extend it. It is reached on every exit of
        // request processing and when startDownload refuses the network.
        BBLogUtil.e(logTag, "endRequestAdList");
    }


    /**
     * Type selects the stored list to compare against ("1", "4" or "5"). Example: stored [A at
     * t1], new A at t2 gives count 1 equal to size 1 and updated true, so A's old file is removed
     * and A is queued. A new B not in store also reaches count 1 but is queued only when its file
     * is missing.
     */
    private void handleDownloadData(String type, List<AdDetailBean> newAdList, List<AdDetailBean> needDownloadList) {

        String jsonData = getDataByType(type);

        // Without a stored list there is nothing to compare, so every entry whose file is missing
        // is queued.
        if (TextUtils.isEmpty(jsonData)) {
            collectMissingAds(newAdList, needDownloadList);
            return;
        }

        List<AdDetailBean> localAdList = new Gson().fromJson(jsonData,
                new TypeToken<List<AdDetailBean>>() {
                }.getType());

        if (localAdList == null || localAdList.size() == 0) {
            collectMissingAds(newAdList, needDownloadList);
            return;
        }

        for (final AdDetailBean bean : newAdList) {

            int count = 0;
            boolean updated = false;

            for (AdDetailBean localBean : localAdList) {

                if (TextUtils.equals(localBean.getIdent(), bean.getIdent())) {

                    if (!TextUtils.equals(localBean.getUpdateTime(), bean.getUpdateTime())) {
                        count++;
                        updated = true;
                        // Deletes the old file while still counting, before the queueing decision
                        // below is made.
                        removeOldResource(localBean, bean);
                    } else if (isResourceMissing(localBean)) {
                        count++;
                    }

                } else {
                    count++;
                }
            }

            // Downloads only when every local entry counted against this ad and its file is
            // absent or its updateTime changed. One entry that matches ident and updateTime with
            // its resource present keeps count below the size and skips the download.
            if (count == localAdList.size() && (updated || isResourceMissing(bean))) {
                BBLogUtil.e(logTag, "handleListData 要下载 id = " + bean.getId());
                needDownloadList.add(bean);
            } else {
                BBLogUtil.e(logTag, "handleListData 不要下载 id = " + bean.getId());

            }
        }
    }

    /**
     * Any other type returns "", which sends handleDownloadData down the no-stored-list path.
     */
    private String getDataByType(String type) {
        String jsonData = "";
        if ("1".equals(type)) {
            jsonData = AdKeyChainUtil.getInstance().getAdInfo(adKey);
        } else if ("4".equals(type)) {
            jsonData = getCachedJson(commonKey);
        } else if ("5".equals(type)) {
            jsonData = getCachedJson(algorithmKey);
        }
        return jsonData;
    }

    private void collectMissingAds(List<AdDetailBean> newAdList, List<AdDetailBean> needDownloadList) {
        for (final AdDetailBean bean : newAdList) {
            if (isResourceMissing(bean)) {
                needDownloadList.add(bean);
            }

        }
    }

    public boolean isResourceMissing(AdDetailBean bean) {
        // Checks the path built by getLocalFilePath, so the result follows any override of
        // getDisplayImageUrl.
        return !BBFileUtil.checkFile(getLocalFilePath(bean));
    }


    private void removeOldResource(AdDetailBean localBean, AdDetailBean bean) {
        try {
            String originalLocalPath = getLocalFilePath(localBean);
            String serverPath = getLocalFilePath(bean);

            // The file is deleted only when old and new paths differ; with equal paths it stays
            // where it is.
            if (!TextUtils.equals(originalLocalPath, serverPath)) {
                if (BBFileUtil.checkFile(originalLocalPath)) {
                    BBLogUtil.e(logTag, "removeResources = id" + localBean.getId());
                    BBLogUtil.e(logTag, "removeResources = path" + originalLocalPath);
                    BBFileUtil.removeFile(originalLocalPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    String getLocalFilePath(AdDetailBean bean) {
        // The result is the resource directory, "/", and the name StringUtil.getFileName takes
        // from the display URL.
        String serverUrl = getDisplayImageUrl(bean);
        return getResourceDir(bean) + "/" + StringUtil
                .getFileName(serverUrl);
    }

    /**
     * getLocalFilePath goes through this hook while downloadAd calls getAdImageUrl directly, so an
     * override changes the checked path but not the URL that is downloaded.
     */
    public String getDisplayImageUrl(AdDetailBean adDetailBean) {
        return getAdImageUrl(adDetailBean);
    }



    /**
     * 下载广告图片任务回调
     */
    abstract class ADDownloadListener {
        /**
         * startDownload calls onBeforeDownload itself before queueing the download; onSuccess and
         * onFailed2 come from the download listener when it completes or fails.
         */
        public abstract void onBeforeDownload(AdDetailBean bean);

        public abstract void onSuccess(AdDetailBean bean, BaseDownloadInfo downloadInfo);

        public abstract void onFailed2(AdDetailBean bean, BaseDownloadInfo downloadInfo);
    }

    /**
     * 解压广告资源任务回调
     */
    abstract class Unzip4ADListener {

        /**
         * Called on the ThreadManager thread after unzipping and deleting the zip; never called
         * when either step throws.
         */
        public abstract void onUnzipComplete(AdDetailBean bean);

    }


    /**
     * 将广告加入组装列表
     *
     * @param datas
     * @param type
     */
    public void processAdList(List<AdDetailBean> datas, String type) {
        // For each entry until the total cap is reached: the adType is overwritten, valid entries
        // count against maxAdCount, entries not started yet count against secondaryLimit, and the
        // rest are dropped. Example with caps 2 and 1: [valid1, valid2, valid3, notStarted1] keeps
        // valid1, valid2 and notStarted1. assembledList must already exist, which resetState
        // ensures.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (AdDetailBean ad : datas) {
            if (isAdListFull()) {
                return;
            }
            ad.setAdType(type);

            if (WeMediaHelper.isAdValid(ad)) {
                addIfUnderLimit(ad);
            } else if (BusinessAdUtil.notStarted(ad.getStartTime())) {
                addToExtraList(ad);
            }
        }

    }

    /**
     * 附加列表未达到限制时加入组装列表
     *
     * @param ad 广告Bean
     */
    private void addToExtraList(AdDetailBean ad) {
        // Once secondaryLimit is reached, further not-yet-started entries are silently skipped.
        if (extraAddedCount < secondaryLimit) {
            extraAddedCount++;
            assembledList.add(ad);
        }
    }

    /**
     * 主列表未达到限制时加入组装列表
     *
     * @param ad 广告Bean
     */
    private void addIfUnderLimit(AdDetailBean ad) {
        // Over the main cap an entry is skipped rather than stopping the loop, so a later
        // not-started entry can still use the extra cap.
        if (addedCount < maxAdCount) {
            addedCount++;
            assembledList.add(ad);
        }
    }

    //判断列表数据是否够用
    boolean isAdListFull() {
        // Full means exactly maxAdCount + secondaryLimit entries, for example 2 + 1 = 3; the two
        // add methods keep the size from going past that sum.
        int maxAdCountByGotAd = maxAdCount + secondaryLimit;
        return assembledList != null && assembledList.size() == maxAdCountByGotAd;
    }

    /**
     * 处理缓存的广告列表
     */
    void processCachedAdList() {
        // Show-count pruning runs before filtering, so entries that reached their limit never
        // reach processAdList; passing true keeps download entries even when their app is
        // installed.
        if (isListNotEmpty(cachedAdList)) {
            removeExpiredShowNums();
            processAdList(cachedAdList = filterDownloadable(cachedAdList, true), "ad");
        }
    }

    /**
     * 处理通龄自营广告
     */
    void processSelfAdList() {
        // Blacklist upkeep runs even when selfAdList is empty or the selection is already full;
        // removal and filtering only happen when there is room.
        handleBlackList();
        if (isListNotEmpty(selfAdList) && !isAdListFull()) {
            removeBlackAds(selfAdList, true);
            processAdList(selfAdList = filterDownloadable(selfAdList, false), "selfad");
        }
    }

    /**
     * 处理算法广告
     */
    void processAlgorithmAdList() {
        // Uses the one-age blacklist and the same installed-app rules as the self list; entries
        // keep adType "selfad".
        if (isListNotEmpty(algorithmAdList) && !isAdListFull()) {
            removeBlackAds(algorithmAdList, false);
            processAdList(algorithmAdList = filterDownloadable(algorithmAdList, false), "selfad");
        }
    }

    /**
     * 处理黑名单
     */
    private void handleBlackList() {
        // When either blacklist has entries, BlackListHelper.canShowAds is asked first for the
        // all-age list and then for the one-age list. Only when both return true are both stored
        // blacklists removed; otherwise entries whose ad updateTime changed are pruned and the
        // remaining lists are saved.
        BBLogUtil.e(logTag + "黑名单处理");
        List<BlackAppBean> allAgeBlacks = getBlackList(true);
        List<BlackAppBean> oneAgeBlacks = getBlackList(false);


        if ((allAgeBlacks != null && allAgeBlacks.size() != 0) || (oneAgeBlacks != null && oneAgeBlacks.size() != 0)) {

            List<String> allIdentList = BlackListHelper.getUniqueIdents(allAgeBlacks);
            List<String> installAppList = InstallUtil.get().getInstalledApps();

            boolean allCanShow = BlackListHelper.canShowAds(selfAdList, allIdentList, installAppList);

            if (allCanShow) {
                List<String> oneIdentList = BlackListHelper.getUniqueIdents(oneAgeBlacks);
                boolean oneCanShow = BlackListHelper.canShowAds(algorithmAdList, oneIdentList, installAppList);

                if (oneCanShow) {
                    BBLogUtil.e(logTag + "清空黑名单");
                    AdKeyChainUtil.getInstance().removeCommonBlack(blackListKey);
                    AdKeyChainUtil.getInstance().removeAlgorithmBlack(globalBlackKey);
                } else {
                    BBLogUtil.e(logTag + "更新通龄数据");
                    updateBlackList(selfAdList, allAgeBlacks, true);

                    BBLogUtil.e(logTag + "更新算法数据");
                    updateBlackList(algorithmAdList, oneAgeBlacks, false);

                }
            } else {
                BBLogUtil.e(logTag + "更新通龄数据");
                updateBlackList(selfAdList, allAgeBlacks, true);
            }
        }
    }

    /**
     * 更新最新的黑名单列表
     *
     * @param selfList
     * @param blackList
     * @param isAllAge
     */
    private void updateBlackList(List<AdDetailBean> selfList, List<BlackAppBean> blackList, boolean
            isAllAge) {
        // Null or empty input leaves the stored blacklist untouched rather than clearing it.
        if (selfList == null || selfList.size() == 0 || blackList == null || blackList.size() == 0) {
            return;
        }
        removeChangedBlackApps(blackList, selfList);
        saveBlackList(blackList, isAllAge);
    }


    /**
     * 去除算法、通龄列表中，updateTime已更新的黑名单列表数据
     *
     * @param blackList
     * @param selfList
     */
    private void removeChangedBlackApps(List<BlackAppBean> blackList, List<AdDetailBean>
            selfList) {
        // Example: a blacklist entry for X at t1 and an ad X at t2 is removed, so an updated ad
        // can be shown again; an entry with the same time stays.
        for (AdDetailBean ad : selfList) {
            if (blackList == null || blackList.size() <= 0) {
                continue;
            }
            Iterator<BlackAppBean> iterator = blackList.iterator();

            while (iterator.hasNext()) {
                BlackAppBean blackApp = iterator.next();
                //如果黑名单id等于广告id，更新时间已改变，则移除黑名单列表
                if (TextUtils.equals(blackApp.getIdent(), ad.getIdent()) && !TextUtils.equals
                        (blackApp
                                .getUpdateTime(), ad.getUpdateTime())) {
                    iterator.remove();

                }
            }
        }
    }

    /**
     * 根据是通龄数据还是算法数据，返回对应的黑名单数据列表
     *
     * @param isAllAge
     * @return
     */
    private List<BlackAppBean> getBlackList(boolean isAllAge) {
        // true reads the per-position, per-channel list and false the shared one-age list; an
        // empty parse result comes back as null, never as an empty list.
        String jsonData;
        if (isAllAge) {
            jsonData = AdKeyChainUtil.getInstance().getCommonBlack(blackListKey);
        } else {
            jsonData = AdKeyChainUtil.getInstance().getAlgorithmBlack(globalBlackKey);
        }

        if (!TextUtils.isEmpty(jsonData)) {
            List<BlackAppBean> blackList = new Gson().fromJson(jsonData,
                    new TypeToken<List<BlackAppBean>>() {
                    }.getType());
            if (blackList != null && blackList.size() > 0) {
                return blackList;
            }
        }
        return null;
    }

    /**
     * Needs pendingList from assembleAdLists. The chain stops at the end of the queue and also at
     * a null entry, so entries after a null one are not handed out.
     */
    void moveToNextStatic() {
        currentIndex++;

        if (currentIndex < pendingList.size() && pendingList.get(currentIndex) != null) {
            onItemReady(pendingList.get(currentIndex));
        }
    }

    void downloadAd(final AdDetailBean ad, final ADDownloadListener listener) {
        // The URL comes from getAdImageUrl, and the target directory is resolved inside
        // startDownload by getResourceDir.
        startDownload(ad, getAdImageUrl(ad), listener);
    }

    String getVideoUrl(AdDetailBean bean) {
        // Only openType "3" has a video URL; every other open type gives "".
        if ("3".equals(bean.getOpenType())) {
            return bean.getVideo();
        }
        return "";

    }

    /**
     * 按广告位选择展示图片地址
     */
    public String getAdImageUrl(AdDetailBean bean) {
        // Only one-age self ads get position-specific images, with GIFs preferred for positions
        // "2" and "4"; all other cases use the plain image. adPosition must be set, since a switch
        // on a null string throws NullPointerException.
        if (BusinessAdUtil.isOneAgeSelfAd(bean.getMediaType())) {
            switch (adPosition) {
                case "2":
                    if (!TextUtils.isEmpty(bean.getSmallImageGif())) {
                        return bean.getSmallImageGif();
                    }
                    return bean.getSmallImage();
                case "4":
                    if (!TextUtils.isEmpty(bean.getLogoGif())) {
                        return bean.getLogoGif();
                    }
                    return bean.getLogo();
                case "22":
                    return bean.getLogo();
                case "3":
                    return bean.getLandscapeImage();
                default:
                    break;
            }
        }
        return bean.getImage();
    }


    private void startDownload(final AdDetailBean bean, final String serverUrl, final
    ADDownloadListener
                                       listener) {
        // When the network is not allowed the listener is never called and the request is ended
        // instead.
        if (!isNetworkAllowed(bean)) {
            endRequest();
            return;
        }

        // Runs before the download is queued; statistics for the attempt are sent next, then a
        // success or failure event follows from the callbacks.
        listener.onBeforeDownload(bean);
        BusinessAdUtil.sendUmeng4DownloadImageCount(adPosition);
        DownloadManagerPao.startSimpleDownload(serverUrl, DownloadManagerPao.getFilePath(serverUrl,
                null, null, getResourceDir(bean)), false, new DownloadListener() {

            @Override
            public void onDownloading(BaseDownloadInfo downloadInfo) {

            }

            @Override
            public void onStart(BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag, "downloadInfo ＝ " + downloadInfo.getUrl());
            }


            @Override
            public void onCompleted(BaseDownloadInfo downloadInfo) {
                BusinessAdUtil.sendUmeng4DownloadImageSuccess(adPosition);
                BBLogUtil.e(logTag, "handleListData 下载成功 ident = " + bean.getIdent());
                listener.onSuccess(bean, downloadInfo);
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int state, String message) {
                BBLogUtil.e(logTag, "handleListData 下载失败 ident = " + bean.getIdent());
                BBLogUtil.e(logTag, "handleListData 下载失败 url = " + serverUrl);
                // The caller's failure handler runs before the failure statistic, which carries
                // state and message joined by "_".
                listener.onFailed2(bean, downloadInfo);
                BusinessAdUtil.sendUmeng4DownloadImageFauilt(adPosition, state + "_" + message);
            }

            @Override
            public void onPause(BaseDownloadInfo downloadInfo) {

            }

        });
    }


    private boolean isListNotEmpty(List<AdDetailBean> datas) {
        return datas != null && !datas.isEmpty();
    }

    String getAge() {
        // A per-position age stored under position + "_ad_age" wins over the user's age.
        String age = AppGlobal.getString(adPosition + "_ad_age");
        if (TextUtils.isEmpty(age)) {
            age = UserUtil.getAge4SelfAd();
        }
        return age;
    }


    /**
     * 有新数据时更新本地广告数据
     *
     * @param list 新数据源
     * @param key
     */
    void saveAdList(String key, List<AdDetailBean> list) {

        // Writes only when the JSON text differs; an empty or null list deletes the key, so the
        // next handleDownloadData for type "1" queues every missing file.
        if (isListNotEmpty(list)) {
            String originalPreference = AdKeyChainUtil.getInstance().getAdInfo(key);
            String newPreference = new Gson().toJson(list);
            if (TextUtils.isEmpty(originalPreference) || !TextUtils.equals(originalPreference, newPreference)) {
                AdKeyChainUtil.getInstance().putAdInfo(key, newPreference);
            }
        } else {
            AdKeyChainUtil.getInstance().removeAdInfo(key);
        }
    }

    void saveList(String key, List<AdDetailBean> list) {
        // Same rule as saveAdList but against the self-ad store, which getCachedJson also reads.
        if (isListNotEmpty(list)) {
            String originalPreference = getCachedJson(key);
            String newPreference = new Gson().toJson(list);
            if (TextUtils.isEmpty(originalPreference) || !TextUtils.equals(originalPreference, newPreference)) {
                AdKeyChainUtil.getInstance().putSelfAd(key, newPreference);
            }
        } else {
            AdKeyChainUtil.getInstance().removeSelfAd(key);
        }
    }


    /**
     * 从列表中移除黑名单中的广告
     *
     * @param list        广告列表
     * @param isAllAgeAds 是否为通龄黑名单
     */
    private void removeBlackAds(List<AdDetailBean> list, boolean isAllAgeAds) {

        // Removes matching idents from the list passed in, so callers see their own field list
        // shrink.
        List<BlackAppBean> blackList = getBlackList(isAllAgeAds);
        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackApp : blackList) {
                if (list == null || list.size() <= 0) {
                    continue;
                }

                Iterator<AdDetailBean> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    AdDetailBean listApp = iterator2.next();
                    if (TextUtils.equals(listApp.getIdent(), blackApp.getIdent())) {
                        iterator2.remove();
                    }
                }
            }
        }
    }

    /**
     * 过滤出可下载或可展示的广告
     *
     * @param list             广告列表
     * @param includeInstalled 是否保留已安装应用的广告
     */
    public List<AdDetailBean> filterDownloadable(List<AdDetailBean> list, boolean includeInstalled) {
        // Non-download entries are always kept. Download entries need a non-empty key from
        // WeMediaHelper and an appKey other than this app's package, then pass if includeInstalled
        // is true, push is enabled, or the app is not installed. A null or empty input is returned
        // unchanged, not copied.
        if (list == null || list.isEmpty()) {
            return list;
        }
        List<AdDetailBean> filteredList = new ArrayList<>();
        List<String> installedApps = InstallUtil.get().getInstalledApps();
        for (int i = 0; i < list.size(); i++) {
            AdDetailBean bean = list.get(i);
            if (!BusinessAdUtil.isDownloadAction(bean.getOpenType())) {
                filteredList.add(bean);
            } else {
                String appKey = WeMediaHelper.getAdKey(bean);
                if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(App.get().packName, bean.getAppKey())) {
                    if (includeInstalled) {
                        filteredList.add(bean);
                    } else if (isPushEnabled(bean)) {
                        filteredList.add(bean);
                    } else if (!installedApps.contains(appKey)) {
                        filteredList.add(bean);
                    }
                }
            }
        }
        return filteredList;
    }

    /**
     * 将启动广告过滤一遍，去除不满足展示条件的广告
     *
     * @param archiveAdList 后台直客数据
     */
    List<AdDetailBean> getAdsForShow(List<AdDetailBean> archiveAdList) {
        // Entries are cloned so setting adType "ad" leaves the input list untouched. A
        // CloneNotSupportedException ends the loop, and the entries collected before it are
        // returned.
        List<AdDetailBean> filteredAdList = new ArrayList<>();
        if (archiveAdList == null || archiveAdList.size() <= 0) {
            return filteredAdList;
        }
        try {
            filteredAdList = new ArrayList<>();
            for (AdDetailBean ad : archiveAdList) {
                AdDetailBean msplashAd = (AdDetailBean) ad.clone();
                msplashAd.setAdType("ad");
                if (isValidType(msplashAd.getOpenType())
                        && isPackageInShowApps(msplashAd.getShowApps())
                        && isRegionMatched(msplashAd)
                        && hasImageUrl(msplashAd)
                        && isAdValid(msplashAd)) {
                    filteredAdList.add(msplashAd);
                }

            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return filteredAdList;
    }

    /**
     * 过滤出有图片地址的广告
     */
    List<AdDetailBean> filterAdsWithImage(List<AdDetailBean> list) {
        // Keeps entries whose getAdImageUrl result is non-empty; null input gives an empty list.
        List<AdDetailBean> filteredList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            filteredList = new ArrayList<>();
            for (AdDetailBean bean : list) {
                if (hasImageUrl(bean)) {
                    filteredList.add(bean);
                }
            }
        }
        return filteredList;
    }

    String getAdImage(AdDetailBean bean) {
        return getAdImageUrl(bean);
    }


    private boolean isValidType(String openType) {
        // Accepts open types 0 to 7 inclusive; null or non-numeric text throws
        // NumberFormatException and returns false.
        try {
            int type = Integer.valueOf(openType);
            return type >= Integer.valueOf("0") && type <= Integer.valueOf("7");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isPackageInShowApps(String showApps) {
        // An empty showApps value or package name excludes the entry.
        return !TextUtils.isEmpty(showApps) && !TextUtils.isEmpty(App.get().packName) && containsPackage(showApps, App.get().packName);
    }

    private boolean containsPackage(String showApps, String packName) {
        // Matching is exact with no trimming, so "a, b" matches "a" but not "b" because the second
        // item is " b".
        String[] showAppsArray = showApps.split(",");
        if (showAppsArray.length > 0) {
            for (String pkg : showAppsArray) {
                if (TextUtils.equals(pkg, packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isRegionMatched(AdDetailBean adbean) {
        // The country literal "中国" accepts the entry outright; any other country needs a matching
        // region entry.
        return "中国".equals(adbean.getRegionCountry()) || isRegionListMatched(adbean);
    }

    private boolean isRegionListMatched(AdDetailBean adbean) {
        List<RegionListBean> regionList = adbean.getRegionList();
        if (regionList != null && regionList.size() > 0) {
            for (RegionListBean regionListBean : regionList) {
                if (isCityMatched(regionListBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCityMatched(RegionListBean regionListBean) {
        // City decides when both sides have a city and the system city does not contain
        // "undefine"; a mismatched city returns false without trying the province.
        if (!TextUtils.isEmpty(regionListBean.getCity())
                && !TextUtils.isEmpty(BBAdSystem.getInstance().city)
                && !BBAdSystem.getInstance().city.contains("undefine")) {
            return TextUtils.equals(BBAdSystem.getInstance().city, regionListBean.getCity());
        } else {
            return isProvinceMatched(regionListBean);
        }
    }

    private boolean isProvinceMatched(RegionListBean regionListBean) {
        // Both provinces must be non-empty and equal.
        return !TextUtils.isEmpty(BBAdSystem.getInstance().province)
                && !TextUtils.isEmpty(regionListBean.getProvinces())
                && TextUtils.equals(BBAdSystem.getInstance().province, regionListBean.getProvinces());
    }

    boolean hasImageUrl(AdDetailBean bean) {
        return !TextUtils.isEmpty(getAdImageUrl(bean));
    }

    boolean isAdDisplayable(AdDetailBean bean) {
        // Checks run in order and stop at the first failure; isShowNumAvailable also reloads
        // showNumList, so when the network check fails the list is not refreshed.
        return BusinessAdUtil.isAd(bean.getAdType()) && isNetworkAllowed(bean)
                && isShowNumAvailable(bean)
                && WeMediaHelper.isOtherAppAd(bean);
    }


    private boolean isNetworkAllowed(AdDetailBean bean) {
        // A network must be active; on Wi-Fi any entry may download, otherwise only one whose
        // dlNetType is "2".
        return NetUtil.isNetActive() && (NetUtil.isWiFiActive() ||
                (!TextUtils.isEmpty(bean.getDlNetType()) && "2"
                        .equals(bean.getDlNetType())));
    }

    /**
     * 更新展示次数的记录
     *
     * @param adBean 启动广告Bean
     */
    void updateShowNum(AdDetailBean adBean) {
        // "-1" means no limit, so nothing is recorded. Otherwise the count is taken against
        // showNumList from the last isShowNumAvailable call; when that list is null or empty a new
        // one-record list starting at 1 replaces the store.
        if (isUnlimited(adBean.getShowNum())) {
            return;
        }

        if (showNumList != null && !showNumList.isEmpty()) {
            updateExistingShowNum(showNumList, adBean.getIdent(), adBean.getShowNum(), adBean.getUpdateTime());
        } else {
            addFirstShowNum(adBean);
        }
    }


    private boolean isShowNumAvailable(AdDetailBean bean) {
        // Reloads the stored records, then the first record with the same ident decides. Example:
        // showNum "3" and stored count "2" allow showing; count "3" does not. No record allows
        // showing.
        if (isUnlimited(bean.getShowNum())) {
            return true;
        }
        String showNumHistory = AdKeyChainUtil.getInstance().getAdInfo(showNumKey);
        showNumList = new Gson().fromJson(showNumHistory, new TypeToken<List<AdShowNumBean>>() {
        }.getType());

        if (showNumList == null || showNumList.isEmpty()) {
            return true;
        }
        for (AdShowNumBean showNumBean : showNumList) {
            if (TextUtils.equals(bean.getIdent(), showNumBean.getIdent())) {
                return IntegerUtil.str2Int(showNumBean.getCurShowNum()) < IntegerUtil.str2Int(bean.getShowNum());
            }
        }
        return true;
    }

    public void recordShowNum(String ident, String maxCount, String updateTime) {
        // Same as updateShowNum but with values passed in, for callers that hold no AdDetailBean.
        if (isUnlimited(maxCount)) {
            return;
        }
        if (showNumList != null && !showNumList.isEmpty()) {
            updateExistingShowNum(showNumList, ident, maxCount, updateTime);
        } else {
            List<AdShowNumBean> list = new ArrayList<>();
            list.add(createShowNumBean(ident, maxCount, updateTime));
            saveShowNums(list);
        }
    }

    private boolean isUnlimited(String showNum) {
        return TextUtils.equals("-1", showNum);
    }

    /**
     * For each stored record matching a cached entry: a different updateTime drops the record so
     * counting restarts; the same time with a limited showNum and count at or above it removes the
     * entry from cachedAdList. Caller must make sure cachedAdList is non-null.
     */
    private void removeExpiredShowNums() {
        String showNumHistory = AdKeyChainUtil.getInstance().getAdInfo(showNumKey);
        if (TextUtils.isEmpty(showNumHistory)) {
            return;
        }
        List<AdShowNumBean> adShowNumBeanList = new Gson().fromJson(showNumHistory, new TypeToken<List<AdShowNumBean>>() {
        }.getType());
        if (adShowNumBeanList == null || adShowNumBeanList.isEmpty()) {
            return;
        }
        List<String> updateResourceIdentList = new ArrayList();
        List<String> flagIdentList = new ArrayList<>();

        for (AdShowNumBean adShowNumBean : adShowNumBeanList) {
            for (AdDetailBean adDetailBean : cachedAdList) {
                if (TextUtils.equals(adShowNumBean.getIdent(), adDetailBean.getIdent())) {
                    if(!TextUtils.equals(adShowNumBean.getUpdateTime(),adDetailBean.getUpdateTime())){
                        BBLogUtil.e(logTag, "更新时间不同 adShowNumBean =" + adShowNumBean.getUpdateTime());
                        BBLogUtil.e(logTag, "更新时间不同 adDetailBean =" + adDetailBean.getUpdateTime());
                        updateResourceIdentList.add(adShowNumBean.getIdent());
                    }else if (!isUnlimited(adDetailBean.getShowNum())
                            && IntegerUtil.str2Int(adShowNumBean.getCurShowNum()) >= IntegerUtil.str2Int(adDetailBean.getShowNum())) {
                        BBLogUtil.e(logTag, "展示次数满足条件 adShowNumBean ="+ adShowNumBean.getCurShowNum());
                        BBLogUtil.e(logTag, "展示次数满足条件 adDetailBean ="+ adDetailBean.getShowNum());
                        flagIdentList.add(adDetailBean.getIdent());
                    }
                }
            }
        }

        if (updateResourceIdentList.size() > 0) {
            removeShowNums(adShowNumBeanList, updateResourceIdentList);

        }

        if (flagIdentList.size() > 0) {
            removeAdsByIdent(cachedAdList, flagIdentList);

        }
    }

    private void removeShowNums(List<AdShowNumBean> adShowNumBeanList, List<String> identList) {
        // Removes every record with each given ident, then stores what is left or deletes the key
        // when nothing remains.
        for (String ident : identList) {
            if (adShowNumBeanList == null || adShowNumBeanList.size() <= 0) {
                continue;
            }
            Iterator<AdShowNumBean> iterator = adShowNumBeanList.iterator();

            while (iterator.hasNext()) {
                AdShowNumBean numBean = iterator.next();
                if (TextUtils.equals(numBean.getIdent(), ident)) {
                    iterator.remove();

                }
            }

        }

        //重新存入记录

        if (adShowNumBeanList != null && adShowNumBeanList.size() > 0) {
            saveShowNums(adShowNumBeanList);
        } else {
            AdKeyChainUtil.getInstance().removeAdInfo(showNumKey);
        }
    }

    private void addFirstShowNum(AdDetailBean adBean) {
        // Starts a new stored list with one record at count 1, replacing any earlier content under
        // showNumKey.
        List<AdShowNumBean> list = new ArrayList<>();
        list.add(createShowNumBean(adBean.getIdent(), adBean.getShowNum(), adBean.getUpdateTime()));
        saveShowNums(list);
    }

    private void updateExistingShowNum(List<AdShowNumBean> showNumList, String ident, String showNum, String updateTime) {
        // Increments and saves the first record with this ident. When none matches, count reaches
        // the list size and a new record at 1 is appended. Example: two records, no match, count
        // becomes 2 and a third record is added.
        int count = 0;
        for (AdShowNumBean showNumRecord : showNumList) {
            if (TextUtils.equals(showNumRecord.getIdent(), ident)) { //通过标识找到展示次数记录
                showNumRecord.setCurShowNum(IntegerUtil.str2Int(showNumRecord.getCurShowNum()) + 1 + "");
                saveShowNums(showNumList);

                break;
            }
            count++;
        }
        if (count == showNumList.size()) {
            showNumList.add(createShowNumBean(ident, showNum, updateTime));
            saveShowNums(showNumList);
        }
    }

    private void saveShowNums(List<AdShowNumBean> showNumList) {
        // An empty list deletes the key instead of storing "[]".
        if (showNumList == null || showNumList.isEmpty()) {
            AdKeyChainUtil.getInstance().removeAdInfo(showNumKey);
        } else {
            String json = new Gson().toJson(showNumList);
            AdKeyChainUtil.getInstance().putAdInfo(showNumKey, json);
        }
    }

    private void removeAdsByIdent(List<AdDetailBean> adList, List<String> flagIdentList) {

        for (String identStr : flagIdentList) {
            if (adList == null || adList.size() <= 0) {
                continue;
            }
            Iterator<AdDetailBean> iterator = adList.iterator();

            while (iterator.hasNext()) {
                AdDetailBean numBean = iterator.next();
                if (TextUtils.equals(numBean.getIdent(), identStr)) {
                    iterator.remove();

                }
            }

        }
    }

    private AdShowNumBean createShowNumBean(String ident, String maxCount, String updateTime) {
        // The count starts at "1" because a record is created on the show it counts.
        AdShowNumBean showNumBean = new AdShowNumBean();
        showNumBean.setIdent(ident);
        showNumBean.setShowNum(maxCount);
        showNumBean.setCurShowNum("1");
        showNumBean.setUpdateTime(updateTime);
        return showNumBean;
    }

    String getCommonAdJson() {

        // The all-age list is tried first; when it yields no valid entry the one-age list is
        // tried, and then getEmptyJson.
        String customBeanJson = getCachedJson(commonKey);

        if (!TextUtils.isEmpty(customBeanJson)) {
            customBeanJson = getFirstValidAdJson(customBeanJson);
            if (!TextUtils.isEmpty(customBeanJson)) {
                return customBeanJson;
            }
        }

        return getAlgorithmAdJson();
    }

    private String getAlgorithmAdJson() {
        String defaultBeanJson = getCachedJson(algorithmKey); //兜底json

        if (!TextUtils.isEmpty(defaultBeanJson)) {
            defaultBeanJson = getFirstValidAdJson(defaultBeanJson);
            if (!TextUtils.isEmpty(defaultBeanJson)) {
                return defaultBeanJson;
            }
        }
        return getEmptyJson();
    }

    public String getAdJson() {
        return getCommonAdJson();
    }

    /**
     * Returns "" here; a subclass may return other fallback JSON.
     */
    public String getEmptyJson(){
        return "";
    }

    public String getPrivateData(String key) {
        // Reads the ad-info store, not the self-ad store, and returns the first valid entry's JSON
        // or "".
        String result = AdKeyChainUtil.getInstance().getAdInfo(key);
        BBLogUtil.e(logTag, "getPrivateData result ＝ " + result);
        if (!TextUtils.isEmpty(result)) {
            return getFirstValidAdJson(result);
        }
        return "";
    }

    public String getFirstValidAdJson(String adMediaJson) {
        // The first entry that is valid with its file present, not blacklisted, has push "1" and
        // whose app is not installed is serialised. Callers pass non-empty text; JSON that parses
        // to null would make the loop throw.
        List<AdDetailBean> list = new Gson().fromJson(adMediaJson, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        for (AdDetailBean ad : list) {
            if (isWeMediaValid(ad) && !isInBlackList(ad) && isPushEnabled(ad) && !ApkUtil.isInstalled(WeMediaHelper.getAdKey(ad))) {
                return getAdMediaJson(ad);
            }
        }
        return "";
    }

    public String getAdMediaJson(AdDetailBean ad) {
        // Returns "" when no bean can be built, so callers get one empty value for every failure.
        ADMediaBean adMediaBean = toADMediaBean(ad);
        if (adMediaBean == null) {
            return "";
        }
        String str = new Gson().toJson(adMediaBean);
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }

    /**
     * 缓存数据转换成展示需要的bean
     *
     * @param ad 直客广告Bean
     */
    ADMediaBean toADMediaBean(AdDetailBean ad) {
        // localImagePath is computed from the current resource directory, so it follows
        // App.writeSDCard at call time rather than at download time.
        if (ad == null) return null;
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(ad.getAdType());//被点击广告类型
        adMediaBean.setMediaAge(ad.getMediaAge());//适应年龄
        adMediaBean.setVertiserId(ad.getVertiserId());//广告商ID
        adMediaBean.setAppKey(WeMediaHelper.getAdKey(ad));//打开应用，广告KEY
        adMediaBean.setAppName(ad.getAppName());//广告名
        adMediaBean.setAppLink(ad.getOpenUrl());//APP下载链接
        adMediaBean.setOpenType(ad.getOpenType());//打开方式
        adMediaBean.setAdID(ad.getId());//广告ID
        adMediaBean.setMediaType(ad.getMediaType());//广告内容类型
        adMediaBean.setUpdateTime(ad.getUpdateTime());
        adMediaBean.setAppSize(ad.getAppSize()); // app大小
        adMediaBean.setIdent(ad.getIdent()); // 统一标识
        adMediaBean.setShowNum(ad.getShowNum());// 展示次数
        adMediaBean.setLocalImagePath(getLocalFilePath(ad));
        adMediaBean.setIsSystemBrowser(ad.getIsSystemBrowser());
        adMediaBean.setTag(ad.getTag());
        adMediaBean.setShowMark(ad.getShowMark());
        adMediaBean.setIsParentVerify(ad.getIsParentVerify());
        adMediaBean.setIsSystemBrowser(ad.getIsSystemBrowser());
        adMediaBean.setOid(ad.getOid());
        adMediaBean.isSelfProduct = ad.isSelfProduct;
        adMediaBean.userType = ad.userType;
        adMediaBean.sequenceNumber = ad.sequenceNumber;
        adMediaBean.setWebIsLandscape(ad.getWebIsLandscape());
        adMediaBean.setWebIsShareEntrance(ad.getWebIsShareEntrance());
        adMediaBean.setIsDirectDownload(ad.getIsDirectDownload());

        return adMediaBean;
    }

    /**
     * 是否为推送广告
     *
     * @param adDetailBean 直客广告Bean
     */
    private boolean isPushEnabled(AdDetailBean adDetailBean) {

        // Push entries bypass the installed-app checks in filterDownloadable and
        // isSelfAdAvailable, but getFirstValidAdJson requires push.
        return TextUtils.equals("1", adDetailBean.getIsPush());
    }

    /**
     * A hook: default entries give their image name, which getDefaultAdJson then prefixes with the
     * asset folder.
     */
    public String getImagePath(DefaultDataBean data) {
        return data.getImage();
    }

    String getCachedJson(String key) {
        // Reads the self-ad store, where saveList writes, not the ad-info store.
        return AdKeyChainUtil.getInstance().getSelfAd(key);
    }

    boolean isResourceExists(AdDetailBean bean) {
        return BBFileUtil.checkFile(getLocalFilePath(bean));
    }

    private boolean isInBlackList(AdDetailBean adDetailBean) {
        // mediaType chooses the group: all-age entries check the per-position list, all others the
        // shared one-age list.
        String ident = adDetailBean.getIdent();
        List<BlackAppBean> blackList = getBlackList(BusinessAdUtil.isAllAgeSelfAd(adDetailBean.getMediaType()));

        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackApp : blackList) {
                if (TextUtils.equals(ident, blackApp.getIdent())) {
                    return true;
                }
            }
        }
        return false;
    }

    String getAppKey2(AdDetailBean bean) {
        // On the channel checked by ChannelUtil.isOppo a non-empty channel key is preferred over
        // the normal app key.
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(bean.getOppoAppKey())) {

            return bean.getOppoAppKey();
        } else {

            return bean.getAppKey();
        }
    }

    public String readDataFromFile() {
        // A missing file returns "". Lines are joined without separators. On an exception whatever
        // was read so far is returned, and all three streams are closed in finally.
        StringBuilder str = new StringBuilder();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            String filePath = dataDir + dataFileName + ".json";
            BBLogUtil.e(logTag, "getDataFromFile path = " + filePath);
            if (!BBFileUtil.checkFile(filePath)) {
                return "";
            }

            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream, Charset.forName
                    ("UTF-8"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                str.append(line);
            }

            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(bufferedReader);
            IOUtil.close(inputStreamReader);
            IOUtil.close(fileInputStream);
        }

        return str.toString();
    }

    void releaseDefaultBlackList() {
        // After deduplicating the non-empty blacklisted idents, the default blacklist is cleared
        // when every default entry is blacklisted, installed, or this app itself. Example:
        // defaults A and B with A blacklisted and B installed leaves allInstalled true, so the
        // blacklist is removed. defaultDataList must be non-null.
        List<String> list = getDefaultBlackList();
        List<String> uniqueList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return;
        }

        for (String element : list) {
            if (!TextUtils.isEmpty(element)) {
                uniqueList.add(element);
            }
        }

        List<String> distinctList = new ArrayList<>();

        for (String element : uniqueList) {
            // Duplicates are dropped by checking whether the element is already collected, which
            // keeps first-seen order.
            int freq = Collections.frequency(distinctList, element);
            if (freq < 1) {
                distinctList.add(element);
            }
        }

        boolean allInstalled = true;

        List<String> installedApps = InstallUtil.get().getInstalledApps();

        for (DefaultDataBean data : defaultDataList) {
            String name = BusinessAdUtil.getAppKeyWithChannel(data);

            if (!distinctList.contains(data.getIdent())
                    && WeMediaHelper.isNotInstalled(name, installedApps)
                    && !TextUtils.equals(App.get().packName, name)) {
                allInstalled = false;
            }
        }


        if (allInstalled) {
            BBLogUtil.e(logTag, "释放默认图黑名单");
            AdKeyChainUtil.getInstance().removeDefaultBlack(defaultBlackKey);
        }
    }

    private List<String> getDefaultBlackList() {
        // Returns null for a missing or empty stored list, never an empty list.
        String jsonData = AdKeyChainUtil.getInstance().getDefaultBlack(defaultBlackKey);

        if (!TextUtils.isEmpty(jsonData)) {
            List<String> blackList = new Gson().fromJson(jsonData,
                    new TypeToken<List<String>>() {
                    }.getType());
            if (blackList != null && blackList.size() > 0) {
                return blackList;
            }
        }

        return null;
    }

    String getDefaultAdJson() {

        // With no default data there is nothing to pick, and the default blacklist is not touched.
        if (defaultDataList == null || defaultDataList.size() <= 0) {
            return "";
        }

        // Runs before the loop so a fully blocked set becomes available again within this same
        // call.
        releaseDefaultBlackList();

        for (int i = 0; i < defaultDataList.size(); i++) {
            DefaultDataBean data = defaultDataList.get(i);

            String localPath = getImagePath(data);

            //放在assets/res/img/xx/g/recommend/目录下
            if (!localPath.startsWith("res/img/xx/g/recommend/")) {
                // Example: image "x.png" becomes "res/img/xx/g/recommend/x.png"; a path that
                // already starts with the folder is left as it is.
                localPath = "res/img/xx/g/recommend/" + localPath;
            }

            if (!isDefaultAdAvailable(data, localPath)) {
                continue;
            }

            // The bean in defaultDataList is changed, and only when it has no path yet.
            if (TextUtils.isEmpty(data.getLocalImagePath())) {
                data.setLocalImagePath(localPath);
            }
            return getDefaultMediaJson(data);
        }
        return "";
    }

    boolean isDefaultAdAvailable(DefaultDataBean data, String localPath) {
        // The asset must exist, the channel-specific app must not be installed, and the ident must
        // not be blacklisted.
        return AssetsUtil.checkFileExist(App.get(), localPath) && !ApkUtil.isInstalled(BusinessAdUtil.getAppKeyWithChannel(data)) && !isInDefaultBlackList(data);
    }

    /**
     * 是否在默认图黑名单里面
     *
     * @param data DefaultDataBean
     * @return true 在 false 不在
     */
    private boolean isInDefaultBlackList(DefaultDataBean data) {
        // A null or empty stored list means the entry is not blacklisted.
        String ident = data.getIdent();
        List<String> blackList = getDefaultBlackList();

        return blackList != null && blackList.size() > 0 && blackList.contains(ident);
    }


    private String getDefaultMediaJson(DefaultDataBean data) {
        if (data == null) return "";
        ADMediaBean adMediaBean = toDefaultAdMedia(data);
        if (adMediaBean == null) {
            return "";
        }
        String str = new Gson().toJson(adMediaBean);
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }

    ADMediaBean toDefaultAdMedia(DefaultDataBean data) {
        // The channel-specific app key serves as both ad id and app key; type and media type are
        // fixed to "default" and "4".
        if (data == null) return null;
        ADMediaBean adMediaBean = new ADMediaBean();
        String appKey = BusinessAdUtil.getAppKeyWithChannel(data);
        adMediaBean.setAdID(appKey);
        adMediaBean.setAppKey(appKey);//打开应用，广告KEY
        adMediaBean.setAppName(data.getAppName());//广告名
        adMediaBean.setAppLink(data.getOpenUrl());//链接
        adMediaBean.setUpdateTime(data.getUpdateTime());
        adMediaBean.setIdent(data.getIdent());
        adMediaBean.setShowNum(data.getShowNum());
        adMediaBean.setLocalImagePath(data.getLocalImagePath());
        adMediaBean.setAdType("default");
        adMediaBean.setMediaType("4");

        return adMediaBean;
    }

    private void saveDefaultBlackList(List<String> blackList) {
        // An empty list deletes the key rather than storing "[]".
        if (blackList == null || blackList.size() == 0) {
            AdKeyChainUtil.getInstance().removeDefaultBlack(defaultBlackKey);
            return;
        }

        String str = new Gson().toJson(blackList);
        AdKeyChainUtil.getInstance().putDefaultBlack(defaultBlackKey, str);

    }

    void saveLocalTime(AdDetailBean adDetailBean) {
        // Key example: adType "selfad", position "2", ident "k" gives "selfad_save_2_k". With SD
        // writing, "selfad" goes to the self-ad store, "ad" to the ad-info store, and any other
        // type is not stored.
        String newTime = adDetailBean.getUpdateTime();
        String key = getLocalTimeKey(adDetailBean);

        // Without SD-card writing, every time is stored as ad info, and getLocalUpdateTime reads
        // it from there.
        if (App.writeSDCard) {
            if ("selfad".equals(adDetailBean.getAdType())) {
                AdKeyChainUtil.getInstance().putSelfAd(key, newTime);
            } else if ("ad".equals(adDetailBean.getAdType())) {
                AdKeyChainUtil.getInstance().putAdInfo(key, newTime);
            }
        } else {
            AdKeyChainUtil.getInstance().putAdInfo(key, newTime);
        }
    }

    boolean shouldUpdateResource(AdDetailBean bean) {
        // A stored time equal to the entry's time keeps the resources and returns false.
        // Otherwise, including when no time is stored, the whole resource directory is deleted and
        // true is returned; the caller then needs saveLocalTime after a new download, or each call
        // deletes again.
        String previousUpdateTime = getLocalUpdateTime(bean);

        boolean flag = !TextUtils.isEmpty(previousUpdateTime) &&
                TextUtils.equals(bean.getUpdateTime(), previousUpdateTime);
        if (flag) {
            return false;
        }

        String oldResPath = getResourceDir(bean);//资源绝对路径
        removeLocalResources(oldResPath);
        return true;
    }

    private void removeLocalResources(String oldResPath) {
        // Deletes a whole directory: the data directory after a processing failure, or an entry's
        // resource directory from shouldUpdateResource.
        BBLogUtil.e(logTag, "removeLocalResources = " + oldResPath);
        BBFileUtil.removeDirectory(oldResPath);
    }

    private String getLocalUpdateTime(AdDetailBean adDetailBean) {
        // Reads from the same store that saveLocalTime writes to for each adType and storage mode;
        // any other adType gives "".
        String key = getLocalTimeKey(adDetailBean);
        BBLogUtil.e(logTag, "getLocalTime key = " + key);
        if ("ad".equals(adDetailBean.getAdType())) {
            return AdKeyChainUtil.getInstance().getAdInfo(key);
        } else if ("selfad".equals(adDetailBean.getAdType())) {
            return App.writeSDCard ? AdKeyChainUtil.getInstance().getSelfAd(key)
                    : AdKeyChainUtil.getInstance().getAdInfo(key);
        }
        return "";
    }

    private String getLocalTimeKey(AdDetailBean adDetailBean) {
        return adDetailBean.getAdType() + "_save_" + adPosition + "_" + adDetailBean.getIdent();
    }

    boolean isSelfAdAvailable(AdDetailBean adDetailBean) {
        // The blacklist is checked first; push then overrides the installed-app and daily
        // time-slot checks.
        if (isInBlackList(adDetailBean)) {
            return false;
        }

        boolean pushEnabled = isPushEnabled(adDetailBean);
        if (pushEnabled) {
            return true;
        }

        boolean installed = ApkUtil.isInstalled(WeMediaHelper.getAdKey(adDetailBean));
        boolean dailyTimeSlot = WeMediaHelper.isInDailyTimeSlot(adDetailBean);

        return !installed && dailyTimeSlot;
    }

    void downloadZipAd(final AdDetailBean bean, String serverUrl, final
    ADDownloadListener listener) {
        // Records the zip name on the bean before the download starts, so callbacks can read it.
        bean.setZipName(StringUtil.getFileName(serverUrl));
        startDownload(bean, serverUrl, listener);
    }


    void unzipAd(final String originalUrl, final AdDetailBean bean,
                 final Unzip4ADListener listener) {
        // ".zip" is appended unless the URL already ends with it.
        final String zipPath = originalUrl + (originalUrl == null ||
                originalUrl.endsWith(".zip") ?
                "" : ".zip");
        BBLogUtil.e(logTag, "upZip 解压 path = " + zipPath);
        // Unzipping runs off the caller's thread; the listener is called on that worker thread,
        // and only after the zip was deleted.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtil.unzip(zipPath, getResourceDir(bean));
                    if (App.writeSDCard) {
                        SDCardUtil.deleteFile4SDCard(zipPath);
                    } else {
                        BBFileUtil.deleteFile(zipPath);
                    }
                    listener.onUnzipComplete(bean);
                    BBLogUtil.e("zip 删除");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void updateSelfAdShowNum(String ident, String updateTime, String showNum) {
        BBLogUtil.e(logTag, "updateSelfAdShowNum:key:" + ident + ",updateTime:" + updateTime + ",showNumStr:" + showNum);

        // The ident is split on "_": element 0 is the group key, element 2 the id. Example:
        // "k_p_7" gives key "k", id "7" and end "k_7"; fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] split = ident.split("_");
        String key = split[0];
        String id = split[2];
        String end = key + "_" + id;

        String showNumJson = BusinessAdUtil.isDefaultAd(key) ?
                BlackListHelper.getSecondaryKey(ident) : BusinessAdUtil.isAllAgeSelfAd(key) ? BlackListHelper.getTertiaryKey(ident) : BlackListHelper.getPrimaryKey(end);


        // Example: showNum "3" with a stored count "2" gives 3, which reaches the limit and
        // blacklists the id; with "1" stored, 2 is stored instead.
        final int max = IntegerUtil.str2Int(showNum);
        final int value = IntegerUtil.str2Int(showNumJson);
        int newValue = value + 1;
        if (newValue >= max) {

            if (BusinessAdUtil.isDefaultAd(key)) {
                addToDefaultBlackList(id);
            } else if (BusinessAdUtil.isAllAgeSelfAd(key)) {
                addToBlackList(id, updateTime, true);
            } else {
                addToBlackList(id, updateTime, false);
            }

        } else {

            if (BusinessAdUtil.isDefaultAd(key)) {
                AdKeyChainUtil.getInstance().putDefaultBlack(ident, newValue + "");
            } else if (BusinessAdUtil.isAllAgeSelfAd(key)) {
                AdKeyChainUtil.getInstance().putCommonBlack(ident, newValue + "");

            } else {
                AdKeyChainUtil.getInstance().putAlgorithmBlack(end, newValue + "");
            }
        }
    }

    private void addToBlackList(String ident, String updateTime, boolean type) {
        // The per-ad counter key removed below is "2" for all-age or "3" for one-age, then the
        // position and the id.
        String key = (type ? "2" : "3") + "_" + adPosition + "_" + ident;
        BBLogUtil.e(logTag, "写入黑名单 ident =" + ident);
        List<BlackAppBean> blackList;
        String originalPreference = type ? AdKeyChainUtil.getInstance().getCommonBlack(blackListKey) : AdKeyChainUtil.getInstance().getAlgorithmBlack(globalBlackKey);
        // Stored text that parses to an empty list leaves blackList null, and saveBlackList then
        // deletes the stored list.
        if (TextUtils.isEmpty(originalPreference)) {
            List<BlackAppBean> newBlackList = new ArrayList<>();
            newBlackList.add(new BlackAppBean(ident, updateTime));
            blackList = newBlackList;
            BBLogUtil.e(logTag, "blackList create");
        } else {
            blackList = getBlackList(type);
            if (blackList != null && blackList.size() > 0) {
                BlackAppBean blackAppBean = new BlackAppBean(ident, updateTime);
                if (!blackList.contains(blackAppBean)) {
                    blackList.add(blackAppBean);
                }
            }
        }
        // Drops the per-ad counter, so once the entry leaves the blacklist its count starts again.
        if (type) {
            AdKeyChainUtil.getInstance().removeCommonBlack(key);
        } else {
            AdKeyChainUtil.getInstance().removeAlgorithmBlack(key);
        }
        saveBlackList(blackList, type);
    }

    private void saveBlackList(List<BlackAppBean> blackList, boolean type) {
        // An empty list deletes the stored key of its group rather than storing "[]".
        if (blackList == null || blackList.size() == 0) {
            if (type) {
                AdKeyChainUtil.getInstance().removeCommonBlack(blackListKey);
            } else {
                AdKeyChainUtil.getInstance().removeAlgorithmBlack(globalBlackKey);
            }
            return;
        }
        String jsonData = new Gson().toJson(blackList);

        if (type) {
            AdKeyChainUtil.getInstance().putCommonBlack(blackListKey, jsonData);
        } else {
            AdKeyChainUtil.getInstance().putAlgorithmBlack(globalBlackKey, jsonData);
        }
    }

    private void addToDefaultBlackList(String id) {
        // The counter key removed below is "selfad_" + position + "_" + id; the id is added to the
        // list only when absent.
        String key = "selfad_" + adPosition + "_" + id;
        BBLogUtil.e(logTag, "写入默认图黑名单 ident =" + id);
        List<String> blackList;

        String originalPreference = AdKeyChainUtil.getInstance().getDefaultBlack(defaultBlackKey);
        if (TextUtils.isEmpty(originalPreference)) {
            blackList = new ArrayList<>();
            blackList.add(id);
            BBLogUtil.e(logTag, "DefaultBlackList create");
        } else {
            blackList = getDefaultBlackList();
            if (blackList != null && blackList.size() > 0 && !blackList.contains(id)) {
                blackList.add(id);
            }
        }

        AdKeyChainUtil.getInstance().removeDefaultBlack(key);
        saveDefaultBlackList(blackList);
    }

    /** The ad group (tag) of the ad this place shows first, "" when it has none. */
    public String getAdName() {
        if (assembledList == null || assembledList.isEmpty() || assembledList.get(0) == null) {
            return "";
        }
        String tag = assembledList.get(0).getTag();
        return tag == null ? "" : tag;
    }

    /** The label this place shows with its ad: the ad group's name. */
    public String getLabel() {
        return getAdName();
    }

    /**
     * A tap on this place's ad: opens its landing page, the page's own URL before the default
     * one.
     */
    public void onAdClick(String locationTypeLabel, String defaultClickUrl, String selfDefinedClickUrl) {
        // The page's own URL wins when non-empty; with both URLs empty nothing is opened.
        String url = TextUtils.isEmpty(selfDefinedClickUrl) ? defaultClickUrl : selfDefinedClickUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BBAdSystem.getInstance().openWebAd("1", url, locationTypeLabel, "", "0", false, false);
    }

    /** An action of the game on this place's ad (banner, exit, parent-center): handled as a tap. */
    public void handleAction(String first, String second, String third) {
        onAdClick(first, second, third);
    }
}
