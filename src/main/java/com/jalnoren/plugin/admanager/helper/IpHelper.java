/*
 * Fetches the device's IP location at most once a day and stores the province and city it derives
 * through BusinessAdUtil. requestIp checks the network and shouldRequestIp, then subscribes to the
 * ad manager service request on an IO thread. A successful response with status 1 goes to
 * applyRegion, which normalizes the names and records today's date as the request time. That date
 * is written to both the key chain and shared preferences, and shouldRequestIp reads the key chain
 * first and falls back to preferences.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * IP地址管理
 */
public class IpHelper {

    /**
     * Key under which the date of the last stored region update is kept in both stores.
     */
    private static final String IP_REQUEST_TIME_KEY = "ip_request_time";
    /**
     * IP数据预期字段数
     */
    private static final int EXPECTED_FIELD_COUNT = 5;

    /**
     * 请求并处理IP地理位置信息
     * 先获取IP数据，然后处理并存储地区信息
     */
    public static void requestIp() {
        // 检查网络是否可用
        if (!NetUtil.isNetActive()) {
            // With no active network nothing is requested and no retry is scheduled; the next call
            // checks again.
            return;
        }

        // 检查是否需要重新请求IP数据
        if (!shouldRequestIp()) {
            return;
        }

        // 发起IP请求，订阅到IO线程处理
        AdManagerManager.getAdManagerService().requestIpInfo(UrlUtil.getIpUrl()).subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<IpBean>() {
            @Override
            public void onSuccess(IpBean ipBean) {
                super.onSuccess(ipBean);

                try {
                    // 记录IP数据到日志
                    BBLogUtil.e("IP = " + new Gson().toJson(ipBean));

                    // 如果IP请求成功，处理地区数据
                    if (TextUtils.equals("1", ipBean.getStatus() + "")) {
                        applyRegion(ipBean.getData());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 处理IP数据中的地区信息
     *
     * @param data IP数据列表，包含地区相关信息
     */
    private static void applyRegion(List<String> data) {
        // 检查数据有效性
        if (data == null || data.size() != EXPECTED_FIELD_COUNT) {
            return;
        }

        // 获取地区代码和省市信息
        int regionCode = -1;
        String province = data.get(1);
        String city = data.get(2);

        // 根据省份名称确定地区代码
        switch (province) {
            case "西藏":
                regionCode = 0;
                break;
            case "新疆":
                regionCode = 1;
                break;
            case "内蒙古":
                regionCode = 2;
                break;
            case "台湾":
                regionCode = 3;
                break;
            case "香港":
                regionCode = 4;
                break;
            case "澳门":
                regionCode = 5;
                break;
        }

        // 根据地区代码处理省市数据
        if (regionCode != 0) {
            switch (regionCode) {
                case 1:
                    province = "新疆维吾尔自治区";
                    break;
                case 2:
                    province = "内蒙古自治区";
                    break;
                case 3://台湾
                case 4://香港
                case 5://澳门
                    city = "undefine";
                    break;
            }
        } else {
            province = "西藏自治区";
        }

        // 格式化省市名称
        if (regionCode == -1) {
            if (!TextUtils.isEmpty(province)) {
                province += "省";
            }
            if (!TextUtils.isEmpty(city)) {
                city += "市";
            }
        }

        // 存储地区数据
        BusinessAdUtil.setProvinceData(province);
        BusinessAdUtil.setCityData(city);

        // 记录IP请求时间
        KeyChainUtil.get().setKeyChain(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
        // SP中也存储一份
        SpUtil.putString(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
    }

    /**
     * 检查是否需要请求IP数据
     * 基于每日一次的策略，避免重复请求
     *
     * @return 如果需要请求IP数据返回true，否则返回false
     */
    private static boolean shouldRequestIp() {
        // 检查是否已有地区数据
        if (!hasRegionData()) {
            // A missing province or city forces a request even when today's date is already
            // stored.
            return true;// 无数据则需要请求
        }
        // 尝试从KeyChain获取上次请求时间
        String requestTime = KeyChainUtil.get().getKeyChain(IP_REQUEST_TIME_KEY);
        // KeyChain没有时尝试从SharedPreferences获取
        if (TextUtils.isEmpty(requestTime)) {
            requestTime = SpUtil.getString(IP_REQUEST_TIME_KEY, "");
        }

        // 都没有则需要请求
        if (TextUtils.isEmpty(requestTime)) {
            // A stored date equal to today's string skips the request; any other value, including
            // one in a different format, triggers it.
            return true;
        }

        // 比较是否为不同日期，实现每日一次的策略
        return !TextUtils.equals(requestTime, DateUtil.getCurDate());
    }

    /**
     * 检查是否已经有地区数据
     * 验证省份和城市信息是否都存在
     *
     * @return 如果省份和城市信息都存在则返回true，否则返回false
     */
    private static boolean hasRegionData() {
        // 检查省份数据是否存在
        if (TextUtils.isEmpty(BusinessAdUtil.getProvinceData())) {
            // Both values must be non-empty; a city stored as "undefine" counts as present.
            return false;
        }
        // 检查城市数据是否存在
        if (TextUtils.isEmpty(BusinessAdUtil.getCityData())) {
            return false;
        }
        return true;
    }
}
