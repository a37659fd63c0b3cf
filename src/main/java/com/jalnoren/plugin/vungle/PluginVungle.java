/*
 * Connects the Vungle ad SDK to the app's module system, keeping one VungleAdapter per ad unit id.
 * initAd checks the ad format and ids, reports the key status through the callback, then creates
 * or reuses the adapter for that unit id, initializes it and stores it. isLoaded, show and
 * removeCallback look the adapter up by the same unit id, so they act only after a successful
 * initAd for that id. Otherwise they return false or do nothing.
 */
package com.jalnoren.plugin.vungle;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.vungle.adapter.VungleAdapter;

import java.util.HashMap;
import java.util.Map;

public class PluginVungle extends AppModule<IAdvertising> implements IAdvertising {

    /**
     * Keyed by ad unit id. Entries are added only by initAd and nothing here removes them, so an
     * adapter lives as long as this module.
     */
    private Map<String, VungleAdapter> adapters = new HashMap<String, VungleAdapter>();

    public PluginVungle(Context context) {
        super(context);
    }

    @Override
    public boolean initAd(final AdConfigItemBean model, final Callback callback) {
        // Only formats "2" and "4" pass. For example, format "1" reports a failure and returns
        // before any adapter is created.
        if (!checkAd(model)) {
            callback.loadFailure(model, "无对应广告类型:" + model.getAdFormat());
            return false;
        }
        // Both ids must be non-empty, and TextUtils.isEmpty also treats null as empty. On failure
        // the callback receives both a load failure and a key report; on success it receives only
        // the key report.
        if (TextUtils.isEmpty(model.getAdAppId()) || TextUtils.isEmpty(model.getAdUnitId())) {
            callback.loadFailure(model, "ID is empty");
            callback.sendUmAdKey(model, "key为空");
            return false;
        } else {
            callback.sendUmAdKey(model, "正常");
        }
        // Calling initAd again for the same unit id calls init on the existing adapter rather than
        // creating a second one.
        VungleAdapter adapter = adapters.get(model.getAdUnitId());
        if (adapter == null) {
            adapter = new VungleAdapter();
        }
        adapter.init(model, callback);
        adapters.put(model.getAdUnitId(), adapter);
        // Returns false on every path; the outcome reaches the caller only through the callback.
        return false;
    }

    @Override
    public boolean checkAd(AdConfigItemBean model) {
        // TextUtils.equals tolerates a null format, which yields false.
        return TextUtils.equals(model.getAdFormat(), "2") || TextUtils.equals(model.getAdFormat(), "4");
    }

    @Override
    public boolean showGameNativeAd(AdConfigItemBean model, int paddingLeft, int paddingRight, int width, int height, Callback callback) {
        return false;
    }

    @Override
    public void removeGameNativeAd() {
    }

    @Override
    public boolean isLoaded(AdConfigItemBean model) {
        // False when no adapter exists for this unit id, i.e. before initAd has stored one.
        VungleAdapter adapter = adapters.get(model.getAdUnitId());
        if (adapter != null) {
            return adapter.isLoaded();
        }
        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean model, Callback callback) {
        VungleAdapter adapter = adapters.get(model.getAdUnitId());
        if (adapter != null) {
            adapter.removeCallback(model, callback);
        }
    }

    @Override
    public boolean show(AdConfigItemBean model, Callback callback) {
        // Without a stored adapter the callback is not used and the result is false.
        VungleAdapter adapter = adapters.get(model.getAdUnitId());
        if (adapter != null) {
            return adapter.show(callback);
        }
        return false;
    }

    @Override
    public IAdvertising getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.Vungle;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Vungle;
    }

}
