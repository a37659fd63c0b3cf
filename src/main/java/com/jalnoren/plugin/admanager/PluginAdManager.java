/*
 * Exposes the ad manager module through IAdManager, and every method only forwards to a helper.
 * Switch questions go to SwitchUtil, banners to AdManager for showing and BannerHelper for
 * removal, open-screen ads to AdManager, and game native ads to GameNativeAdManager. Fallback ad
 * JSON comes from DefaultSelfAdManager, and the video patch and shutdown ads come from their
 * static helpers. initSDK starts AdManager, and the debug page is added when the home page is
 * created.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.helper.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.helper.VideoPatchHelper;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugin.admanager.manager.DefaultSelfAdManager;
import com.jalnoren.plugin.admanager.manager.GameNativeAdManager;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.plugins.pao.PayPao;

/**
 * The ad manager plugin ("AdManager"): once the agreement is settled (initSDK) it fetches the ad
 * switches and config (AdManager.init); the switches answer from what the server sent (SwitchUtil).
 */
public class PluginAdManager extends AppModule<IAdManager> implements IAdManager {

    public PluginAdManager(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_AdManager;
    }

    @Override
    public IAdManager getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "广告管理";
    }

    @Override
    public void initSDK() {
        AdManager.getInstance().init();
    }

    /** The ad manager's debug page joins the debug system once the home page exists. */
    @Override
    public void onHomePageCreate() {
        // The base call runs first, so the module's own home-page handling happens before the
        // debug page is added.
        super.onHomePageCreate();
        AdManagerDebugManager.registerDebugPage();
    }

    /** The banner's VIP button (BannerUtil) asked the parental gate (8410): once passed, the member center opens. */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 8410 && resultCode == 1) {
            PayPao.showPayActivity("Banner入口");
        }
    }

    @Override
    public boolean isInspireOpen() {
        return SwitchUtil.isInspireEnabled();
    }

    @Override
    public boolean isAdBannerOpen() {
        return SwitchUtil.isAdBannerEnabled();
    }

    @Override
    public boolean isAdInfixOpen() {
        return SwitchUtil.isAdInfixEnabled();
    }

    @Override
    public boolean isAdMvPasterOpen() {
        // The MV paster question reads SwitchUtil's paster switch. Interface names and SwitchUtil
        // names differ here and in several methods below, so go by the call, not the method name.
        return SwitchUtil.isAdPasterEnabled();
    }

    @Override
    public boolean isAdRestOpen() {
        return SwitchUtil.isAdRestEnabled();
    }

    @Override
    public boolean isAdShutDownOpen() {
        return SwitchUtil.isAdShutdownEnabled();
    }

    @Override
    public boolean isAdStartUpOpen() {
        return SwitchUtil.isAdStartupEnabled();
    }

    @Override
    public boolean isBannerOpen() {
        // isBannerOpen asks whether any banner switch is on, while isMediaBannerOpen below asks
        // SwitchUtil.isBannerEnabled alone.
        return SwitchUtil.isAnyBannerEnabled();
    }

    @Override
    public boolean isInfixOpen() {
        // isInfixOpen answers isInfixAdAllowed, a different check from isMediaInfixOpen's
        // isInfixEnabled; keep the two apart when changing either.
        return SwitchUtil.isInfixAdAllowed();
    }

    @Override
    public boolean isMediaInfixOpen() {
        return SwitchUtil.isInfixEnabled();
    }

    @Override
    public boolean isMediaBannerOpen() {
        return SwitchUtil.isBannerEnabled();
    }

    @Override
    public boolean isMediaStartUpOpen() {
        return SwitchUtil.isStartupEnabled();
    }

    @Override
    public boolean isMediaShutDownOpen() {
        return SwitchUtil.isShutdownEnabled();
    }

    @Override
    public boolean isMediaWelcomReOpen() {
        return SwitchUtil.isWelcomeReEnabled();
    }

    @Override
    public boolean isMediaWelcomReOnlyOne() {
        return SwitchUtil.isWelcomeReStrictEnabled();
    }

    @Override
    public boolean isMediaMvReOpen() {
        // The media MV question reads SwitchUtil's video ad switch.
        return SwitchUtil.isVideoOlAdEnabled();
    }

    @Override
    public boolean isStartUpOpen() {
        // These two ask SwitchUtil's combined checks rather than a single switch.
        return SwitchUtil.isStartupOrAdStartupEnabled();
    }

    @Override
    public boolean isShutDownOpen() {
        return SwitchUtil.isShutdownOrBannerEnabled();
    }

    @Override
    public boolean isThirdAdStartupOpen() {
        return SwitchUtil.isThirdAdStartupAllowed();
    }

    @Override
    public boolean startupThirdAdJumpUrlIsFull() {
        return SwitchUtil.isStartupJumpUrlAreaFullEnabled();
    }

    @Override
    public boolean isRestStoryOpen() {
        return SwitchUtil.isRestStoryEnabled();
    }

    @Override
    public boolean isRestAppOpen() {
        return SwitchUtil.isRestAppEnabled();
    }

    @Override
    public boolean isParentEntryOpen() {
        return SwitchUtil.isParentEntryEnabled();
    }

    @Override
    public boolean isWelcomeInsertOpen() {
        return SwitchUtil.isWelcomeInsertEnabled();
    }

    @Override
    public boolean isGameNativeAdLoad() {
        return GameNativeAdManager.getInstance().checkLoadedAd();
    }

    @Override
    public boolean showGameNativeAd(int offsetX, int offsetY, int width, int height) {
        // Offset and size pass through untouched, and GameNativeAdManager's result is returned as
        // is.
        return GameNativeAdManager.getInstance().showAd(offsetX, offsetY, width, height);
    }

    @Override
    public void removeGameNativeAd() {
        GameNativeAdManager.getInstance().removeNativeAd();
    }

    @Override
    public void addBanner(int orientation, String page) {
        // Banners are shown through AdManager but removed through BannerHelper. Removal takes the
        // page string, so pass the same page value given when adding.
        AdManager.getInstance().showBanner(orientation, page);
    }

    @Override
    public void removeBanner(String page) {
        BannerHelper.getInstance().destroyBanner(page);
    }

    @Override
    public void removeAllBanner() {
        BannerHelper.getInstance().destroyAllBanners();
    }

    @Override
    public String getWelReDefaultData() {
        // Fallback ad data is JSON text from DefaultSelfAdManager: the welcome one has its own
        // getter, and the others are picked by type.
        return DefaultSelfAdManager.getInstance().getWelcomeAdJson();
    }

    @Override
    public String getDefaultSelfAdData(String type) {
        return DefaultSelfAdManager.getInstance().getAdsJson(type);
    }

    @Override
    public void requestAdList(String adType) {
        AdManager.getInstance().requestAdList(adType);
    }

    @Override
    public void preloadOpenScreen() {
        // preloadOpenScreen calls AdManager.tryShowOpenScreen. isOpenScreenReady then reports
        // AdManager.shouldShowOpenScreen, and showOpenScreen draws into the given parent and
        // reports through the callback.
        AdManager.getInstance().tryShowOpenScreen();
    }

    @Override
    public boolean isOpenScreenReady() {
        return AdManager.getInstance().shouldShowOpenScreen();
    }

    @Override
    public void showOpenScreen(ViewGroup parent, IShowOpenScreenCallback callback) {
        AdManager.getInstance().showOpenScreenIn(parent, callback);
    }

    @Override
    public boolean isVideoPatchPreReady() {
        // Video patch and shutdown ads each pair a ready check with a getter for the prepared View
        // or AdShutdownBean, both on static helpers.
        return VideoPatchHelper.isVideoPatchPreReady();
    }

    @Override
    public View getVideoPatchPreView() {
        return VideoPatchHelper.getVideoPatchView();
    }

    @Override
    public boolean isShutdownAdReady() {
        return ShutdownAdHelper.isShutdownAdReady();
    }

    @Override
    public AdShutdownBean getShutdownAdView() {
        return ShutdownAdHelper.getShutdownAdView();
    }
}
