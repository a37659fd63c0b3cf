/*
 * Module registered as AppModuleName.Box that serves as its own implementation. BoxSystem sets up
 * the box state when the application is created. The public methods are entry points for other
 * code, each passing straight to BoxSystem or ChannelManager, or starting LocalBoxActivity.
 */
package com.jalnoren.plugin.box;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.plugin.box.logic.BoxSystem;

/**
 * The box plugin (AppModuleName.Box): the local "bus box" launcher the home overlay's bus opens
 * (BoxPao.isOpenLocalBox / openLocalBox) when there is enough to show, and the channel widget data.
 */
public class PluginBox extends AppModule<PluginBox> {

    public PluginBox(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Box;
    }

    @Override
    public PluginBox getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "盒子";
    }

    @Override
    public void onApplicationCreate() {
        BoxSystem.getInstance().init();
    }

    /** Whether the local box has enough icons to open (called by name through BoxPao). */
    public boolean isOpenLocalBox() {
        return BoxSystem.getInstance().shouldShowBox();
    }

    /** Opens the local box screen (called by name through BoxPao). */
    public void openLocalBox() {
        // Prefers the front activity. With none, the application context starts the screen, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case
        // alone.
        Context from = App.get().curActivity != null ? App.get().curActivity : App.get();
        Intent intent = new Intent(from, LocalBoxActivity.class);
        if (from == App.get()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Sends the installed apps to the box server and keeps its channel widget list. */
    public void requestBoxData() {
        ChannelManager.getInstance().requestBoxData();
    }

    /** The channel widget list as JSON ("" when none is kept). */
    public String getChannelListJson() {
        return ChannelManager.getInstance().getChannelListJson();
    }
}
