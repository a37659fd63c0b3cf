/*
 * Keeps a disk cache of server-recommended apps and picks one at a time to show, plus a single app
 * taken from push info for self-promotion. requestRecommendApps fetches the server list. When the
 * list's update time differs from the one stored locally, it rebuilds the cache on a worker
 * thread: installed apps and non-normal types are dropped, icons are located or downloaded, and
 * the remaining list is written as JSON. hasValidRecommend or hasValidSelfPush must run first,
 * because they set the shared currentApp that getCurrentApp, showCurrentPush and
 * refreshDisplayState then read. Rotation relies on each cached entry's isShowed flag, which
 * refreshDisplayState persists after a display and clears once every entry is marked.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.ExtendC;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.PushManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.managers.push.PushInfoBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.api.MagicViewRecommendAppApiManage;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.api.MagicViewRecommendAppResponseBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：精灵动画推荐App管理器 负责精灵动画服务端推荐app以及App自推
 */
public class LittleFriendsRecommendAppManger {

    //打开服务端推荐的开关ID
    public static final String RECOMMEND_SWITCH_KEY = "show_little_friends_recommend_app";
    //打开自推的开关ID
    public static final String SELF_PUSH_SWITCH_KEY = "show_little_friends_self_push_app";
    //缓存文件名
    private static final String CACHE_FILE_NAME = "info";
    //shareperference 以及 keychain最后更新时间key
    private static final String LAST_UPDATE_TIME_KEY = "LITTLE_FRIENDS_RECOMMEND_APP_MANGER_LAST_UPDATE_TIME";
    //缓存的接口json 以及图片所在的文件夹路径
    private static final String CACHE_DIR_SUFFIX = "/magicview/recommendapp/";
    //normal 推荐类型
    private static final int TYPE_NORMAL = 1;
    //单例
    private static LittleFriendsRecommendAppManger INSTANCE = new LittleFriendsRecommendAppManger();
    //当前的推荐App信息
    private LittleFriendsRecommendAppBean currentApp;

    //单例
    public static LittleFriendsRecommendAppManger getInstance() {
        return INSTANCE;
    }

    //单例
    private LittleFriendsRecommendAppManger() {

    }

    /**
     * 请求获取推荐的App
     */
    public void requestRecommendApps() {
        /***************************************第一步 判断开关***********************************************/
        //如果陪伴状态关闭 不拉取数据
        String accompanyState = SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, "0");
        // Accompany state defaults to "0" when unset, so nothing is fetched until that switch has
        // been stored with another value.
        if ("0".equals(accompanyState)) {
            return;
        }

