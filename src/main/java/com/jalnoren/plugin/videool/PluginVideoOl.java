package com.jalnoren.plugin.videool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;

/**
 * The online video plugin: VideoOlPao calls its public methods by name.
 */
public class PluginVideoOl extends AppModule<Object> {

    public PluginVideoOl(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.VideoOl;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    /** Opens the online video screen on the album, only the videos of category when one is given. */
    public void toVideoPage(String albumId, String category) {
        Activity act = App.get().curActivity;
        Context context = act != null ? act : App.get();
        Intent intent = new Intent(context, IqiyiVideoActivity.class);
        intent.putExtra(IqiyiVideoActivity.EXTRA_ALBUM_ID, albumId);
        intent.putExtra(IqiyiVideoActivity.EXTRA_CATEGORY, category);
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
