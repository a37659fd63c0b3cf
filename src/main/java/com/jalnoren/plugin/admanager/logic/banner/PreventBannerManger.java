/*
 * Keeps banner ad configs from being requested over and over: each config gets a gray-list entry
 * that counts requests, clicks or failures, and is moved to a black list once a count goes over
 * its limit. Both lists live in a single instance and are mirrored as JSON files in a directory
 * picked by getPreventPathDir. Every change is saved by passing the list's JSON to loadGrayList or
 * loadBlackList, which parse it back, replace the in-memory list and rewrite the file.
 * checkWithListener is the shared path for the three check methods, and removeExpiredBlackBanners
 * releases black-list entries after ten minutes. Every method first asks the patch proxy, and
 * returns the proxy's result when it reports isSupported.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Banner 防瀑布流 管理者
 */
public class PreventBannerManger {
    /**
     * Hook read by every PatchProxy.proxy call in this class; while the proxy reports isSupported,
     * the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PREVENT_BANNER_KEY = "SP_DEBUG_KEY_PREVENT_BANNER";
    /**
     * Read from preferences once, when the single instance is built, with false as the default; in
     * this class only the debug switch below reads or changes it.
     */
    public boolean enabled = SpUtil.getBoolean(PREVENT_BANNER_KEY, false);
    public static final String GREY_LIST_FILE = "grey_list.txt";
    public static final String BLACK_LIST_FILE = "black_list.txt";
    /**
     * Counters for configs that are not blocked yet; loadGrayList replaces this reference rather
     * than changing the list in place.
     */
    private List<GrayBannerBean> grayList = new ArrayList<>();
    /**
     * Blocked configs, each with the time it was added, which removeExpiredBlackBanners uses to
     * release it.
     */
    private List<BlackBannerBean> blackList = new ArrayList<>();

