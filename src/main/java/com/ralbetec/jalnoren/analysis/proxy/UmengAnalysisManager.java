/*
 * Routes analytics calls along two paths. The three recordEvent overloads go to the shared
 * RecordEventImpl singleton with the constant 2 placed before the caller's arguments, where
 * HwAnalysisManager passes 4. Every other method fetches a delegate of the same interface from
 * AnalysisHelper on each call and passes its arguments through unchanged. When no delegate is
 * available, the call returns silently. The class keeps no state, and getInstance returns a static
 * instance built when the class loads.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;

import java.util.Map;

/**
 +---------------------------------------------------------------------
 * 友盟事件记录代理类
 +---------------------------------------------------------------------
 */
@SuppressWarnings("deprecation")
public class UmengAnalysisManager implements IUmengAnalysis {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the object holds no
     * fields of its own.
     */
    static UmengAnalysisManager instance = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Public, so further instances can be made, but they behave exactly like the static one
     * because all work is delegated.
     */
    public UmengAnalysisManager() {

    }

    /**
     * Unlike the methods below, the recordEvent overloads never consult AnalysisHelper, so they
     * still reach RecordEventImpl when no delegate is available.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventId) {
        RecordEventImpl.getInstance().recordEvent(
                2, eventId);
    }


    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String pageName, String eventId) {
        RecordEventImpl.getInstance().recordEvent(
                2, pageName, eventId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String pageName, String eventId, String value) {
        RecordEventImpl.getInstance().recordEvent(
                2, pageName, eventId, value);
    }


    /**
     * The map reference is handed to the delegate as is; a null or empty map is not checked here.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void sendEvent(String eventId, Map<String, String> params) {
        // A null delegate turns the call into a no-op with no error or log, so events sent before
        // a delegate exists are dropped rather than queued.
        if (getImpl() == null) {
            return;
        }
        getImpl().sendEvent(eventId, params);
    }


    @IPCAnnotation(instance = "getInstance")
    @Override
    public void sendDuration(String pageId, String extraKey, int duration) {
        if (getImpl() == null) {
            return;
        }
        getImpl().sendDuration(pageId, extraKey, duration);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void beginPage(String pageId) {
        if (getImpl() == null) {
            return;
        }
        getImpl().beginPage(pageId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void endPage(String pageId) {
        if (getImpl() == null) {
            return;
        }
        getImpl().endPage(pageId);
    }

    /**
     * Like every method here that takes a Context or Activity, this one has no IPCAnnotation;
     * ugPay is the only other method without one.
     */
    @Override
    public void onEvent(Context activity, String id) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEvent(activity, id);
    }

    @Override
    public void onEvent(Context activity, String eventId, String label) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEvent(activity, eventId, label);
    }

    @Override
    public void onEvent(Context activity, String eventId,
                        Map<String, String> map) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEvent(activity, eventId, map);
    }

    @Override
    public void onEventValue(Context activity, String id,
                             Map<String, String> map, int value) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEventValue(activity, id, map, value);
    }

    /**
     * 统计事件发生次数。
     *
     * @param context
     * @param eventId 事件ID
     * @param map     用户自定义的参数
     */
    @Override
    public void onEventObject(Context context, String eventId,
                              Map<String, Object> map) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEventObject(context, eventId, map);
    }


    /**
     * onPageStart and onPageEnd are passed straight through, as are beginPage and endPage, so
     * matching each start with its end is left to the caller and the delegate.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void onPageStart(String pageName) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onPageStart(pageName);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void onPageEnd(String pageName) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onPageEnd(pageName);
    }

    /**
     * onEventBegin takes (eventId, id, label) while onEventEnd takes (eventId, label, id), so
     * callers must follow each signature's own order.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void onEventBegin(String eventId, String id, String label) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEventBegin(eventId, id, label);
    }

    @Override
    public void onEventEnd(Context context, String eventId, String label, String id) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onEventEnd(context, eventId, label, id);
    }

    @Override
    public void onKillProcess(Context context) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onKillProcess(context);
    }

    /**
     * The Activity is forwarded unchanged, and this class does no lifecycle tracking of its own
     * between onResume and onPause.
     */
    @Override
    public void onResume(Activity activity) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (getImpl() == null) {
            return;
        }
        getImpl().onPause(activity);
    }


    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugStartLevel(String level) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugStartLevel(level);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugFinishLevel(String level) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugFinishLevel(level);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugFailLevel(String level) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugFailLevel(level);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugBuy(String item, int amount, float price) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugBuy(item, amount, price);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugUse(String item, int amount, float price) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugUse(item, amount, price);
    }

    /**
     * There are two ugBonus overloads: one takes a coin amount alone and the other takes an item,
     * amount and price. Both pass the trigger through untouched.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugBonus(float coin, int trigger) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugBonus(coin, trigger);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugBonus(String item, int amount, float price, int trigger) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugBonus(item, amount, price, trigger);
    }

    /**
     * Money and coin are doubles here while the other ug methods take float prices; values reach
     * the delegate without conversion.
     */
    @Override
    public void ugPay(double money, double coin, int source) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugPay(money, coin, source);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugOnProfileSignIn(String userId) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugOnProfileSignIn(userId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void ugSetPlayerLevel(int level) {
        if (getImpl() == null) {
            return;
        }
        getImpl().ugSetPlayerLevel(level);
    }

    /**
     * Looked up on every call rather than cached, so any change in what AnalysisHelper returns
     * takes effect on the next call; each forwarding method calls this twice, once to check for
     * null and once to use the result.
     */
    private IUmengAnalysis getImpl() {
        return AnalysisHelper.getUmengAnalysis();
    }
}
