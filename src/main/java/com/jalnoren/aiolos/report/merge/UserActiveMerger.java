/*
 * Collapses active-user records into one bean per session ID, building new beans so the input
 * records are not modified.
 */
package com.jalnoren.aiolos.report.merge;

import com.jalnoren.aiolos.pojo.UserActiveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActiveMerger {

    public static Map<String, UserActiveBean> mergeBySession(List<UserActiveBean> list) {
        Map<String, UserActiveBean> dataBeanMap = new HashMap<>();
        UserActiveBean tempData;
        for (UserActiveBean bean : list) {
            if (dataBeanMap.containsKey(bean.getSessionID())) {
                tempData = dataBeanMap.get(bean.getSessionID());
                if (tempData == null) {
                    continue;
                }
                //累加时长，总时长取最新记录
                long tempSeconds = tempData.getSeconds();
                // For a repeated session, seconds are summed and totalSeconds takes the later
                // record's value; e.g. (10s, total 10) then (5s, total 15) give seconds 15, total
                // 15.
                tempData.setTotalSeconds(bean.getTotalSeconds());
                tempData.setSeconds(tempSeconds + bean.getSeconds());
            } else {
                // isUpdate and createDate come from the first record seen for that session and are
                // never overwritten.
                tempData = new UserActiveBean();
                tempData.setIsUpdate(bean.getIsUpdate());
                tempData.setCreateDate(bean.getCreateDate());
                tempData.setSeconds(bean.getSeconds());
                tempData.setTotalSeconds(bean.getTotalSeconds());
                tempData.setSessionID(bean.getSessionID());
            }
            dataBeanMap.put(bean.getSessionID(), tempData);
        }
        return dataBeanMap;
    }
}
