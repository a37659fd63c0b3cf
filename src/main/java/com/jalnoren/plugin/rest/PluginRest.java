/*
 * Rest plugin module. After SDK start-up it prefetches the tips, the customised rest data and the
 * eye-exercise video. showRest starts RestActivity from the current activity, or from the
 * application in a new task when no activity is in front. isInRest keeps a second rest screen from
 * stacking on the first. firstToRest and downloadStory prepare the story for the next rest.
 */
package com.jalnoren.plugin.rest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.EyeExercisesVideoManager;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugin.rest.manager.RestCustomManager;
import com.jalnoren.plugin.rest.manager.RestResourcesManager;
import com.jalnoren.plugin.rest.manager.TipsManager;
import com.jalnoren.utils.BBLogUtil;

/**
 * The rest screens (anti-addiction): the timer plugin calls showRest when play time is up or the
 * night window begins. RestPao calls its public methods by name.
 */
public class PluginRest extends AppModule<Object> {

    public PluginRest(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Rest;
    }

    @Override
    public Object getModuleImpl() {
        // Callers get the module itself as its implementation.
        return this;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Each manager fetches on its own; RestActivity later reads what they stored, such as the
        // eye video path.
        TipsManager.INSTANCE.fetchTips();
        RestCustomManager.INSTANCE.requestRestData();
        EyeExercisesVideoManager.INSTANCE.requestVideoData();
    }

    /** Opens the rest screen over the current one (once: a rest screen in front stays). */
    public void showRest() {
        // Only the front activity is checked, so a rest screen sitting behind another activity
        // does not block a new one.
        if (isInRest()) {
            return;
        }
        Activity act = App.get().curActivity;
        Context context = act != null ? act : App.get();
        Intent intent = new Intent(context, RestActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; started
        // from an activity, it joins that activity's task.
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A new rest period begins (showRest follows). */
    public void firstToRest() {
        BBLogUtil.e("PluginRest firstToRest");
        // the first rest of a period may tell a recommended story
        RestResourcesManager.INSTANCE.setShowStory(true);
    }

    /** Play time nears its limit: fetch the recommended stories for the coming rest. */
    public void downloadStory() {
        BBLogUtil.e("PluginRest downloadStory");
        RecommendStoryManager.INSTANCE.initRecommendStoryData();
    }

    public boolean isInRest() {
        // True only while a RestActivity is the app's current activity.
        return App.get().curActivity instanceof RestActivity;
    }
}
