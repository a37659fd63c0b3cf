/*
 * Builds and plays a queue of videos for one album, optionally narrowed to one category, and
 * reports each step to a single Callback. fetchVideoList asks the server for the album's list, or
 * goes straight to the cache when offline, and refreshQueue merges the result with the cached list
 * according to Wi-Fi, mobile data or no network, picks a start index and starts playback.
 * playByIndex plays a finished download when one exists; otherwise it asks for verification on
 * mobile data or fetches the video's details through loadVideoInfo, which ends in playByUrl
 * streaming the URL while downloading it. setCallback must be called before any fetch or play,
 * because callback is used without a null check.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoOlManager;
import com.jalnoren.plugin.videool.util.SoundUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Description : 视频队列管理器
 */
public class VideoQueueManager {
    /**
     * The queue as it is played. refreshQueue clears and refills this same instance, and
     * getVideoList and onListUpdated hand out this reference, so holders see later changes.
     */
    private List<VideoItemBean> videoList = new ArrayList<>();
    private String albumId;
    private String category;
    /**
     * Holds only the subscription of the latest loadVideoInfo request, so a new play can cancel it
     * before a late reply calls playByUrl for the wrong item.
     */
    private Disposable disposable;
    /**
     * Index into videoList of the item being played, set by refreshQueue and playByIndex and read
     * by getCurrentItem and the mobile-data verify retry.
     */
    private int currentIndex;

    private Callback callback;


    /**
     * albumId keys every cache and last-position lookup; an empty or null category means no
     * filtering.
     */
    public VideoQueueManager(String albumId, String category) {
        this.albumId = albumId;
        this.category = category;
    }

