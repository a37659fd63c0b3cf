/*
 * Base for an ad adapter that keeps one AdConfigItemBean and two kinds of listener. mCallbackList
 * holds every callback registered through init, and each of them is told of load success or
 * failure. mCallback is the single callback set by show or setCallback, and it receives show,
 * click, close and key events. A subclass supplies isLoaded and the no-argument init, which
 * init(AdConfigItemBean, Callback) calls after storing the data and registering the callback.
 * Close events and load failure end a cycle by clearing the list and leaving mCallback null, so a
 * new show or init is needed before further events reach anyone.
 */
package com.jalnoren.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdvertisingAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AdConfigItemBean mData;
    /**
     * Free of duplicates when filled only through init, which checks contains first.
     */
    public List<IAdvertising.Callback> mCallbackList = new ArrayList<>();
    /**
     * Reset to false by loadSuccess and loadFailure; nothing in this class sets it to true.
     */
    public boolean isLoading = false;
    private IAdvertising.Callback mCallback;

    public abstract boolean isLoaded();

    /**
     * Tells every registered callback except mCallback, compared by identity, to initAdList, then
     * empties the list. Callers that also notify mCallback must keep it set until after this runs,
     * or it too would get initAdList.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "destroy()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (IAdvertising.Callback callback : mCallbackList) {
            if (callback != mCallback) {
                callback.initAdList();
            }
        }
        mCallbackList.clear();
    }

    public abstract void init();

    public void init(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        if (PatchProxy.proxy(new Object[]{adConfigItemBean, callback}, this, changeQuickRedirect, false, "init(AdConfigItemBean,IAdvertising$Callback)", new Class[]{AdConfigItemBean.class, IAdvertising.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        mData = adConfigItemBean;
        // A callback already in the list is not added twice, so repeated init calls with the same
        // callback still notify it once per load outcome.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }

        // Runs after mData is stored, so the subclass init can read it.
        init();
    }

    public void loadFailure(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "loadFailure(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        isLoading = false;
        for (IAdvertising.Callback callback : mCallbackList) {
            callback.loadFailure(mData, msg);
        }

        mCallbackList.clear();
        mCallback = null;
    }

    public void loadSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadSuccess()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike loadFailure, keeps both the list and mCallback, so the same callbacks also
        // receive later load outcomes until a close or a failure clears them.
        isLoading = false;
        for (IAdvertising.Callback callback : mCallbackList) {
            callback.loadSuccess(mData);
        }
    }

    public void removeCallback(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        if (PatchProxy.proxy(new Object[]{adConfigItemBean, callback}, this, changeQuickRedirect, false, "removeCallback(AdConfigItemBean,IAdvertising$Callback)", new Class[]{AdConfigItemBean.class, IAdvertising.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        mCallbackList.remove(callback);
    }

    public void sendClickIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendClickIn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendClickIn(mData);
        }
    }

    public void sendClickRv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendClickRv()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendClickRv(mData);
        }
    }

    public void sendClickUn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendClickUn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendClickUn(mData);
        }
    }

    public void sendCloseIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendCloseIn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // destroy runs before mCallback is notified and nulled; because mCallback is still set,
        // destroy skips it, and it gets only sendCloseIn.
        destroy();
        if (mCallback != null) {
            mCallback.sendCloseIn(mData);
            mCallback = null;
        }
    }

    public void sendCloseRv(boolean isPLay) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPLay ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "sendCloseRv(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        destroy();
        if (mCallback != null) {
            mCallback.sendCloseRv(mData, isPLay);
            mCallback = null;
        }
    }

    public void sendCloseUn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendCloseUn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destroy();
        if (mCallback != null) {
            mCallback.sendCloseUn(mData);
            mCallback = null;
        }
    }

    public void sendShowIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendShowIn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendShowIn(mData);
        }
    }

    public void sendShowRv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendShowRv()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendShowRv(mData);
        }
    }

    public void sendShowUn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendShowUn()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendShowUn(mData);
        }
    }

    public void sendUmAdKey(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "sendUmAdKey(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.sendUmAdKey(mData, str);
        }
    }

    public void setCallback(IAdvertising.Callback callback) {
        mCallback = callback;
    }

    /**
     * This base version only records the callback for later events and reports false.
     */
    public boolean show(IAdvertising.Callback callback) {
        mCallback = callback;
        return false;
    }

}
