/*
 * Wraps the Umeng social SDK in a singleton that registers platform credentials, shares text,
 * images and web links, and fetches a user's profile from a platform. Setup takes two calls. init
 * registers the WeChat and Sina Weibo keys, and initShareApi obtains the UMShareAPI object and
 * registers QQ Zone. share2 stores the chosen SHARE_MEDIA in the shared currentMedia field and
 * hands off to a per-platform helper that builds a ShareAction. shareToPlatform and shareToBoard
 * build their media through buildUMImage and report back through a ShareListener. Platform numbers
 * go to SDK values through mapToMedia and come back through mediaToCode, and most SDK callbacks
 * are relayed to listeners on the main activity's UI thread.
 */
package com.jalnoren.plugin.umengshare.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.AuthListener;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class UmengShareUtil {

    /**
     * Tag for the BBLogUtil errors that buildUMImage writes when an image path cannot be used.
     */
    private String logTag = "UmengShare";// 日志TAG
    /**
     * Null until initShareApi runs. share2's install checks and getUserInfo call it without a null
     * check, while release and onActivityResult skip the call when it is null.
     */
    private UMShareAPI shareApi;// 友盟分享API
    /**
     * Default-constructed and never changed in this class; shareToBoard passes it to open when it
     * shows the board.
     */
    private ShareBoardConfig boardConfig = new ShareBoardConfig();
    // 分享平台是否已经配置好标识
    private boolean sinaConfigured;
    /**
     * Set only by configWeixin and never cleared, whereas the Sina and QQ Zone flags are forced
     * back to false on special channels.
     */
    private boolean weixinConfigured;
    private boolean qqZoneConfigured;

    /**
     * Numeric platform codes exchanged with callers. mapToMedia and mediaToCode translate only
     * SINA, QZONE, FACEBOOK, TWITTER, QQ, WEIXIN and WEIXIN_CIRCLE; codes such as TENCENT_WEIBO or
     * RESERVED become SHARE_MEDIA.MORE.
     */
    public class Platform {
        public static final int SINA = 1;//  新浪微博;
        public static final int TENCENT_WEIBO = 2;
        public static final int QZONE = 6;//  QQ空间
        public static final int FACEBOOK = 10; // Facebook
        public static final int TWITTER = 11;// Twitter
        public static final int WEIXIN = 22;//  微信
        public static final int WEIXIN_CIRCLE = 23;//  微信朋友圈
        public static final int QQ = 24;//  QQ
        public static final int RESERVED = 25;
        /**
         * Fallback code that mediaToCode returns for any SHARE_MEDIA it does not list.
         */
        public static final int MORE = 18;// more
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, so construction
     * is lazy and happens once.
     */
    private static class UmengShareUtilHolder {
        private static final UmengShareUtil INSTANCE = new UmengShareUtil();
    }

    public static synchronized UmengShareUtil getInstance() {
        return UmengShareUtilHolder.INSTANCE;
    }

    /**
     * Consulted by configSinaWeibo and configQQZone only; configWeixin runs on every channel.
     */
    private boolean isSpecialChannel() {
        try {
            // 包名带这些渠道后缀时不配置新浪微博和QQ空间；取包名失败时也按此处理
            return App.get().packName.endsWith(".huawei") || App.get().packName.endsWith(".nearme.gamecenter");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Registers Sina Weibo with the SDK only when both the id and the key resolve to non-empty
     * strings. If either is empty, sinaConfigured keeps its previous value, which starts as false.
     */
    private void configSinaWeibo() {
        if (isSpecialChannel()) {
            sinaConfigured = false;
            return;
        }
        // Each value comes from AppKeyManager.getValueWithMetadate, given the stored field and a
        // metadata name.
        String sinaId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mSinaId, "A33");
        String sinaKey = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mSinaKey, "A34");
        if (!TextUtils.isEmpty(sinaId) && !TextUtils.isEmpty(sinaKey)) {
            PlatformConfig.setSinaWeibo(sinaKey, sinaId, "http://sns.whalecloud.com");
            sinaConfigured = true;
        }
    }

    /**
     * Run by initShareApi rather than init. Both values come only from
     * ManifestUtil.getValueWithSubString; registration and the flag follow the same both-non-empty
     * rule as Sina.
     */
    private void configQQZone() {
        if (isSpecialChannel()) {
            qqZoneConfigured = false;
            return;
        }
        String qqId = ManifestUtil.getValueWithSubString("A29");
        String qqKey = ManifestUtil.getValueWithSubString("A30");
        if (!TextUtils.isEmpty(qqId) && !TextUtils.isEmpty(qqKey)) {
            PlatformConfig.setQQZone(qqId, qqKey);
            qqZoneConfigured = true;
        }
    }

    /**
     * Registers WeChat whenever the app id and the secret are both non-empty. There is no channel
     * check here.
     */
    private void configWeixin() {
        String wxAppid = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        String wxAppsecret = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppsecrte, "A32");
        if (!TextUtils.isEmpty(wxAppid) && !TextUtils.isEmpty(wxAppsecret)) {
            PlatformConfig.setWeixin(wxAppid, wxAppsecret);// 参数为: AppId和Secret
            weixinConfigured = true;
        }
    }

    /**
     * Releases the SDK object if initShareApi has created it; the shareApi field itself is not
     * cleared.
     */
    public void release() {
        if (shareApi != null) {
            shareApi.release();
        }
    }

    /**
     * Registers WeChat, then Sina Weibo. QQ Zone is registered separately by initShareApi, so all
     * three flags can only be set after both calls.
     */
    public void init() {
        configWeixin();
        configSinaWeibo();
    }

    private UmengShareUtil() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Millisecond timestamps that share2 uses to drop calls arriving within one second of the last
     * accepted call. lastShareTime starts at 0, so the first call always passes.
     */
    private long lastShareTime;
    private long currentTime;

    /**
     * 微信分享（网页）
     *
     * @param activity  当前的 activity
     * @param title     标题
     * @param content   内容
     * @param urlStr    网页的地址
     * @param imagePath 被分享的图片的路径
     */
    private void shareWebToWeixin(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        // The share is built on the UI thread, and only if the activity has window focus when the
        // runnable runs; otherwise the request is dropped without any message.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    // An image is attached only for a non-empty path, decoded to a bitmap from the
                    // file; otherwise null is passed to UMWeb as the image.
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(activity, BitmapFactory.decodeFile(imagePath));
                    }
                    // The third UMWeb argument, the description, is always empty here; content is
                    // sent as the share text instead.
                    UMWeb web = new UMWeb(urlStr, title, "", image);
                    // currentMedia is read when the runnable runs, not when it is posted, so it
                    // holds whatever share2 assigned last.
                    new ShareAction(activity).setPlatform(currentMedia).withText(content).withMedia(web)
                            .share();
                }
            }
        });
    }

    /**
     * 微信朋友圈分享（网页）
     *
     * @param activity  当前的 activity
     * @param title     标题
     * @param content   内容
     * @param urlStr    网页地址
     * @param imagePath 被分享的照片的路径
     */
    private void shareWebToWeixinCircle(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        // Same steps as shareWebToWeixin. The target comes only from currentMedia, which share2
        // sets to WEIXIN_CIRCLE before calling this.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(activity, BitmapFactory.decodeFile(imagePath));
                    }
                    UMWeb web = new UMWeb(urlStr, title, "", image);
                    new ShareAction(activity).setPlatform(currentMedia).withText(content).withMedia(web)
                            .share();
                }
            }
        });
    }

    /**
     * Forwards activity results to the SDK; does nothing before initShareApi has run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must run before share2's SINA, QZONE and QQ branches and before getUserInfo, because they
     * call shareApi. It also registers QQ Zone, so qqZoneConfigured depends on this call.
     */
    public void initShareApi() {
        shareApi = UMShareAPI.get(App.get());
        configQQZone();
    }

    /**
     * 分享到指定平台
     *
     * @param activity  当前 Activity
     * @param platform  分享的平台
     * @param title     分享时的标题
     * @param content   分享的内容
     * @param localUri  要分享的图片路径
     * @param extraData 分享的网页地址
     */
    public void share2(Activity activity, Integer platform, String title, String content, String localUri, String extraData) {
        // Throttle example: with lastShareTime at 4500, a call at 5000 gives 500 and returns,
        // while a call at 5600 gives 1100, proceeds and records 5600. A rejected call does not
        // move lastShareTime, and an accepted call for an unhandled platform still starts a new
        // window.
        currentTime = System.currentTimeMillis();
        // 防止2次调用间隔
        if (currentTime - lastShareTime > 1000) {
            lastShareTime = currentTime;
        } else {
            return;
        }
        // 设置默认值或空值处理
        if (title == null || "".equals(title)) {
            title = "童趣乐园，开启孩子的快乐童年！";
        }
        if (content == null || "".equals(content)) {
            content = "分享应用<童趣乐园>！好产品天天玩！";
        }
        if (localUri == null || "".equals(localUri)) {
            localUri = "";
        }
        if (extraData == null || "".equals(extraData)) {
            extraData = "http://www.kidsapp.example";
        }
        // 根据平台进行分享
        switch (platform) {
            case Platform.SINA:// 新浪微博
                currentMedia = SHARE_MEDIA.SINA;
                // SINA, QZONE and QQ check installation through shareApi against the main
                // activity, not the activity argument. WeChat uses ApkUtil instead, and Facebook
                // has no check.
                if (shareApi.isInstall(App.get().mainActivity, currentMedia)) {
                    shareTextAndImageToSina(activity, title, content, extraData, localUri);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微博哦~");
                }
                break;
            case Platform.QZONE:// QQ空间
                currentMedia = SHARE_MEDIA.QZONE;
                if (shareApi.isInstall(App.get().mainActivity, currentMedia)) {
                    shareImageToQZone(activity, title, content, extraData, localUri);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case Platform.FACEBOOK:// Facebook
                currentMedia = SHARE_MEDIA.FACEBOOK;
                shareToFacebook(activity, title, content, extraData, localUri);
                break;
            case Platform.QQ: // QQ
                currentMedia = SHARE_MEDIA.QQ;
                if (shareApi.isInstall(App.get().mainActivity, currentMedia)) {
                    shareImageToQQ(activity, title, content, extraData, localUri);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case Platform.WEIXIN: // 微信
                currentMedia = SHARE_MEDIA.WEIXIN;
                if (ApkUtil.isInstalledWeiXin()) {
                    shareWebToWeixin(activity, title, content, extraData, localUri);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                }
                break;
            case Platform.WEIXIN_CIRCLE:// 微信朋友圈
                currentMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (ApkUtil.isInstalledWeiXin()) {
                    shareWebToWeixinCircle(activity, title, content, extraData, localUri);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                }
                break;
        }

    }

    /**
     * QQ 分享
     *
     * @param activity  当前 Activity
     * @param title
     * @param content
     * @param urlStr
     * @param imagePath
     */
    private void shareImageToQQ(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        // Builds a text-and-image share with no web card; the image is decoded from the path when
        // the path is non-empty.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(activity, BitmapFactory.decodeFile(imagePath));
                    }
                    new ShareAction(activity).setPlatform(currentMedia).withText(content).withMedia(image)
                            .share();
                }
            }
        });
    }

    /**
     * 将平台编号映射为 SHARE_MEDIA
     *
     * @param platform 平台编号
     */
    private SHARE_MEDIA mapToMedia(int platform) {
        // Translates a Platform code to SHARE_MEDIA. For example, 24 gives QQ, while 2
        // (TENCENT_WEIBO) or any unknown number falls to MORE, so the result is never null.
        SHARE_MEDIA media = null;
        switch (platform) {
            case Platform.SINA:// 新浪微博
                media = SHARE_MEDIA.SINA;
                break;
            case Platform.QZONE:// QQ空间
                media = SHARE_MEDIA.QZONE;
                break;
            case Platform.FACEBOOK:// Facebook
                media = SHARE_MEDIA.FACEBOOK;
                break;
            case Platform.TWITTER:// 推特
                media = SHARE_MEDIA.TWITTER;
                break;
            case Platform.QQ: // QQ
                media = SHARE_MEDIA.QQ;
                break;
            case Platform.WEIXIN: // 微信
                media = SHARE_MEDIA.WEIXIN;
                break;
            case Platform.WEIXIN_CIRCLE:// 微信朋友圈
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            default:
                media = SHARE_MEDIA.MORE;// 其他
                break;
        }
        return media;
    }

    /**
     * Target platform shared between share2 and the private helpers; most helpers read it later,
     * inside runnables on the UI thread.
     */
    private SHARE_MEDIA currentMedia;

    /**
     * 分享文字和图片到新浪微博
     *
     * @param activity  传当前的activity
     * @param title     标题
     * @param content   内容
     * @param urlStr    网页链接
     * @param imagePath 图片的路径
     */
    private void shareTextAndImageToSina(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        // Unlike the other helpers, this one does not post to the UI thread. It runs on the
        // caller's thread and checks window focus immediately.
        if (activity.hasWindowFocus()) {
            UMImage image = null;
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                image = new UMImage(activity, BitmapFactory.decodeFile(imagePath));
            }
            new ShareAction(activity).withText(content + urlStr).withMedia(image)
                    .setPlatform(currentMedia).share();
        }
    }

    /**
     * 分享图片到QQ空间
     *
     * @param activity  activity
     * @param title     标题
     * @param content   内容
     * @param urlStr    网页地址
     * @param imagePath 图片的路径
     */
    private void shareImageToQZone(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        // Same flow as the QQ helper, except the image is loaded through
        // BitmapUtil.getBitmapFromPath instead of BitmapFactory.decodeFile.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(activity, BitmapUtil.getBitmapFromPath(imagePath));
                    }
                    new ShareAction(activity).setPlatform(currentMedia).withText(content).withMedia(image)
                            .share();
                }
            }
        });
    }

    /**
     * Sends a text-and-optional-image share to currentMedia, which share2 sets to FACEBOOK, with
     * the same focus check as the other helpers.
     */
    private void shareToFacebook(final Activity activity, String title, String content, final String urlStr, final String imagePath) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(activity, BitmapFactory.decodeFile(imagePath));
                    }
                    new ShareAction(activity).setPlatform(currentMedia).withText(content)
                            .withMedia(image).share();
                }
            }
        });
    }

    /**
     * Requests the user's profile for the mapped platform using the main activity and reports
     * through listener.onAuth on the UI thread. The codes are 200 with the joined keys and values
     * on success, 0 with the error message on failure, and -1 on cancel. shareApi must already
     * exist.
     */
    public void getUserInfo(int platform, final AuthListener listener) {
        shareApi.getPlatformInfo(App.get().mainActivity, mapToMedia(platform), new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> map) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keys and values are joined separately with commas and no trailing comma.
                        // A three-entry map gives "a,b,c", because a comma is added only while i
                        // is at most size minus 1. The n-th key matches the n-th value only if the
                        // map iterates keySet and values in the same order, and an empty map gives
                        // two empty strings.
                        String keys = "";
                        String values = "";
                        int i = 0;
                        for (String key : map.keySet()) {
                            i++;
                            keys += key;
                            if (i <= map.keySet().size() - 1) {
                                keys += ",";
                            }
                        }
                        i = 0;
                        for (String val : map.values()) {
                            i++;
                            values += val;
                            if (i <= map.values().size() - 1) {
                                values += ",";
                            }
                        }
                        // The code is recomputed from the SHARE_MEDIA the SDK returns, so an
                        // unlisted media reports 18.
                        listener.onAuth(mediaToCode(platform), 200, keys, values);
                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, final Throwable e) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the throwable's message as it is, which can be null.
                        listener.onAuth(mediaToCode(platform), 0, "error", e.getMessage());
                    }
                });

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(mediaToCode(platform), -1, "error", "cancel");
                    }
                });
            }
        });
    }


    /**
     * Always runs the task on the main activity's UI thread, whichever activity started the
     * request.
     */
    final void runOnMainThread(Runnable runnable) {
        App.get().mainActivity.runOnUiThread(runnable);
    }

    /**
     * Inverse of mapToMedia for the seven listed platforms; anything else, including null, returns
     * Platform.MORE (18). As a round trip, 11 becomes TWITTER and back to 11, but 2 becomes MORE
     * and comes back as 18.
     */
    final int mediaToCode(SHARE_MEDIA platform) {

        int platformCode = Platform.MORE;

        if (SHARE_MEDIA.FACEBOOK.equals(platform)) {
            platformCode = Platform.FACEBOOK;
        } else if (SHARE_MEDIA.TWITTER.equals(platform)) {
            platformCode = Platform.TWITTER;

        } else if (SHARE_MEDIA.SINA.equals(platform)) {
            platformCode = Platform.SINA;

        } else if (SHARE_MEDIA.QZONE.equals(platform)) {
            platformCode = Platform.QZONE;
        } else if (SHARE_MEDIA.QQ.equals(platform)) {
            platformCode = Platform.QQ;
        } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            platformCode = Platform.WEIXIN;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
            platformCode = Platform.WEIXIN_CIRCLE;
        }
        return platformCode;
    }

    /**
     * Shows the share board with the given platforms, mapped in order through mapToMedia. With no
     * url it shares the text and an image; otherwise it shares a web card whose title, thumbnail
     * and description come from title, imagePath and text. The listener gets 200 on success, -1
     * with the throwable's message on error and 0 on cancel, the reverse of getUserInfo's 0 and
     * -1.
     */
    public void shareToBoard(int[] platforms, final String text, String imagePath, String title, String url, ShareListener shareListener) {
        SHARE_MEDIA[] platformsArr = new SHARE_MEDIA[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            platformsArr[i] = mapToMedia(platforms[i]);
        }
        ShareAction shareAction = new ShareAction(App.get().mainActivity);
        if (TextUtils.isEmpty(url)) {
            shareAction.setDisplayList(platformsArr).withText(text).withMedia(buildUMImage(imagePath));
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(buildUMImage(imagePath));
            web.setDescription(text);
            shareAction.setDisplayList(platformsArr).withText(text).withMedia(web);

        }

        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(final SHARE_MEDIA share_media) {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        shareListener.onShare(mediaToCode(share_media), 200, "success");
                    }
                });

            }

            @Override
            public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                // Errors are posted through the SDK's QueuedWork.runInMain instead of through the
                // main activity like the other two callbacks.
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        shareListener.onShare(mediaToCode(share_media), -1, throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(final SHARE_MEDIA share_media) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        shareListener.onShare(mediaToCode(share_media), 0, "cancel");
                    }
                });

            }
        }).open(boardConfig);

    }

    /**
     * Shares directly to one platform without a board. The media is built as in shareToBoard, and
     * the listener gets the same codes. The share runs against App.get().mainActivity, so that
     * activity must be set.
     */
    public void shareToPlatform(String text, String imagePath, String title, String url, int platform, final ShareListener shareListener) {
        ShareAction shareAction = new ShareAction(App.get().mainActivity);
        if (TextUtils.isEmpty(url)) {
            shareAction.setPlatform(mapToMedia(platform)).withText(text)
                    .withMedia(buildUMImage(imagePath));
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(buildUMImage(imagePath));
            web.setDescription(text);
            shareAction.setPlatform(mapToMedia(platform)).withText(text)
                    .withMedia(web);
        }
        shareAction
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                shareListener.onShare(mediaToCode(share_media), 200, "success");
                            }
                        });

                    }

                    @Override
                    public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                        QueuedWork.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                shareListener.onShare(mediaToCode(share_media), -1, throwable.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA share_media) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                shareListener.onShare(mediaToCode(share_media), 0, "cancel");
                            }
                        });

                    }
                })
                .share();
    }

    /**
     * Turns a path into a UMImage according to its prefix and returns null for empty input or any
     * load failure. A path starting with http gives a remote image, assets/ an asset bitmap, res/
     * a drawable id, and anything else a local file.
     */
    private UMImage buildUMImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        UMImage image = null;
        // Any path beginning with http, including https, is handed to the SDK as a URL.
        if (imagePath.startsWith("http")) {
            image = new UMImage(App.get().mainActivity, imagePath);

        } else if (imagePath.startsWith("assets/")) {
            InputStream stream = null;
            AssetManager assetManager = App.get().mainActivity.getResources().getAssets();
            // The asset opened is the name returned by StringUtil.getFileName, not the full path;
            // an empty name leaves the image null.
            String filename = StringUtil.getFileName(imagePath);

            if (!TextUtils.isEmpty(filename)) {
                try {
                    stream = assetManager.open(filename);
                    image = new UMImage(App.get().mainActivity, BitmapFactory.decodeStream(stream));// 资源文件
                } catch (IOException e) {
                    e.printStackTrace();
                    image = null;
                } finally {
                    // The stream is closed in finally whether or not decoding worked; a failure to
                    // close is only printed.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (imagePath.startsWith("res/")) {
            String filename = StringUtil.getFileName(imagePath);

            if (!TextUtils.isEmpty(filename)) {
                // The extension is cut at the first dot, so "icon.png" gives drawable "icon". A
                // name with no dot, or one starting with a dot, is only logged and yields null.
                int index = filename.indexOf(".");
                if (index > 0) {
                    String file = filename.substring(0, index);
                    int resId = ResContainer.getResourceId(App.get().mainActivity
                            , "drawable", file);
                    image = new UMImage(App.get().mainActivity, resId);

                } else {
                    BBLogUtil.e(logTag, "### 请检查你传递的图片路径 : " + imagePath);
                }
            }
        } else {
            // Any other prefix is treated as a file system path; a missing file is logged and
            // yields null.
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                BBLogUtil.e(logTag, "### 要分享的本地图片不存在");
            } else {
                image = new UMImage(App.get().mainActivity, imageFile);// 本地文件
            }
        }
        return image;
    }

    /**
     * 获取指定分享平台是否成功初始化的标识
     */
    public boolean isPlatformConfigured(int platform) {
        // Codes here are the literals 1 for Sina, 2 for QQ Zone and 3 for WeChat; any other number
        // returns false.
        switch (platform) {
            case 1:// 新浪微博
                return sinaConfigured;
            case 2:// QQ空间
                return qqZoneConfigured;
            case 3: // 微信
                return weixinConfigured;
        }
        return false;
    }

}
