/*
 * Reads the asset biap_addata.json once, at construction, as a JSON array and parses the strings
 * under low_age and high_age in its first object into maps from a key to a list of ad configs.
 * getAdConfigs then picks one of those maps by the age flag and returns the list stored under the
 * key.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认广告数据管理器，从 assets 中读取按年龄段划分的广告配置.
 */
public class DefaultBiapDataManager {
    private static final String CONFIG_FILE = "biap_addata.json";
    private static final String KEY_LOW_AGE = "low_age";
    private static final String KEY_HIGH_AGE = "high_age";
    private Map<String, List<AdConfigItemBean>> lowAgeAds;
    private Map<String, List<AdConfigItemBean>> highAgeAds;

    public DefaultBiapDataManager() {
        loadConfig();
    }

    /**
     * A JSONException from unparseable text, an empty array or a missing key is caught and
     * printed, so construction still succeeds and the maps affected stay null.
     */
    private void loadConfig() {
        try {
            String json = IOUtil.getJsonFromAssets(CONFIG_FILE);
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                JSONObject configObj = jsonArray.getJSONObject(0);
                // Both keys are read before either map is parsed, so if either key is missing,
                // both maps stay null.
                String lowAgeJson = configObj.getString(KEY_LOW_AGE);
                String highAgeJson = configObj.getString(KEY_HIGH_AGE);
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(lowAgeJson)) {
                    Type type = new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType();
                    lowAgeAds = gson.fromJson(lowAgeJson, type);
                }

                if (!TextUtils.isEmpty(highAgeJson)) {
                    Type type = new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType();
                    highAgeAds = gson.fromJson(highAgeJson, type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AdConfigItemBean> getAdConfigs(boolean isLowAge, String key) {
        List<AdConfigItemBean> list = null;
        if (isLowAge) {
            if (lowAgeAds != null) {
                list = lowAgeAds.get(key);
            }
        } else {
            if (highAgeAds != null) {
                list = highAgeAds.get(key);
            }
        }

        // Callers never get null: a map that was never loaded or a missing key gives a new empty
        // list, while a hit returns the stored list itself rather than a copy.
        return list != null ? list : new ArrayList<>();
    }
}
