/*
 * Tracks how long the user stays active in the current session and stores that in the local data
 * store. createNewRecord starts a UserActiveBean per session id, with a new bean only when the
 * session changes. updateStayTime adds the latest stay value to it and inserts it.
 * saveWithUpdateState writes back a new update state. onReport passes the report event on to the
 * registered ReadyListener.
 */
package com.jalnoren.aiolos.event2;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.interfaces.ReadyListener;
import com.jalnoren.aiolos.interfaces.ReportCallback;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.google.gson.Gson;

public class UserActiveTracker implements ReportCallback {
    private ReadyListener listener;
    private UserActiveBean currentBean;

    @Override
    public void onReport() {
        // 上报的时候
        if (getListener() != null) {
            getListener().onReady();
        }
    }
    /**
     * 获取当前 UserActive 实例
     *
     * @return UserActiveBean
     */
    public UserActiveBean getCurrentBean() {
        // Without a current session id, no bean is exposed, even if one from an earlier session is
        // still held.
        if (TextUtils.isEmpty(AiolosCore.getInstance().getSessionId())) {
            return null;
        }
        return currentBean;
    }

    /**
     * //创建一个新的记录
     */
    public synchronized void createNewRecord() {
        String sessionId = AiolosCore.getInstance().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.error("设备:sessionId为空，不做处理");
            return;
        }
        LogUtil.error("设备: UserActiveAnalyticsLogic创建一个新的记录 sessionId = " + AiolosCore.getInstance().getSessionId());
        // A bean is created only when none exists or the session id has changed; repeat calls
        // within one session keep the existing counters.
        if (currentBean == null || !TextUtils.equals(sessionId, currentBean.getSessionID())) {
            currentBean = new UserActiveBean();
            currentBean.setSessionID(sessionId);
            currentBean.setCreateDate(System.currentTimeMillis());
            currentBean.setIsUpdate(0);
            currentBean.setSeconds(0);
            currentBean.setTotalSeconds(0);
            LogUtil.error("设备:创建新的数据：" + new Gson().toJson(currentBean));
        } else {
            LogUtil.error("设备:已经存在了就不做插入操作");
        }
    }
    public ReadyListener getListener() {
        return listener;
    }

    public void updateStayTime() {
        // Skipped until createNewRecord has built a bean; a create date of 0 also counts as no
        // record.
        if (currentBean == null || currentBean.getCreateDate() == 0) {
            return;
        }
        long stayTimeMillis = ReportManager.getInstance().getBackgroundDuration();
        LogUtil.error("设备：BusinessLogic,stayTimeMillis = " + stayTimeMillis);
        // A bean that already stored a stay value on the same day is marked as an update (1)
        // instead of a new entry.
        if (currentBean.getSeconds() != 0 && !ReportManager.getInstance().getUserActiveReporter().isNewDay()) {
            currentBean.setIsUpdate(1);
        }
        currentBean.setSeconds(stayTimeMillis);

        long totalSeconds = currentBean.getTotalSeconds();
        // Totals accumulate: 30 stored plus a stay of 10 gives 40, while seconds holds only the
        // latest 10.
        currentBean.setTotalSeconds(totalSeconds + stayTimeMillis);
        LogUtil.error("设备:插入数据curUserActiveBean = " + currentBean);
        LocalDataStore.getInstance().insertUserActive(currentBean);
    }
    /**
     * 设置监听器
     */
    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    /**
     * 更新 updateState 的值 - 更新数据库
     *
     * @param state 状态值
     */
    public void saveWithUpdateState(int state) {
        if (currentBean != null) {
            // The state is written to the bean first, so the database update stores the new value.
            currentBean.setIsUpdate(state);//更新数据库
            LocalDataStore.getInstance().updateUserActive(currentBean);
        }
    }

}
