/*
 * Fetches the bus-icon configuration, picks the first entry that is non-null, inside its time
 * window and has an image URL, and stores it as JSON in bus_icon.data under a save directory. It
 * then downloads that entry's image to a local file named after the URL. Later, getImagePath reads
 * the stored entry back and returns the local image path only while the entry is in time and the
 * file exists, remembering its id as currentId for the show and click analytics events. Each
 * method first lets PatchProxy supply a result and returns it when the proxy reports it supported.
 * The singleton keeps currentId between calls.
 */
package com.jalnoren.plugin.magicview.busand4logo;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.magicview.bean.BusIconDataBean;
import com.jalnoren.plugin.magicview.dl.MagicViewManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * @ Description: "巴士icon业务逻辑"
 */
public class BusIconManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "BusIconManager:";
    private static BusIconManager instance;
    /**
     * Starts as "0", so reportCurrentIcon reports "0" until getImagePath finds a valid saved image
     * or setCurrentId is given a non-empty id.
     */
    private String currentId = "0";
    /**
     * Only one entry is stored at a time: saveBean overwrites this file and clearSavedData empties
     * it.
     */
    private static final String dataFileName = "bus_icon.data";

    /**
     * Turns the int times into decimal strings (1600000000 becomes "1600000000") and leaves the
     * window check to BusinessAdUtil.inTime. The entry must be non-null, because its getters are
     * called directly.
     */
    public static boolean isInTime(BusIconDataBean.DataBean data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "for(BusIconDataBean$DataBean)", new Class[]{BusIconDataBean.DataBean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return BusinessAdUtil.inTime(data.getStarttime() + "", data.getEndtime() + "");
        }
    }

    public static BusIconManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], BusIconManager.class);
        if (proxyResult.isSupported) {
            return (BusIconManager) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (BusIconManager.class) {
                    // Checked again inside the lock so that two threads passing the first check
                    // together still create only one instance.
                    if (instance == null) {
                        instance = new BusIconManager();
                    }
                }
            }
            return instance;
        }
    }

    private void saveBean(BusIconDataBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "new(BusIconDataBean$DataBean)", new Class[]{BusIconDataBean.DataBean.class}, void.class).isSupported) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        // The JSON includes the localPath that processBean set, so getImagePath can find the
        // downloaded file without rebuilding the path.
        ExtendBBFileUtil.saveData(new Gson().toJson(dataBean), getSaveDir(), dataFileName);
    }

    public void requestIconData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
            return;
        }
        // With no active network nothing is requested, and the saved entry and image stay as they
        // are.
        if (!NetUtil.isNetActive()) {
            return;
        }
        MagicViewManager.getService().getBusIconData(UrlUtil.getBusIconData()).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BusIconDataBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(BusIconDataBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "do(BusIconDataBean)", new Class[]{BusIconDataBean.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                        // A non-success status only records the failure event; the saved entry is
                        // kept.
                        if (data.isSuccess()) {
                            recordStatus("成功");
                            List<BusIconDataBean.DataBean> busTypeBeanList = data.getData();
                            // A null or empty list leaves the saved entry untouched, whereas a
                            // list with no usable entry clears it.
                            if (busTypeBeanList != null && !busTypeBeanList.isEmpty()) {
                                BusIconDataBean.DataBean dataBean = null;
                                // The first usable entry in list order wins. For example, in
                                // [expired, in time with empty image, in time with image] the
                                // third entry is chosen.
                                for (BusIconDataBean.DataBean bean : busTypeBeanList) {
                                    if (bean != null && isInTime(bean)) {
                                        if (TextUtils.isEmpty(bean.getImage())) {
                                            continue;
                                        }
                                        dataBean = bean;
                                        break;
                                    }
                                }
                                if (dataBean != null) {
                                    processBean(dataBean);
                                } else {
                                    // No entry is both in time and carries an image, so the file
                                    // is emptied and getImagePath will return "".
                                    clearSavedData();
                                }
                            }
                        } else {
                            recordStatus("失败");
                        }
                    }

                    @Override
                    public void onFail(Response<BusIconDataBean> response, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{response, throwable}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onFail(response, throwable);
                        recordStatus("失败");
                    }
                });
    }

    /**
     * Records the request outcome ("成功" or "失败") as the value of a fixed analytics event.
     */
    public void recordStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, "try(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AiolosAnalytics.get().recordEvent("S83257070_02C9_4CF3_9706_C0AD3297D33D", status);
    }

    /**
     * Reports whichever id was last set by getImagePath or setCurrentId, which is "0" if neither
     * has run yet.
     */
    public void reportCurrentIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        recordIconShow(currentId);
    }

    private void clearSavedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // Writes an empty string rather than deleting the file; getImagePath and processBean both
        // treat empty content as no saved entry. Downloaded images are left in place.
        ExtendBBFileUtil.saveData("", getSaveDir(), dataFileName);
    }

    /**
     * Returns "" when the file is empty, the JSON parses to null, the entry is out of its time
     * window, or the image file is not on disk. Only a full hit returns the local path.
     */
    public String getImagePath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            BusIconDataBean.DataBean bean = null;
            String data = ExtendBBFileUtil.getData(getSaveDir() + dataFileName);
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            bean = new Gson().fromJson(data, BusIconDataBean.DataBean.class);
            if (bean == null) {
                return "";
            }
            if (!isInTime(bean)) {
                return "";
            }
            // An entry whose download has not finished or has failed yields "", and currentId then
            // keeps its previous value.
            if (BBFileUtil.checkFile(bean.getLocalPath())) {
                BBLogUtil.e(logTag, "getImagePath imagePath = " + bean.getLocalPath());
                // Set only on a hit, so reportCurrentIcon reports the id of the image that was
                // last handed out.
                currentId = bean.getId() + "";
                return bean.getLocalPath();
            } else {
                BBLogUtil.e(logTag, "不存在");
            }
            return "";
        }
    }

    /**
     * Returns at once if a file already exists at localPath, so a given URL is downloaded only
     * once. The listener only logs, so after a failed download the file is still missing and the
     * next processBean call starts the download again.
     */
    private void downloadImage(BusIconDataBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "do(BusIconDataBean$DataBean)", new Class[]{BusIconDataBean.DataBean.class}, void.class).isSupported) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        String image = dataBean.getImage();
        String filePath = dataBean.getLocalPath();
        if (BBFileUtil.checkFile(filePath)) {
            BBLogUtil.e(logTag, "图片已经存在 = " + filePath);
            return;
        }
        BBLogUtil.e(logTag, "filePath = " + filePath);
        DownloadManagerPao.startSimpleDownload(image, filePath, false, new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                if (PatchProxy.proxy(new Object[]{baseDownloadInfo}, this, changeQuickRedirect, false, "onCompleted(BaseDownloadInfo)", new Class[]{BaseDownloadInfo.class}, void.class).isSupported) {
                    return;
                }
                BBLogUtil.e(logTag, "onCompleted");
            }

            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {
            }

            @Override
            public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{baseDownloadInfo, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "onFailed(BaseDownloadInfo,int,String)", new Class[]{BaseDownloadInfo.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                BBLogUtil.e(logTag, "onFailed = " + errorCode + "," + msg);
            }
        });
    }

    /**
     * The base directory depends on App.writeSDCard; the data file and the images both live under
     * its "bus_icon/" subfolder. Names are joined by plain concatenation, so the base paths must
     * end with a separator.
     */
    private String getSaveDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String basePath = App.writeSDCard ? C.Path.PUBLIC_PATH : C.Path.SDCARD_SELF_PATH;
            return basePath + "bus_icon/";
        }
    }

    /**
     * Records the shown icon's id as the value of a fixed analytics event.
     */
    public void recordIconShow(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AiolosAnalytics.get().recordEvent("AEE0F6958_9174_1268_8160_4612D3780A5F", id);
    }

    /**
     * Works out the local path and stores it in the entry, then saves the entry. A new entry is
     * saved when no data exists yet; otherwise it is saved only if its updatetime differs from the
     * stored one. The image download is attempted in both cases.
     */
    private void processBean(BusIconDataBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "if(BusIconDataBean$DataBean)", new Class[]{BusIconDataBean.DataBean.class}, void.class).isSupported) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        if (TextUtils.isEmpty(dataBean.getImage())) {
            return;
        }
        // The path has to be set before saving so that the stored JSON carries it for
        // getImagePath.
        String filePath = buildLocalPath(dataBean.getImage());
        dataBean.setLocalPath(filePath);
        String data = ExtendBBFileUtil.getData(getSaveDir() + dataFileName);
        if (TextUtils.isEmpty(data)) {
            saveBean(dataBean);
        } else {
            updateIfChanged(dataBean, data);
        }
        downloadImage(dataBean);
    }

    /**
     * Joins the save directory, the URL's file name without extension and the suffix that
     * StringUtil extracts. The same URL therefore always maps to the same file, which lets
     * downloadImage's existence check work across runs.
     */
    private String buildLocalPath(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String fileName = StringUtil.getFileNameWithOutExtension(url);
            BBLogUtil.e(logTag, "fileName = " + fileName);
            String suffix = StringUtil.getEndType(url);
            BBLogUtil.e(logTag, "suffix = " + suffix);
            String imageSavePath = getSaveDir() + fileName + suffix;
            BBLogUtil.e(logTag, "imageSavePath = " + imageSavePath);
            return imageSavePath;
        }
    }

    /**
     * 更新当前id（为空时沿用原id）并上报
     */
    public void setCurrentId(String currentId) {
        if (PatchProxy.proxy(new Object[]{currentId}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // With an empty argument, the click is reported for the id already held, which is "0" if
        // no image has been returned yet.
        if (TextUtils.isEmpty(currentId)) {
            recordIconClick(this.currentId);
        } else {
            this.currentId = currentId;
            recordIconClick(currentId);
        }
    }

    private void updateIfChanged(BusIconDataBean.DataBean dataBean, String savedBeanJson) {
        if (PatchProxy.proxy(new Object[]{dataBean, savedBeanJson}, this, changeQuickRedirect, false, "do(BusIconDataBean$DataBean,String)", new Class[]{BusIconDataBean.DataBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only updatetime is compared. A saved 100 against a new 100 keeps the file even if other
        // fields differ, while a new 101 overwrites it.
        BusIconDataBean.DataBean savedBean = new Gson().fromJson(savedBeanJson, BusIconDataBean.DataBean.class);
        if (savedBean.getUpdatetime() != dataBean.getUpdatetime()) {
            saveBean(dataBean);
        }
    }

    /**
     * Records the clicked icon's id as the value of a fixed analytics event.
     */
    public void recordIconClick(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "new(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AiolosAnalytics.get().recordEvent("RC653896D_2E04_D678_A42D_D83ACB743790", id);
    }
}
