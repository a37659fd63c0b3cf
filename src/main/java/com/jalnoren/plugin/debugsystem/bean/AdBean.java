/*
 * Represents one ad slot in a debug list and drives its test cycle through the advertiser plugin
 * looked up by the config's advertiser name. loadAd and playAd fetch the plugin, let it check the
 * config, and pass advertisingCallback to initAd or show; the callback logs each plugin event and
 * updates state, and load-success and close events re-query isLoad. Each addLog posts position on
 * the RxBus under tag, so a listener can react per slot. data must be set before loadAd, playAd or
 * isLoad, since each reads its advertiser name.
 */
package com.jalnoren.plugin.debugsystem.bean;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AdBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;
    private String tag;
    private AdConfigItemBean data;
    /**
     * A display label that starts as the not-loaded label and is rewritten by loadAd, isLoad,
     * loadFailure and the empty-plugin branches.
     */
    private String state = "未加载";
    /**
     * Only ever appended to in this class; setLogList can replace it wholesale.
     */
    private List<String> logList = new ArrayList<>();

    public void addLog(String log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, "addLog(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Appends first, then posts, so each log line produces exactly one bus event carrying
        // position under tag.
        logList.add(log);
        RxBus.get().post(tag, position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AdConfigItemBean getData() {
        return data;
    }

    public void setData(AdConfigItemBean data) {
        this.data = data;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public List<String> getLogList() {
        return logList;
    }

    public void setLogList(List<String> logList) {
        this.logList = logList;
    }

    /**
     * One callback serves both initAd and show; after load success and after each close event it
     * calls isLoad, so state then reflects whether the plugin still holds a loaded ad.
     */
    private IAdvertising.Callback advertisingCallback = new IAdvertising.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void initAdList() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initAdList()", new Class[0], void.class).isSupported) {
                return;
            }
            addLog("initAdList");
        }

        @Override
        public void loadSuccess(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "loadSuccess(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("loadSuccess");
            isLoad();
        }

        @Override
        public void loadFailure(AdConfigItemBean data, String msg) {
            if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, "loadFailure(AdConfigItemBean,String)", new Class[]{AdConfigItemBean.class, String.class}, void.class).isSupported) {
                return;
            }
            addLog("loadFailure:" + msg);
            // Only failure sets state directly; success leaves it to isLoad, which asks the
            // plugin.
            state = "加载失败";
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean data, String kongBai) {
            if (PatchProxy.proxy(new Object[]{data, kongBai}, this, changeQuickRedirect, false, "sendUmAdKey(AdConfigItemBean,String)", new Class[]{AdConfigItemBean.class, String.class}, void.class).isSupported) {
                return;
            }
            addLog("sendUmAdKey:" + kongBai);
        }

        @Override
        public void sendShowRv(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendShowRv(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendShowRv");
        }

        @Override
        public void sendCloseRv(AdConfigItemBean data, boolean isShowAdReward) {
            if (PatchProxy.proxy(new Object[]{data, new Byte(isShowAdReward ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "sendCloseRv(AdConfigItemBean,boolean)", new Class[]{AdConfigItemBean.class, Boolean.TYPE}, void.class).isSupported) {
                return;
            }
            addLog("sendCloseRv isReward:" + isShowAdReward);
            isLoad();
        }

        @Override
        public void sendClickRv(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendClickRv(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendClickRv");
        }

        @Override
        public void sendShowIn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendShowIn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendShowIn");
        }

        @Override
        public void sendCloseIn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendCloseIn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendCloseIn");
            isLoad();
        }

        @Override
        public void sendClickIn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendClickIn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendClickIn");
        }

        @Override
        public void sendShowUn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendShowUn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendShowUn");
        }

        @Override
        public void sendCloseUn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendCloseUn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendCloseUn");
            isLoad();
        }

        @Override
        public void sendClickUn(AdConfigItemBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "sendClickUn(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
                return;
            }
            addLog("sendClickUn");
        }
    };

    public void loadAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadAd()", new Class[0], void.class).isSupported) {
            return;
        }
        // A missing plugin and a config that checkAd rejects both take the else branch, so the
        // same empty-plugin label covers either case.
        IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        if (plugin != null && plugin.checkAd(data)) {
            // Set before initAd so that a callback fired during initAd, such as loadFailure, keeps
            // its own state instead of being overwritten by the loading label.
            state = "加载中";
            addLog("开始加载");
            plugin.initAd(data, advertisingCallback);
        } else {
            ToastUtil.showToastShort("插件为空");
            addLog("插件为空");
            state = "插件为空";
        }
    }

    public void playAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "playAd()", new Class[0], void.class).isSupported) {
            return;
        }
        IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        if (plugin != null && plugin.checkAd(data)) {
            addLog("播放广告");
            // Unlike loadAd, a passing check leaves state as it was; it changes later through the
            // close events and isLoad.
            plugin.show(data, advertisingCallback);
        } else {
            ToastUtil.showToastShort("插件为空");
            addLog("插件为空");
            state = "插件为空";
        }
    }

    /**
     * Asks the plugin each time instead of trusting state and always writes both a log line and
     * state; example: plugin found, checkAd true, isLoaded false gives the not-loaded label and
     * returns false.
     */
    public boolean isLoad() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isLoad()", new Class[0], boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        // Short-circuit order means isLoaded is only asked once the plugin exists and checkAd
        // accepts the config.
        if (plugin != null && plugin.checkAd(data) && plugin.isLoaded(data)) {
            addLog("广告已加载");
            state = "已加载";
            return true;
        } else {
            state = "未加载";
            addLog("广告未加载");
            return false;
        }
    }
}