    public static PreventBannerManger getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], PreventBannerManger.class);
        if (patchProxyResult.isSupported) {
            return (PreventBannerManger) patchProxyResult.result;
        } else {
            // The holder class is only initialised on first access, so the instance is built once,
            // lazily, by JVM class initialisation.
            return Holder.INSTANCE;
        }
    }

    public void loadLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String grayListStr = ExtendBBFileUtil.getData(getPreventPathDir() + GREY_LIST_FILE);
        String blackListStr = ExtendBBFileUtil.getData(getPreventPathDir() + BLACK_LIST_FILE);
        // Loading goes through the same methods that save, so a file that is missing, empty or not
        // valid JSON is rewritten as empty here.
        loadGrayList(grayListStr);
        loadBlackList(blackListStr);
    }

    public static void loadGrayList(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<GrayBannerBean> grayList = null;
        // Null or empty content skips parsing and leaves the list null, which the empty-list
        // fallback below replaces.
        if (!TextUtils.isEmpty(content)) {
            try {
                grayList = new Gson().fromJson(content, new TypeToken<List<GrayBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Blanking the content on a parse error means the file written below is emptied,
                // rather than keeping text that cannot be read.
                content = "";
            }
        } else {
            content = "";
        }
        // Covers a null from skipped or failed parsing and also a parsed empty array, so the field
        // is never null.
        if (CollectionUtil.isEmpty(grayList)) {
            grayList = new ArrayList<>();
        }
        // Swapping the reference means any list fetched earlier through getGrayList is no longer
        // the live one after this call.
        getInstance().grayList = grayList;
        // Loading and saving are the same step: every call writes the given text, or an empty
        // string on failure, to the gray-list file.
        ExtendBBFileUtil.saveData(content, getPreventPathDir(), GREY_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,灰名单信息：" + content);
    }

    /**
     * Same steps as loadGrayList, applied to the black list and its file.
     */
    public static void loadBlackList(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BlackBannerBean> blackList = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                blackList = new Gson().fromJson(content, new TypeToken<List<BlackBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                content = "";
            }
        } else {
            content = "";
        }
        if (CollectionUtil.isEmpty(blackList)) {
            blackList = new ArrayList<>();
        }
        getInstance().blackList = blackList;
        ExtendBBFileUtil.saveData(content, getPreventPathDir(), BLACK_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,黑名单信息：" + content);
    }

    /**
     * Returns true when the config is blocked, whether it already was or this request pushed its
     * request counter over the limit.
     */
    public Boolean checkRequestFrequency(String from, final AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{from, bean}, this, changeQuickRedirect, false, "for(String,AdConfigItemBean)", new Class[]{String.class, AdConfigItemBean.class}, Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else {
            return checkWithListener(from, bean, new OnCheckListen() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isOverLimit(GrayBannerBean bean) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(GrayBannerBean)", new Class[]{GrayBannerBean.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    } else {
                        // The gray entry's own request counter decides the limit;
                        // checkWithListener calls this once for each check.
                        return bean.handleRequestTimes();
                    }
                }

                @Override
                public void onLimitReached(String from) {
                    if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The bean used here is the outer ad config, captured as final, not the gray
                    // entry parameter of isOverLimit.
                    BBLogUtil.ad("请求频率已达限制，加入黑名单。广告商: " + AdHelper.getAdPlatformName(bean.getAdvertiserType())
                            + "   广告类型：" + BannerUtil.getBannerTypeName(bean));
                    AnalysisUtil.logAnalyticsEvent("请求量过多", from);
                }
            });
        }
    }

    /**
     * Same flow as checkRequestFrequency, but it counts clicks through handleClickTimes.
     */
    public Boolean checkClickLimit(String from, final AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{from, bean}, this, changeQuickRedirect, false, "do(String,AdConfigItemBean)", new Class[]{String.class, AdConfigItemBean.class}, Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else {
            return checkWithListener(from, bean, new OnCheckListen() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isOverLimit(GrayBannerBean bean) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(GrayBannerBean)", new Class[]{GrayBannerBean.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    } else {
                        return bean.handleClickTimes();
                    }
                }

                @Override
                public void onLimitReached(String from) {
                    if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BBLogUtil.ad("展示时累计被点击已达限制，加入黑名单。广告商: " + AdHelper.getAdPlatformName(bean.getAdvertiserType())
                            + "   广告类型：" + BannerUtil.getBannerTypeName(bean));
                    // The analytics label becomes "bannerB" when the config's banner type is 1;
                    // otherwise it is the caller's from value.
                    AnalysisUtil.logAnalyticsEvent("点击量过多", bean.getBannerType() == 1 ? "bannerB" : from);
                }
            });
        }
    }

    /**
     * Same flow again, but it counts failed requests through handleFailRequestTimes.
     */
    public Boolean checkFailLimit(String from, final AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{from, bean}, this, changeQuickRedirect, false, "if(String,AdConfigItemBean)", new Class[]{String.class, AdConfigItemBean.class}, Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else {
            return checkWithListener(from, bean, new OnCheckListen() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isOverLimit(GrayBannerBean bean) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(GrayBannerBean)", new Class[]{GrayBannerBean.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    } else {
                        return bean.handleFailRequestTimes();
                    }
                }

                @Override
                public void onLimitReached(String from) {
                    if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BBLogUtil.ad("连续请求失败已达限制，加入黑名单。广告商: " + AdHelper.getAdPlatformName(bean.getAdvertiserType())
                            + "   广告类型：" + BannerUtil.getBannerTypeName(bean));
                    AnalysisUtil.logAnalyticsEvent("请求失败量过多", from);
                }
            });
        }
    }

    /**
     * Returns false for a null config or listener, and true when the config is or becomes blocked.
     * Example: a config not yet in either list gets a new gray entry; if isOverLimit then returns
     * true, it is added to the black list and taken off the gray list, and the method returns
     * true.
     */
    public boolean checkWithListener(String from, AdConfigItemBean bean, OnCheckListen listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{from, bean, listener}, this, changeQuickRedirect, false, "do(String,AdConfigItemBean,PreventBannerManger$OnCheckListen)", new Class[]{String.class, AdConfigItemBean.class, OnCheckListen.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else if (bean == null || listener == null) return false;
        else {
            //1. 判断黑名单中，是否包含
            if (containsBlackBanner(getBlackList(), bean)) {
                //黑名单中已包含
                BBLogUtil.ad("已在黑名单中。广告商: " + AdHelper.getAdPlatformName(bean.getAdvertiserType())
                        + "   广告类型：" + BannerUtil.getBannerTypeName(bean));
                // An already blocked config returns here, before any gray counter is touched or
                // saved.
                return true;
            } else {
                //2. 处理灰名单中
                List<GrayBannerBean> grayList = getGrayList();
                GrayBannerBean grayBannerBean = findGrayBanner(grayList, bean);
                if (grayBannerBean == null) {
                    //灰名单中不存在，添加到灰名单中统计
                    grayBannerBean = new GrayBannerBean(bean);
                    // The new entry goes into the live list so that the save below writes it out
                    // together with its first count.
                    grayList.add(grayBannerBean);
                }

                boolean isAdd = false;
                //判断是否超限制
                if (listener.isOverLimit(grayBannerBean)) {
                    //超限制后，将该条目放入黑名单中
                    if (addToBlackList(bean)) {
                        // Only called when addToBlackList really appended an entry, so logging and
                        // analytics happen once per blocking.
                        listener.onLimitReached(from);
                    }
                    // Dropping the gray entry means that if the config is later released from the
                    // black list, its counting starts again from a fresh entry.
                    grayList.remove(grayBannerBean);
                    isAdd = true;
                }

                //更新到本地和底层等下次使用
                loadGrayList(new Gson().toJson(grayList));
                return isAdd;
            }
        }
    }


    public static List<GrayBannerBean> getGrayList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        } else {
            return getInstance().grayList;
        }
    }


    public static List<BlackBannerBean> getBlackList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()", new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        } else {
            return getInstance().blackList;
        }
    }

    /**
     * Only updates configs that already have a gray entry; a config never checked gets no show
     * record, but the gray list is still saved on every call.
     */
    public void recordShow(AdConfigItemBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "if(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) return;
        List<GrayBannerBean> grayList = getGrayList();
        GrayBannerBean grayBannerBean = findGrayBanner(grayList, bean);
        if (grayBannerBean != null) {
            grayBannerBean.handleShow();
        }
        //重新保存
        loadGrayList(new Gson().toJson(grayList));
    }

    public GrayBannerBean findGrayBanner(List<GrayBannerBean> lists, AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lists, bean}, this, changeQuickRedirect, false, "if(List,AdConfigItemBean)", new Class[]{List.class, AdConfigItemBean.class}, GrayBannerBean.class);
        if (patchProxyResult.isSupported) {
            return (GrayBannerBean) patchProxyResult.result;
        } else if (CollectionUtil.isEmpty(lists)) return null;
        else if (bean == null) return null;
        else {
            GrayBannerBean existBean = null;
            for (GrayBannerBean banner : lists) {
                // Entries are matched with AdConfigItemBean.isEqual rather than by reference,
                // because every save replaces them with newly parsed copies; null entries are
                // skipped and the first match wins.
                if (banner != null && AdConfigItemBean.isEqual(banner.getAdConfigItemBean(), bean)) {
                    existBean = banner;
                    break;
                }
            }
            return existBean;
        }
    }


    public void addDebugSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // International builds get no debug switch.
        if (ApkUtil.isInternationalApp()) return;
        DebugSystemManager.getDebugPageControl().createDebugWidgetPage("广告管理")
                .createDebugWidgetGroup("瀑布流Banner")
                .addWidget(new WidgetSwitch("测试模式", new SwitchCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean getValue() {
                        return PreventBannerManger.this.enabled;
                    }

                    @Override
                    public void changeSwitch(boolean value) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "changeSwitch(boolean)", new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PreventBannerManger.this.enabled = value;
                        // Saved to preferences so that the next instance starts with the new
                        // value.
                        SpUtil.putBoolean(PREVENT_BANNER_KEY, enabled);
                        //切换后，重新获取一遍数据
                        loadGrayList("");
                        loadBlackList("");
                    }
                }));
    }


    /**
     * Returns false for an empty or null list or a null config; otherwise true when any non-null
     * entry matches by isEqual.
     */
    public boolean containsBlackBanner(List<BlackBannerBean> lists, AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lists, bean}, this, changeQuickRedirect, false, "do(List,AdConfigItemBean)", new Class[]{List.class, AdConfigItemBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else if (CollectionUtil.isEmpty(lists)) return false;
        else if (bean == null) return false;
        else {
            for (BlackBannerBean banner : lists) {
                if (banner != null && AdConfigItemBean.isEqual(banner.getAdConfigItemBean(), bean)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns true only when a new entry was appended and saved; a config that is already present
     * returns false, and the list stays unchanged.
     */
    private boolean addToBlackList(AdConfigItemBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else if (bean == null) return false;
        else {
            List<BlackBannerBean> blackLists = getBlackList();
            if (CollectionUtil.isEmpty(blackLists)) {
                // An empty live list is swapped for a new local one; this is safe because the save
                // below replaces the field with whatever is serialized.
                blackLists = new ArrayList<>();
            }
            //判断黑名单中，是否已有
            BlackBannerBean existBanner = null;
            for (BlackBannerBean banner : blackLists) {
                if (banner != null && AdConfigItemBean.isEqual(banner.getAdConfigItemBean(), bean)) {
                    existBanner = banner;
                    break;
                }
            }
            if (existBanner == null) {
                //黑名单中不存在，添加到黑名单
                blackLists.add(new BlackBannerBean(System.currentTimeMillis(), bean));
                //重新保存
                loadBlackList(new Gson().toJson(blackLists));
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Lets each check method plug in which counter to bump and what to log once checkWithListener
     * blocks a config.
     */
    public interface OnCheckListen {
        boolean isOverLimit(GrayBannerBean bean);

        void onLimitReached(String from);
    }

    public static String getPreventPathDir() {
        // The directory string comes straight from App.writeSDCard at each call, so changing that
        // flag switches which files are read and written.
        return App.writeSDCard ? C.Path.SD_BANNER_PREVENT_PATH : C.Path.SELF_BANNER_PREVENT_PATH;
    }

    private PreventBannerManger() {
    }

    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PreventBannerManger INSTANCE = new PreventBannerManger();
    }


    /**
     * Releases black-list entries older than ten minutes and returns their configs, so callers can
     * use those configs again.
     */
    public List<AdConfigItemBean> removeExpiredBlackBanners() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        } else {
            List<AdConfigItemBean> unBlackAdConfigItemBean = new ArrayList<>();
            List<BlackBannerBean> blackLists = getBlackList();
            // With nothing blocked, the result is an empty list and nothing is saved.
            if (CollectionUtil.isEmpty(blackLists)) return unBlackAdConfigItemBean;
            else {
                long currentTime = System.currentTimeMillis();
                for (Iterator<BlackBannerBean> it = blackLists.iterator(); it.hasNext(); ) {
                    BlackBannerBean bean = it.next();
                    // Ten minutes is 600000 ms and the test is strict: an entry added at time t is
                    // kept at t+600000 and removed at t+600001.
                    if (currentTime - bean.getAddTime() > TimeUnit.MINUTES.toMillis(10)) {
                        // Removing through the iterator changes the live black list in place while
                        // the loop runs, before the save below replaces it with a parsed copy.
                        it.remove();
                        unBlackAdConfigItemBean.add(bean.getAdConfigItemBean());
                    }
                }
                //更新到底层，用于使用
                loadBlackList(new Gson().toJson(blackLists));
                return unBlackAdConfigItemBean;
            }
        }
    }
}
