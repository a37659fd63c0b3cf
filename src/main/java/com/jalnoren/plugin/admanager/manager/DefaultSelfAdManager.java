/*
 * Holds a lazily created singleton that, once reload() runs, reads an English or Chinese JSON
 * asset, chosen by whether the build is international, and parses it into a DefaultSelfAdBean.
 * getAdsJson serializes the list picked by a numeric type code, and getWelcomeAdJson serializes a
 * filtered and cached subset of the welcome ads. Until reload() has run, json is null and both
 * getters return an empty string.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DefaultSelfAdManager {
    private String json;
    private DefaultSelfAdBean adBean;
    private List<DefaultDataBean> cachedWelcomeAds;

    /**
     * The nested holder class builds the instance the first time it is touched, so every caller
     * shares one manager and its loaded data.
     */
    public static synchronized DefaultSelfAdManager getInstance() {
        return DefaultSelfAdHolder.INSTANCE;
    }

    /**
     * Returns "" for an unknown type code, for data not yet loaded and for an empty list;
     * otherwise it returns that list as a JSON array.
     */
    public String getAdsJson(String type) {
        List<DefaultDataBean> ds = getAdsByType(type);
        if (ds != null && !ds.isEmpty()) {
            return new Gson().toJson(ds);
        }
        return "";
    }

    public String getWelcomeAdJson() {
        if (!TextUtils.isEmpty(json) && adBean != null) {
            List<DefaultDataBean> ds = adBean.getWelcomeRe();
            if (ds != null && ds.size() > 0) {
                // The filtered list is built on the first call that finds welcome ads and is
                // reused on later calls, including after reload().
                if (cachedWelcomeAds == null) {
                    cachedWelcomeAds = new ArrayList<>();
                    for (int i = 0; i < ds.size(); ++i) {
                        DefaultDataBean data = ds.get(i);
                        String image = data.getImage();
                        // Paths are made to start with the recommend folder prefix; for example
                        // "a.png" becomes "res/img/xx/g/recommend/a.png", and a path that already
                        // has the prefix is kept as it is.
                        if (!image.startsWith("res/img/xx/g/recommend/")) {
                            image = "res/img/xx/g/recommend/" + image;
                        }

                        // An entry is kept only if its image exists in assets and its app key with
                        // channel differs from this app's package name; the kept entry's image
                        // field is rewritten to the full path.
                        if (AssetsUtil.checkFileExist(App.get(), image)) {
                            String pkgName = App.get().packName;
                            if (!pkgName.equals(BusinessAdUtil.getAppKeyWithChannel(data))) {
                                data.setImage(image);
                                cachedWelcomeAds.add(data);
                            }
                        }
                    }
                }

                // If nothing passes the filter, the cached list stays empty, so later calls return
                // "" without scanning again.
                if (cachedWelcomeAds != null && !cachedWelcomeAds.isEmpty()) {
                    return new Gson().toJson(cachedWelcomeAds);
                }
            }
        }

        return "";
    }

    public void reload() {
        loadJsonData();
    }

    private List<DefaultDataBean> getAdsByType(String type) {
        if (!TextUtils.isEmpty(json) && adBean != null) {
            return pickAdList(adBean, type);
        }
        return null;
    }

    private List<DefaultDataBean> pickAdList(DefaultSelfAdBean adBean, String type) {
        List<DefaultDataBean> adList = null;
        // Maps codes "1", "2", "4" and "19" to the start-up, shut-down, welcome and wall lists;
        // any other code gives null.
        switch (type) {
            case "1":
                adList = adBean.getStartUp();
                break;
            case "2":
                adList = adBean.getShutDown();
                break;
            case "4":
                adList = adBean.getWelcomeRe();
                break;
            case "19":
                adList = adBean.getWallad();
            default:
                break;
        }
        return adList;
    }

    private void loadJsonData() {
        String jsonName = ApkUtil.isInternationalApp() ? "res/android_en.json" : "res/android_zh.json";
        json = IOUtil.getJsonFromAssets(jsonName);
        adBean = parseAdBean();
    }

    /**
     * Gson returns null for a null or empty string, which leaves adBean null and makes both
     * getters return "".
     */
    private DefaultSelfAdBean parseAdBean() {
        return new Gson().fromJson(json, DefaultSelfAdBean.class);
    }

    private static class DefaultSelfAdHolder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();

        private DefaultSelfAdHolder() {
        }
    }
}