    /**
     * 获取视频列表
     */
    public void fetchVideoList() {
        //无网
        if (!NetUtil.isNetActive()) {
            // With no network no request is sent; refreshQueue(null) then builds the queue from
            // the cached list, keeping only downloaded items.
            refreshQueue(null);
            return;
        }
        UmengAnalytics.get().sendEvent("D6CA4A76A5564BBFED61845790B53F64", true);
        String url = UrlUtil.getVideoUrl();
        // The result is observed on the main thread, so refreshQueue and all callbacks from this
        // path run on the UI thread.
        VideoOlManager.getService().getVideoList(url, albumId, "zh")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseRespBean<List<VideoItemBean>>>() {
                    @Override
                    public void onSuccess(BaseRespBean<List<VideoItemBean>> videoListBaseRespBean) {
                        BBLogUtil.i("VideoQueueManager", new Gson().toJson(videoListBaseRespBean));
                        // A null or unsuccessful response falls back exactly like offline, relying
                        // on the cached list; only the status is reported to analytics.
                        if (videoListBaseRespBean != null && videoListBaseRespBean.isSuccess()) {
                            List<VideoItemBean> videoList = videoListBaseRespBean.getData();
                            refreshQueue(videoList);
                            UmengAnalytics.get().sendEvent("07C038067B05F32FF159F410E4C7A01B", true);
                        } else {
                            refreshQueue(null);
                            UmengAnalytics.get().sendEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", "videolist response code:" + (videoListBaseRespBean != null ? videoListBaseRespBean.getStatus() : null));
                        }
                    }

                    @Override
                    public void onFail(Response<BaseRespBean<List<VideoItemBean>>> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        // The fallback also runs on transport failure; the try block keeps an
                        // exception from it or from the event from leaving the observer.
                        try {
                            refreshQueue(null);
                            UmengAnalytics.get().sendEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", throwable.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 刷新播放队列
     */
    private void refreshQueue(List<VideoItemBean> netList) {
        List<VideoItemBean> resultList = new ArrayList<>();
        // Read before saveVideoCache below, so this is the list stored by the previous successful
        // fetch.
        List<VideoItemBean> cacheList = CacheManager.getInstance().getVideoList(albumId);
        //起始播放位置
        int startIndex = 0;
        // On Wi-Fi, resuming at the last played video happens only when the cached and new lists
        // have the same size. For example cache 10, net 10, last id equal to item 3 gives
        // startIndex 3; cache 10, net 12 starts at 0 and forgets the last position.
        if (NetUtil.isWiFiActive()) {
            //wifi环境-直接播放网络列表
            if (cacheList != null && netList != null && cacheList.size() == netList.size()) {
                resultList.addAll(netList);
                //判断上次播放的位置
                Pair<String, Long> pair = CacheManager.getInstance().getLastPosition(albumId);
                if (pair != null && !TextUtils.isEmpty(pair.first)) {
                    for (int i = 0; i < resultList.size(); i++) {
                        VideoItemBean itemBean = resultList.get(i);
                        if (pair.first.equals(itemBean.getVideoId())) {
                            long lastPosition = pair.second;
                            startIndex = i;
                            break;
                        }
                    }
                }
            } else {
                // The new list wins; the cache is used only when the fetch gave nothing.
                if (netList != null && !netList.isEmpty()) {
                    resultList.addAll(netList);
                } else if (cacheList != null && !cacheList.isEmpty()) {
                    resultList.addAll(cacheList);
                }
                CacheManager.getInstance().removeLastPosition(albumId);
            }
        } else if (NetUtil.isUseTraffic()) {
            //流量环境，优先播放已下载的，再播放网络列表
            if (netList != null && !netList.isEmpty()) {
                resultList.addAll(netList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                resultList.addAll(cacheList);
            }

            // On mobile data the queue keeps every item but starts at the first one with a local
            // file, e.g. items 0 and 1 not downloaded, item 2 downloaded gives startIndex 2; with
            // none downloaded it stays 0.
            for (int i = 0; i < resultList.size(); i++) {
                VideoItemBean itemBean = resultList.get(i);
                if (!TextUtils.isEmpty(CacheManager.getInstance().getLocalPath(itemBean))) {
                    startIndex = i;
                    break;
                }
            }
        } else {
            //无网环境， 播放已下载的（如果有的话）
            if (netList != null && !netList.isEmpty()) {
                for (int i = 0; i < netList.size(); i++) {
                    VideoItemBean itemBean = netList.get(i);
                    if (!TextUtils.isEmpty(CacheManager.getInstance().getLocalPath(itemBean))) {
                        resultList.add(itemBean);
                    }
                }
            } else if (cacheList != null && !cacheList.isEmpty()) {
                for (int i = 0; i < cacheList.size(); i++) {
                    VideoItemBean itemBean = cacheList.get(i);
                    if (!TextUtils.isEmpty(CacheManager.getInstance().getLocalPath(itemBean))) {
                        resultList.add(itemBean);
                    }
                }
            }
        }

        // Cleared before the empty check, so an empty result also empties the queue seen by
        // earlier holders.
        videoList.clear();
        if (!resultList.isEmpty()) {
            if (!TextUtils.isEmpty(category)) {
                for (VideoItemBean itemBean : resultList) {
                    // Exact match only; an item whose category is null never matches a non-empty
                    // filter.
                    if (TextUtils.equals(category, itemBean.getJobCtegory())) {
                        videoList.add(itemBean);
                    }
                }
            } else {
                videoList.addAll(resultList);
            }

            //按分类筛选时从首位开始播放
            currentIndex = TextUtils.isEmpty(category) ? startIndex : 0;
            if (videoList.isEmpty()) {
                // The filter removed everything; unlike the branch below, no sound is played.
                callback.onListEmpty();
            } else {
                callback.onListUpdated(videoList);
                playByIndex(currentIndex);
            }
            // Only a non-empty new list replaces the cache, so a failed fetch keeps the earlier
            // stored list.
            if (netList != null && !netList.isEmpty()) {
                CacheManager.getInstance().saveVideoCache(albumId, netList);
            }
        } else {
            // Nothing to play at all: the sound tells apart no network from a failed or empty
            // response.
            if (!NetUtil.isNetActive()) {
                SoundUtil.getInstance().playNoWifi(App.get());
            } else {
                SoundUtil.getInstance().playVideoError(App.get());
            }

            callback.onListEmpty();
        }

    }

    /**
     * position is the index of the item that just finished. With size 4 and position 3, index
     * becomes 4, which ends a category queue with onComplete and wraps an unfiltered queue to 0.
     */
    public void playNext(int position) {
        int index = position + 1;
        if (index == getVideoList().size()) {
            if (!TextUtils.isEmpty(category)) {
                callback.onComplete();
                return;
            }
            //循环回到首位
            index = 0;
        }
        // playByIndex reports the index again, so listeners get onIndexChanged twice for the same
        // index.
        callback.onIndexChanged(index);
        playByIndex(index);
    }

    /**
     * Looks up the download record by the MD5 key from md5OfAliUrlName or md5OfUrlName; returns
     * null for a null key or any download not in the finished state, otherwise the file path
     * joined with its file type.
     */
    private String getDownloadedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(null, url);
        // 状态 5：已下载完成
        if (downloadInfo.state == 5) {
            return downloadInfo.path + downloadInfo.fileType;
        }

        return null;
    }

    public List<VideoItemBean> getVideoList() {
        return videoList;
    }

    public void playWithVerify(final int index) {
        // Offline only plays a sound; no callback is made.
        if (!NetUtil.isNetActive()) {
            SoundUtil.getInstance().playNoWifi(App.get());
            return;
        }
        // On mobile data, an unverified user must pass verification first. After success the
        // requested index is played, or the list is fetched if it is still empty.
        if (NetUtil.isUseTraffic() && !VerifyManager.isVerified()) {
            VerifyManager.showVerify(9004, new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    // After a successful verify, an empty queue is fetched from scratch, which
                    // plays from refreshQueue's start index instead of the requested one.
                    if (getVideoList() == null || getVideoList().size() == 0) {
                        fetchVideoList();
                    } else {
                        playByIndex(index);
                    }
                }

                @Override
                public void verifyFailure(boolean cancel) {

                }
            });
        } else {
            // Wi-Fi, or an already verified user on mobile data, skips verification.
            if (getVideoList() == null || getVideoList().size() == 0) {
                fetchVideoList();
            } else {
                playByIndex(index);
            }
        }
    }

    public void playByIndex(int index) {
        BBLogUtil.d("playByIndex:" + index);
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        //防止索引越界。
        if (index < 0 || index >= videoList.size()) {
            // Out-of-range indexes fall back to the first item, e.g. size 3 and index 5 or -1 both
            // play item 0.
            index = 0;
        }
        currentIndex = index;
        // Cancels a detail request still pending for a previous item so its reply cannot start the
        // wrong video.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        callback.onLoading();
        callback.onIndexChanged(currentIndex);
        VideoItemBean itemBean = videoList.get(currentIndex);
        // Records the current video id as the album's last position; refreshQueue resumes from it
        // on Wi-Fi.
        CacheManager.getInstance().saveLastPosition(albumId, itemBean.getVideoId(), 0L);
        String aliUrl = itemBean.getAliUrl();
        String url = itemBean.getUrl();
        // An item with neither URL cannot be played and is reported as an empty list.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(aliUrl)) {
            callback.onListEmpty();
            SoundUtil.getInstance().playNoWifi(App.get());
            return;
        }

        // A finished download is looked up first under the file name of aliUrl, then of url; for a
        // URL ending in "/v/clip.mp4" the key is the MD5 of "clip.mp4".
        String localPath = getDownloadedPath(md5OfAliUrlName(aliUrl));
        //已下载过
        if (!TextUtils.isEmpty(localPath)) {
            callback.onPlayUrl(true, localPath);
            CacheManager.getInstance().cacheVideoItem(itemBean);
        } else {
            String webPath = getDownloadedPath(md5OfUrlName(url));
            if (!TextUtils.isEmpty(webPath)) {
                callback.onPlayUrl(true, webPath);
                CacheManager.getInstance().cacheVideoItem(itemBean);
            } else if (!NetUtil.isNetActive()) {
                callback.onListEmpty();
                SoundUtil.getInstance().playNoWifi(App.get());
            } else if (NetUtil.isUseTraffic() && !VerifyManager.isVerified()) {
                callback.onListEmpty();
                VerifyManager.showVerify(9003, new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        playByIndex(currentIndex);
                    }

                    @Override
                    public void verifyFailure(boolean cancel) {

                    }
                });
            } else {
                //获取视频清单
                loadVideoInfo(itemBean);
            }
        }

    }

    public void loadVideoInfo(final VideoItemBean itemBean) {
        // Also disposed here because loadVideoInfo is public and may be called without
        // playByIndex.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        String path = UrlUtil.getVideoInfoUrl();
        VideoOlManager.getService().getVideoInfo(path, itemBean.getVideoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseRespBean<VideoInfoBean>>() {
                    @Override
                    public void onSuccess(BaseRespBean<VideoInfoBean> videoInfoBeanBaseRespBean) {
                        if (videoInfoBeanBaseRespBean != null && videoInfoBeanBaseRespBean.isSuccess() && videoInfoBeanBaseRespBean.getData() != null) {
                            // A detail aliUrl is written back into the item so later plays look up
                            // its download under that name.
                            if (!TextUtils.isEmpty(videoInfoBeanBaseRespBean.getData().getAliUrl())) {
                                itemBean.setAliUrl(videoInfoBeanBaseRespBean.getData().getAliUrl());
                                playByUrl(itemBean, videoInfoBeanBaseRespBean.getData().getAliUrl());
                            } else {
                                playByUrl(itemBean, videoInfoBeanBaseRespBean.getData().getUrl());
                            }
                        } else if (!TextUtils.isEmpty(itemBean.getAliUrl())) {
                            playByUrl(itemBean, itemBean.getAliUrl());
                        } else {
                            playByUrl(itemBean, itemBean.getUrl());
                        }
                    }

                    @Override
                    public void onFail(Response<BaseRespBean<VideoInfoBean>> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        try {
                            if (!TextUtils.isEmpty(itemBean.getAliUrl())) {
                                playByUrl(itemBean, itemBean.getAliUrl());
                            } else {
                                playByUrl(itemBean, itemBean.getUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so the next playByIndex or loadVideoInfo can cancel this request.
                        disposable = d;
                    }
                });
    }

    private void playByUrl(final VideoItemBean itemBean, String aliUrl) {

        BBLogUtil.d("playByVideoItemBean url:" + aliUrl);
        // The download record is keyed by the MD5 of the played URL's file name whichever URL it
        // is, which md5OfUrlName also produces, so playByIndex finds the file under either lookup.
        DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(aliUrl, md5OfAliUrlName(aliUrl));
        DownloadManager.get().downloadVideo(downloadInfo, new DownloadManager.DownloadListener() {

            @Override
            public void doDownload(DownloadInfo downloadInfo) {
                // Only a finished download is recorded in the cache; playback does not wait for
                // it.
                if (downloadInfo.state == 5) {
                    CacheManager.getInstance().cacheVideoItem(itemBean);
                }
            }
        });
        // Streams the remote URL at once while the download runs in the background.
        callback.onPlayUrl(false, aliUrl);
    }

    /**
     * Takes the text after the last slash and hashes it to 32 lowercase hex characters; empty
     * input or a URL without a slash gives null.
     */
    private String md5OfUrlName(String aliUrl) {
        String md5Name = null;
        if (!TextUtils.isEmpty(aliUrl) && aliUrl.contains("/")) {
            String aliName = aliUrl.substring(aliUrl.lastIndexOf("/") + 1);
            md5Name = MD5.md5For32BitLowercase(aliName);
        }
        return md5Name;
    }

    private String md5OfAliUrlName(String aliUrl) {
        String md5Name = null;
        if (!TextUtils.isEmpty(aliUrl) && aliUrl.contains("/")) {
            String aliName = aliUrl.substring(aliUrl.lastIndexOf("/") + 1);
            md5Name = MD5.md5For32BitLowercase(aliName);
        }
        return md5Name;
    }

    public VideoItemBean getCurrentItem() {
        // Returns null when the queue shrank below currentIndex, for example after a filtered or
        // empty refresh.
        if (videoList != null && currentIndex < videoList.size()) {
            return videoList.get(currentIndex);
        }
        return null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onLoading();

        /**
         * isLocal is true for a finished download's file path and false for a remote URL to
         * stream.
         */
        void onPlayUrl(boolean isLocal, String url);

        void onIndexChanged(int index);

        /**
         * Called only at the end of a category-filtered queue; unfiltered queues wrap around
         * instead.
         */
        void onComplete();

        void onListUpdated(List<VideoItemBean> list);

        /**
         * Also used when a single item cannot be played, such as missing URLs, no network or
         * pending verification, not only when the queue is empty.
         */
        void onListEmpty();
    }

}