        //网络访问
        MagicViewRecommendAppApiManage
                .getService()
                .requestApps(MagicViewRecommendAppApiManage.getApiUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<MagicViewRecommendAppResponseBean>() {
                    @Override
                    public void onSuccess(final MagicViewRecommendAppResponseBean result) {
                        super.onSuccess(result);

                        /***************************************第二步 判空***********************************************/
                        if (result == null) {
                            return;
                        }

                        // A missing data section, like a null response, leaves the cache and the
                        // stored update time untouched.
                        MagicViewRecommendAppResponseBean.MagicViewRecommendAppDataBean data = result.getData();
                        if (data == null) {
                            return;
                        }

                        /***************************************第三步 对比时间戳 决定更新终端数据***********************************************/
                        //获取服务端传来的更新时间戳 以本地存储的最后一次更新时间作为比较 决定是否进行数据处理
                        long lastUpdateTime = data.updateTime;

                        //本地最后一次更新时间点 读取失败时沿用服务端时间
                        long lastLocalUpdateTime = lastUpdateTime;
                        // The stored time comes from the key chain when App.writeSDCard is set,
                        // otherwise from SpUtil. If the key chain value fails to parse, the local
                        // time stays equal to the server time, so this response changes nothing.
                        if (App.writeSDCard) {
                            String updateTimeValue = KeyChainUtil.get().getKeyChain(LAST_UPDATE_TIME_KEY, "0");
                            try {
                                lastLocalUpdateTime = Long.parseLong(updateTimeValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            lastLocalUpdateTime = SpUtil.getLong(LAST_UPDATE_TIME_KEY, 0L);
                        }

                        //选择数据缓存文件
                        File currentCacheFile = new File(getCacheDir() + CACHE_FILE_NAME);
                        //如果当前缓存文件不存在，本次请求必给数据
                        if (!currentCacheFile.exists()) {
                            // Without the cache file the local time is forced to 0 so the list is
                            // rebuilt; only a server updateTime of 0 would still match and skip
                            // the rebuild.
                            lastLocalUpdateTime = 0;
                        }

                        //本次服务器更新时间
                        final long lastUpdateTimeFinal = lastUpdateTime;
                        //本地上次更新时间
                        final long localUpdateTimeFianl = lastLocalUpdateTime;

                        //异步处理结果
                        ThreadManager.getInstance().run(new Runnable() {
                            // Cache rebuilding, including icon lookups and file writes, runs
                            // through ThreadManager rather than in the response callback.
                            @Override
                            public void run() {

                                /***************************************第四步 对比更新***********************************************/
                                if (data.updateTime != localUpdateTimeFianl) {
                                    List<LittleFriendsRecommendAppBean> list = data.items;
                                    // A null items list leaves the stored time unchanged, so the
                                    // next response is compared again. An empty list still clears
                                    // the cache inside prepareItems and records the time.
                                    if (list != null) {
                                        //对数据进行处理
                                        prepareItems(list);

                                        //更新最后的时间本地存储
                                        if (App.writeSDCard) {
                                            //SD卡存储 更新时间key
                                            KeyChainUtil.get().setKeyChain(LAST_UPDATE_TIME_KEY, lastUpdateTimeFinal + "");
                                        } else {
                                            SpUtil.putLong(LAST_UPDATE_TIME_KEY, lastUpdateTimeFinal);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 推荐App列表数据处理
     *
     * @param prepareList 待处理的列表
     */
    private void prepareItems(List<LittleFriendsRecommendAppBean> prepareList) {
        //第一步 清理缓存文件夹
        clearCacheDir();

        // The cache directory is wiped before this check, so an empty server list leaves no cached
        // apps and no icons.
        if (prepareList == null || prepareList.size() == 0) {
            return;
        }
        //本轮缓存dir
        String currentCacheDir = getCacheDir();

        //本次有效数据
        List<LittleFriendsRecommendAppBean> validList = new ArrayList<>();
        //循环处理每一个数据
        for (LittleFriendsRecommendAppBean bean : prepareList) {
            //第二步 过滤掉已经安装的以及推荐类型不是常规的
            if (ApkUtil.isInstalled(bean.appKey)) {
                continue;
            }
            // An entry is kept only if its app is not installed at processing time and its
            // recommendType equals TYPE_NORMAL. Every kept entry gets an icon path, even if its
            // download has not finished.
            if (TYPE_NORMAL != bean.recommendType) {
                continue;
            }
            //第三步 下载icon，获取本地存储地址
            downloadIcon(bean, currentCacheDir);

            //把有效的App加入有效列表
            validList.add(bean);
        }

        //第四步 保存有效列表到缓存
        saveCache(validList);
    }

    /**
     * 自推的开关是否打开
     */
    public boolean isSelfPushEnabled() {
        //从keyChain 获取今天是否已经展示过App自推弹窗
        return isNotShownToday(SELF_PUSH_SWITCH_KEY);
    }

    /**
     * 服务端推荐App的开关是否打开
     */
    public boolean isRecommendEnabled() {
        //从keyChain 获取今天是否已经展示过App推荐弹窗
        return isNotShownToday(RECOMMEND_SWITCH_KEY);
    }

    /**
     * 获取推荐App缓存地址
     *
     * @return 缓存地址
     */
    private String getCacheDir() {
        // Uses the public path when App.writeSDCard is set, otherwise the app's internal files
        // dir, and creates the directory on each call if it is absent. The returned path ends with
        // the suffix's slash, so callers append file names directly.
        String cacheDir = C.Path.PUBLIC_PATH + CACHE_DIR_SUFFIX;
        if (!App.writeSDCard) {
            cacheDir = App.get().getFilesDir().getPath() + CACHE_DIR_SUFFIX;
        }

        //根据路径创建
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 是否有可显示的自推App
     */
    public boolean hasValidSelfPush() {
        //创建当前要显示的App
        currentApp = new LittleFriendsRecommendAppBean();
        //开始选择即将要显示
        fillFromSelfPush();
        //只有当前App选择成功了 才可以显示 自推不检查安装状态
        return checkValidApp(false);
    }

    /**
     * 精灵动画App推荐
     *
     * @return true是可以显示推荐 false不可以显示推荐
     */
    public boolean hasValidRecommend() {
        //创建当前要显示的App
        currentApp = new LittleFriendsRecommendAppBean();
        //开始选择即将要显示
        selectNextApp();

        //只有当前App选择成功了 才可以显示
        return checkValidApp(true);
    }

    /**
     * 展示即将待显示App
     */
    public void showCurrentPush() {
        // Does nothing before hasValidRecommend or hasValidSelfPush has set currentApp. The push
        // is shown by the bean's pushId, which fillFromSelfPush copies from the push info.
        if (currentApp == null) {
            return;
        }
        //自推的App ID
        PushManager.getInstance().show(currentApp.pushId);
    }

    /**
     * 获取下次要展示的当前App 选择成功了才知道
     */
    public LittleFriendsRecommendAppBean getCurrentApp() {
        // Expects currentApp to be set already by a hasValid call, since it is dereferenced here.
        // On the OPPO channel a non-empty oppoKey replaces appKey on the shared bean itself, so
        // later reads of currentApp.appKey see the OPPO key.
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(currentApp.oppoKey)) {
            currentApp.appKey = currentApp.oppoKey;
        }
        return currentApp;
    }

    /**
     * 刷新当前展示状态 如果确认有效App被展示了 需要刷新
     */
    public void refreshDisplayState() {
        // Meant to run after the chosen app was displayed. It rereads the cache, drops installed
        // entries and those whose icon file is missing, then saves the shown flags, because
        // selectNextApp marks isShowed only on its in-memory copy.
        if (currentApp == null) {
            return;
        }

        //读取本地缓存
        List<LittleFriendsRecommendAppBean> localList = readCache();
        //筛选出有效列表
        List<LittleFriendsRecommendAppBean> validList = new ArrayList<>();

        //循环处理已经缓存的App
        for (LittleFriendsRecommendAppBean bean : localList) {
            //1，如果已经安装 进行下一个元素的处理
            if (ApkUtil.isInstalled(bean.appKey)) {
                continue;
            }
            //2，icon地址不存在 进行下一个元素的处理
            if (TextUtils.isEmpty(bean.localImgPath) || !new File(bean.localImgPath).exists()) {
                continue;
            }

            //缓存有效数据
            validList.add(bean);
        }

        //有效数据大于则说明可以缓存下本地
        if (validList.size() > 0) {
            //找到未展示的App
            //全部展示过了 重新展示
            boolean isAllShowed = true;
            // Example: with A and B cached, A marked and B current, not every entry is marked, so
            // B is marked and saved. Once every valid entry is marked, the branch below clears
            // them all and saves without marking the current app.
            for (LittleFriendsRecommendAppBean bean : validList) {
                if (!bean.isShowed) {
                    isAllShowed = false;
                }
            }

            if (isAllShowed) {
                for (LittleFriendsRecommendAppBean bean : validList) {
                    bean.isShowed = false;
                }
            } else {
                // Matching uses oppoKey on the OPPO channel because getCurrentApp may already have
                // replaced currentApp.appKey with it, while cached entries keep their original
                // appKey. Other channels, or an empty current oppoKey, match by appKey.
                for (LittleFriendsRecommendAppBean bean : validList) {
                    //关系1 如果是OPPO渠道 并且 当前App的OPPO渠道字段不为空 即优先使用OPPO渠道
                    if(ChannelUtil.isOppo() && !TextUtils.isEmpty(currentApp.oppoKey)) {
                        //关系1-1 如果遍历到本地缓存OPPO字段不为空 并且 和当前OPPO字段一致 标记为展示
                        if(!TextUtils.isEmpty(bean.oppoKey) && bean.oppoKey.equals(currentApp.oppoKey)) {
                            bean.isShowed = true;
                        }
                    } else {
                        //关系2 兼容其他所有渠道
                        //如果当前遍历的缓存的App 不为空并且 与当前选择的App的Key 一致 则标记为已展示 他包含了关系1的否情况【OPPO渠道 但是服务端传来却是空】
                        if (!TextUtils.isEmpty(bean.appKey) && bean.appKey.equals(currentApp.appKey)) {
                            bean.isShowed = true;
                        }
                    }
                }
            }

            //保存缓存
            saveCache(validList);
        } else {
            //当前无有效的展示数据  清空缓存
            clearCacheDir();
        }
    }

    /**
     * 今天是否还没有显示过当前展示数据
     *
     * @return true没有显示过 false显示过或无法判断
     */
    private boolean isNotShownToday(String showedValueKey) {

        //SD卡不能用
        if (!App.writeSDCard) {
            // Without SD card access the key chain isn't read, and the result counts as already
            // shown today.
            return false;
        }
        // The key holds a millisecond timestamp as text; the default "0" or a stored 0 means never
        // shown.
        String value = KeyChainUtil.get().getKeyChain(showedValueKey, "0");
        //如果没有数据则表明没有展示
        try {
            long time = Long.parseLong(value);
            if (time == 0) {
                //默认是没有展示过
                return true;
            }

            // The saved and current times are compared by month and day of month in the default
            // Calendar. A differing pair returns true, while a matching pair or a parse failure
            // falls through to false.
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(time);
            calendar.setTime(date);
            int savedMonth = calendar.get(Calendar.MONTH) + 1;
            int savedDay = calendar.get(Calendar.DAY_OF_MONTH);

            Date currentDate = new Date(System.currentTimeMillis());
            calendar.setTime(currentDate);

            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            //不是同一天 则没有展示过
            if (savedMonth != currentMonth || savedDay != currentDay) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //同一天已经展示过了
        return false;
    }

    /**
     * Builds currentApp from the push info registered under "29", mapping package name to appKey,
     * open URL to downloadUrl and image path to localImgPath. With no push info, currentApp keeps
     * the fresh bean from hasValidSelfPush.
     */
    private void fillFromSelfPush() {
        PushInfoBean pushInfoBean = PushManager.getInstance().getPushInfo("29");
        if (pushInfoBean == null) {
            return;
        }
        currentApp = new LittleFriendsRecommendAppBean();
        currentApp.pushId = pushInfoBean.getId();
        currentApp.appKey = pushInfoBean.getPackageName();
        currentApp.appName = pushInfoBean.getAppName();
        currentApp.localImgPath = pushInfoBean.getImagePath();
        currentApp.recommendType = TYPE_NORMAL;
        currentApp.downloadUrl = pushInfoBean.getOpenUrl();
    }

    /**
     * 处理icon下载
     *
     * @param bean     App信息
     * @param cacheDir 缓存文件夹
     */
    private void downloadIcon(final LittleFriendsRecommendAppBean bean, String cacheDir) {
        //根据Key判断是否有存在的icon图片
        String iconPath = C.Path.ICON_PATH + "/" +  bean.appKey + ".png";
        // An existing icon named after appKey under C.Path.ICON_PATH wins, and no download starts.
        if (new File(iconPath).exists()) {
            bean.localImgPath = iconPath;
            return;
        }

        //是否图片后缀
        String imageSuffix = ".png";
        // The extension follows imgUrl's ending in all-lower or all-upper case and defaults to
        // .png: "x/logo.JPEG" gives ".jpeg" and "x/logo.webp" gives ".png".
        if (bean.imgUrl.endsWith(".gif") || bean.imgUrl.endsWith(".GIF")) {
            imageSuffix = ".gif";
        } else if (bean.imgUrl.endsWith(".jpg") || bean.imgUrl.endsWith(".JPG")) {
            imageSuffix = ".jpg";
        } else if (bean.imgUrl.endsWith(".jpeg") || bean.imgUrl.endsWith(".JPEG")) {
            imageSuffix = ".jpeg";
        }

        //MD5编码
        String key = MD5.MD5Encode(bean.imgUrl);
        //真实路径
        final String localPath = cacheDir + key + imageSuffix;
        //是否有存在的
        bean.localImgPath = localPath;
        // The file name is the MD5 of imgUrl, so identical image URLs share one file. localImgPath
        // is assigned before this check, so the bean keeps the path even if the download below
        // fails, and later readers drop such entries by checking that the file exists.
        if (new File(localPath).exists()) {
            bean.localImgPath = localPath;
            return;
        }

        //下载
        String url = UrlUtil.getUrl4ResourceUrl() + bean.imgUrl;
        String filePath = DownloadManagerPao.getFilePath(url, imageSuffix, key, cacheDir);
        DownloadManagerPao.startSimpleDownload(url, filePath, false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
            }

            // Reassigns the localPath already set above; a failed download leaves that path in
            // place without a file.
            @Override
            public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                //把下载路径赋值
                bean.localImgPath = localPath;
            }

            @Override
            public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String errorMsg) {
            }

            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {
            }
        });
    }

    /**
     * 选择下次要展示的App
     */
    private void selectNextApp() {
        //读取本地缓存
        List<LittleFriendsRecommendAppBean> localList = readCache();
        //筛选出有效列表
        List<LittleFriendsRecommendAppBean> validList = new ArrayList<>();

        //循环处理已经缓存的App
        for (LittleFriendsRecommendAppBean bean : localList) {
            //1，如果已经安装 进行下一个元素的处理
            if (ApkUtil.isInstalled(bean.appKey)) {
                continue;
            }
            //2，icon地址不存在 进行下一个元素的处理
            if (TextUtils.isEmpty(bean.localImgPath) || !new File(bean.localImgPath).exists()) {
                // An entry whose icon path is empty or whose file never arrived is skipped. If
                // nothing survives, the whole cache directory is cleared and currentApp stays the
                // fresh bean from hasValidRecommend.
                continue;
            }

            //缓存有效数据
            validList.add(bean);
        }

        //有效数据大于则说明可以缓存下本地
        if (validList.size() > 0) {
            //找到未展示的App
            boolean selected = false;
            // Picks the first entry in cache order whose isShowed is false and marks it only in
            // this in-memory list; refreshDisplayState writes the mark to disk.
            for (LittleFriendsRecommendAppBean bean : validList) {
                if (!bean.isShowed) {
                    currentApp = bean;
                    selected = true;
                    //已经被显示了
                    bean.isShowed = true;
                    LogPao.addAdLog("陪伴式推荐---当前选择出常规App准备推荐:" + bean.appName);
                    break;
                }
            }

            //说明都被展示了
            if (!selected) {
                // When every entry is already marked, all are cleared here and the first entry is
                // chosen again, starting a new round: [A marked, B marked] yields A.
                for (LittleFriendsRecommendAppBean bean : validList) {
                    //都不显示 待下次重新展示
                    bean.isShowed = false;
                }
                //兜底 选择第一个 从新安排
                currentApp = validList.get(0);
                currentApp.isShowed = true;
                LogPao.addAdLog("陪伴式推荐---当前选择出常规App准备推荐:" + currentApp.appName);
            }
        } else {
            //当前无有效的展示数据  清空缓存
            clearCacheDir();
        }
    }

    /**
     * 检查当前有效App数据
     *
     * @param checkInstalled 是否要求App未安装
     * @return true有效 false无效
     */
    private boolean checkValidApp(boolean checkInstalled) {
        //当前App不能为空
        if (currentApp == null) {
            // Checks run in order: key, download URL, install state (skipped for self push), icon
            // path, then icon file. The first failure returns false.
            return false;
        }

        //1，必须AppKey不为空
        if (TextUtils.isEmpty(currentApp.appKey)) {
            return false;
        }

        //2，必须下载链接不为空
        if (TextUtils.isEmpty(currentApp.downloadUrl)) {
            return false;
        }

        //3，必须没有安装
        if (checkInstalled && ApkUtil.isInstalled(currentApp.appKey)) {
            return false;
        }


        //4，icon不能为空
        if (TextUtils.isEmpty(currentApp.localImgPath)) {
            return false;
        }
        //5，icon对应的文件存在
        if (!new File(currentApp.localImgPath).exists()) {
            return false;
        }
        return true;
    }

    /**
     * 清空缓存文件夹
     */
    private void clearCacheDir() {
        //获取本地缓存路径
        String currentCacheDir = getCacheDir();

        File dir = new File(currentCacheDir);
        // Only the directory's direct entries are deleted, which covers the info JSON and the icon
        // files. A null result from listFiles is treated as empty.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0, len = files.length; i < len; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * 从本地读取保存的数据缓存
     *
     * @return 已经缓存的数据
     */
    private List<LittleFriendsRecommendAppBean> readCache() {
        List<LittleFriendsRecommendAppBean> cacheList = new ArrayList<>();

        //缓存路径
        String cacheDir = getCacheDir();
        //缓存文件
        File cacheFile = new File(cacheDir + CACHE_FILE_NAME);
        // A file over 1 MB (1024 * 1024 bytes) is deleted and treated as empty. A missing file
        // reports length 0 and reaches the existence check below.
        if (cacheFile.length() > 1024 * 1024) {
            cacheFile.delete();
            return cacheList;
        }

        //缓存文件不存在
        if (!cacheFile.exists()) {
            return cacheList;
        }

        FileInputStream fis = null;
        try {
            //读取本地缓存
            fis = new FileInputStream(cacheFile);
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = fis.read(bytes)) != -1) {
                // The chunks are collected first and decoded together with the default charset.
                sb.write(bytes, 0, len);
            }
            // Gson gives null for empty text, which is replaced by an empty list. A read or parse
            // error leaves the initial empty list, so callers never get null.
            String jsonStr = sb.toString();
            cacheList = new Gson().fromJson(jsonStr, new TypeToken<List<LittleFriendsRecommendAppBean>>() {
            }.getType());
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关流
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cacheList;
    }

    /**
     * 保存list到缓存
     */
    private void saveCache(List<LittleFriendsRecommendAppBean> list) {
        // A null list, or one with over 100 entries, writes nothing and leaves whatever file
        // exists. After prepareItems has cleared the directory, that means no cache at all.
        if (list == null) {
            return;
        }
        if (list.size() > 100) {
            return;
        }

        String jsonListStr = new Gson().toJson(list);

        //缓存路径
        String cacheDir = getCacheDir();
        //缓存文件
        File cacheFile = new File(cacheDir + CACHE_FILE_NAME);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile);
            // The whole file is replaced with the list's JSON, encoded with the platform default
            // charset that readCache also uses for decoding.
            fos.write(jsonListStr.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
