/*
 * Module entry that turns each request into a JSON card and starts WebViewActivity with it in the
 * "acBeanStr" extra. Campaigns are serialized whole with Gson, while navigator pages get a card
 * holding only url and type.
 */
package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.webview.activity.WebViewActivity;

/**
 * The H5 plugin: opens campaign pages in WebViewActivity (with its "activity" script bridge).
 * WebViewPao calls its public methods by name.
 */
public class PluginWebView extends AppModule<Object> {

    public PluginWebView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.WebView;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        WebViewDebugFragment.openDebugPage();
    }

    /** Opens the campaign's page (its id, url, code and type go as the card). */
    public void showCampaignWebviewActivity(CampaignBean campaignBean) {
        if (campaignBean == null) {
            return;
        }
        // Gson writes the bean's fields by name, and WebViewActivityCardBean reads back whichever
        // of id, url, code and type the JSON holds.
        open(new Gson().toJson(campaignBean));
    }

    /** Opens the web bus box (the navigator page of the manager server) of the type; magicview's bus. */
    public void openWebNavigator(Integer type) {
        // Builds the address from the manager server base plus "web/navigator", then uses the
        // overload that takes a url.
        openWebNavigator(com.jalnoren.utils.UrlUtil.getURL4JalnorenManager() + "web/navigator", type);
    }

    /** Opens a page by its url; type as the campaign pages use it ("0" ...). */
    public void openWebNavigator(String url, Integer type) {
        JsonObject card = new JsonObject();
        card.addProperty("url", url);
        // The type is sent as a string: 0 becomes "0", and a null Integer becomes the text "null".
        card.addProperty("type", String.valueOf(type));
        open(card.toString());
    }

    private void open(String cardJson) {
        Activity act = App.get().curActivity;
        // Uses the current activity if there is one; otherwise it uses the application context and
        // adds FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity.
        Context context = act != null ? act : App.get();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("acBeanStr", cardJson);
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
