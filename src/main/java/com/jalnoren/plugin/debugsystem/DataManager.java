/*
 * Collects diagnostic rows for the debug screens as label/value pairs. The rows are grouped under
 * three section titles: basic app info, registered module names and switch info. Each call builds
 * fresh lists from App, AccountPao and AppModuleManager.
 */
package com.jalnoren.plugin.debugsystem;

import android.util.Pair;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {

    public static Map<String, List<Pair<String, String>>> getAppInfoData() {
        // A HashMap, so the order in which the three sections come back is not guaranteed to match
        // insertion order.
        Map<String, List<Pair<String, String>>> appInfoData = new HashMap<>();
        appInfoData.put("基础信息", getBasicInfo());
        appInfoData.put("组件信息", getPluginInfo());
        appInfoData.put("开关信息", getSwitchInfo());
        return appInfoData;
    }

    public static List<Pair<String, String>> getBasicInfo() {
        List<Pair<String, String>> dataList = new ArrayList<>();
        // Rows with an empty value, like this one, and the all-empty pair further down carry no
        // data of their own.
        dataList.add(new Pair("Apk信息", ""));
        dataList.add(new Pair("渠道", App.get().channel));
        dataList.add(new Pair("包名", App.get().getPackageName()));
        dataList.add(new Pair("版本", String.valueOf(App.get().versionCode)));
        dataList.add(new Pair("版本号", App.get().versionName));
        dataList.add(new Pair("手机型号", UIUtil.getDeviceManufacturer()));
        dataList.add(new Pair("", ""));
        dataList.add(new Pair("模式", App.get().debug ? "测试" : "正式"));
        dataList.add(new Pair("是否付费", AccountPao.isPaid() ? "是" : "否"));
        return dataList;
    }


    public static List<Pair<String, String>> getPluginInfo() {
        List<Pair<String, String>> dataList = new ArrayList<>();
        dataList.add(new Pair("插件列表:", ""));
        List<String> listAllAppModules = AppModuleManager.get().listAllAppModules();
        // Each module name goes in the first element with an empty second element. The list holds
        // the title row, one row per name and a blank row, so it has two rows when no module is
        // registered.
        for (String name : listAllAppModules) {
            dataList.add(new Pair(name, ""));
        }
        dataList.add(new Pair("", ""));
        return dataList;
    }

    public static List<Pair<String, String>> getSwitchInfo() {
        // Returns a new empty list on every call, so the switch section is always present but has
        // no rows.
        return new ArrayList<>();
    }

}
