/*
 * Drives the home overlay from the AppModule lifecycle. onHomePageCreate builds the views and
 * their managers, subscribes to the bus and starts the data requests; the resume and pause
 * callbacks pass focus on to the mascot and the hammer campaign's timer; onHomePageDestroy
 * releases it all. The overlay field is the token of the live layout: release nulls it, and the
 * asynchronous callbacks compare it with the layout they were made for before touching anything.
 * The static fields are state shared with other classes of the plugin; only launchTime and
 * isPaused are written here.
 */
package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.magicview.busand4logo.BusIconManager;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.card.GifView;
import com.jalnoren.plugin.magicview.campaign.card.MagicViewCardManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.littlefriends.LittleFriendsManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.MagicViewLittleFriendsRecommendAppManger;
import com.jalnoren.plugin.magicview.parentcenter.MagicViewParentCenterManger;
import com.jalnoren.plugin.magicview.purchases.GooglePurchaseEnterManager;
import com.jalnoren.plugin.magicview.rate.MagicViewRateEnterManager;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The home overlay plugin (AppModuleName.MagicView). When the home page (Main) is created it lays
 * the overlay over the game: parent-center, purchase and rate entries, the campaign card, the
 * mascot and the bus / 4-logo widget, fetches the campaigns and, once they are in (or the request
 * failed), runs the start-window chain; when the chain ends
 * (goBackToHomePage) the entries are shown. The mascot and the widget talk to it on the
 * "MAGIC_VIEW" bus. Reached through MagicViewPao by method name.
 */
public class PluginMagicView extends AppModule<PluginMagicView> {

    /** When the app started; the mascot waits a moment after it before showing. */
    public static long launchTime;
    /** The first idle animation after a jump back from elsewhere is a short one. */
    public static boolean firstIdleAfterJump;
    /** The mascot plays nothing while set. */
    public static boolean playDisabled;
    /** The home page is paused. */
    public static boolean isPaused;
    /** When the start-window chain ended. */
    public static long startWindowsFinishedTime;

    /**
     * Root of the current home layout; it is null before the first create and after release, and
     * onMessage and goBackToHomePage take that as the sign that there is nothing to update.
     */
    private View overlay;
    private MagicViewParentCenterManger parentCenterManger;
    private GooglePurchaseEnterManager purchaseEnterManager;
    private MagicViewRateEnterManager rateEnterManager;
    private MagicViewCardManger cardManger;
    private LittleFriendsManger littleFriendsManger;
    private MagicViewBusAndLogoManger busAndLogoManger;
    private MagicViewLittleFriendsRecommendAppManger recommendAppManger;
    private StartWindowsLinksManger startWindowsLinksManger;
    private Observable<MagicViewMessageBean> messages;
    /**
     * Set by messages 7 and 12 when the player leaves for a game, and cleared on every home page
     * resume.
     */
    private boolean atGame;
    /**
     * Set by message 12; nothing in this class clears it, so it stays true for the rest of this
     * instance's life once the bus was used.
     */
    private boolean clickIntoBus;

    public PluginMagicView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.MagicView;
    }

    @Override
    public PluginMagicView getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "魔法口袋";
    }

    @Override
    public void onApplicationCreate() {
        launchTime = System.currentTimeMillis();
    }

    @Override
    public void onHomePageCreate() {
        // Prefers mainActivity and falls back to curActivity when the main one is not set yet.
        Activity home = App.get().mainActivity != null ? App.get().mainActivity : App.get().curActivity;
        // a home page the system recreated finishes at once (the app starts over from the splash)
        if (home == null || home.isFinishing()) {
            return;
        }
        // Clears any overlay and subscriptions left from an earlier create, so a second create
        // does not stack two layouts or two bus subscribers.
        release();
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        overlay = View.inflate(home, R.layout.magicview_home, null);
        // The overlay fills the activity's content view and, being added last, lies on top of the
        // game's own views.
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentCenterManger = new MagicViewParentCenterManger((ImageView) overlay.findViewById(R.id.magic_view_parentcenter_btn));
        purchaseEnterManager = new GooglePurchaseEnterManager((ImageView) overlay.findViewById(R.id.magic_view_purchase_btn));
        rateEnterManager = new MagicViewRateEnterManager((ViewGroup) overlay.findViewById(R.id.magic_view_rate_entry));
        cardManger = new MagicViewCardManger((GifView) overlay.findViewById(R.id.magic_view_campaign_card));
        littleFriendsManger = new LittleFriendsManger((LinearLayout) overlay.findViewById(R.id.little_friends_layout));
        littleFriendsManger.loadSvga();
        busAndLogoManger = new MagicViewBusAndLogoManger((ViewGroup) overlay.findViewById(R.id.magic_view_bus_container));
        View recommendView = View.inflate(home, R.layout.magicview_recommend_app, null);
        recommendView.setVisibility(View.GONE);
        // The recommend page is a sibling of the overlay in the content view. It is added after
        // the overlay so it draws above it, and it stays hidden until message 13 opens it.
        content.addView(recommendView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recommendAppManger = new MagicViewLittleFriendsRecommendAppManger(recommendView);
        // Subscribed only after every manager exists, because onMessage calls them without null
        // checks.
        registerMessages();
        // the start-window chain runs once the campaigns the server sent (or its failure) are in
        final View laid = overlay;
        CampaignManger.getInstance().fetchCampaigns(new Runnable() {
            @Override
            public void run() {
                // A fetch that completes after release or after a newer create finds a different
                // overlay and starts no chain for the stale layout.
                if (overlay == laid) {
                    // Created once per fetch that matches the live overlay; release unregisters it
                    // from the bus and drops it.
                    startWindowsLinksManger = new StartWindowsLinksManger(PluginMagicView.this);
                }
            }
        });
        // These two requests run alongside the campaign fetch and do not hold up the chain.
        LittleFriendsRecommendAppManger.getInstance().requestRecommendApps();
        BusIconManager.getInstance().requestIconData();
    }

    @Override
    public void onHomePageResume() {
        isPaused = false;
        // Any resume means the player is back on the home page, so the game flag set by messages 7
        // and 12 is cleared.
        atGame = false;
        // Resumes the hammer campaign's time count, which the pause stops.
        DinosaurCampaignManager.getInstance().onEnterGamePage("onHomePageResume");
        if (littleFriendsManger != null) {
            littleFriendsManger.onForeground();
            // A long field starts at zero. While it is zero the chain has not ended, so the mascot
            // and the widget are left for goBackToHomePage to start.
            if (startWindowsFinishedTime > 0) {
                // back on the home page from another screen: the mascot and the widget come back
                littleFriendsManger.restartAnimation();
                busAndLogoManger.onReturn();
            }
        }
    }

    @Override
    public void onHomePagePause() {
        isPaused = true;
        DinosaurCampaignManager.getInstance().onLeaveGamePage("onHomePagePause");
        if (littleFriendsManger != null) {
            littleFriendsManger.onBackground();
        }
    }

    @Override
    public void onAppForeground() {
        DinosaurCampaignManager.getInstance().onResumeForeground();
    }

    /**
     * The parental gate an entry opened (result 1 when it passed): 8404 the parent-center entry
     * opens the parent center, 8118 the purchase entry buys "remove ads", 8462 the bus, 8413 the
     * tapped icon and 10012 the web-bus entry on mobile data open what they open on Wi-Fi.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != 1) {
            return;
        }
        if (requestCode == 8404) {
            ParentCenterPao.openParentCenter("0");
        } else if (requestCode == 8118) {
            IGooglePlayPurchases purchases = GooglePlayPurchasesPao.INSTANCE.getPlugin();
            if (purchases != null) {
                purchases.payNoAd();
            }
        } else if (requestCode == 8462 && busAndLogoManger != null) {
            busAndLogoManger.openIconBusBox();
        } else if (requestCode == 8413 && busAndLogoManger != null) {
            busAndLogoManger.jumpOrDownloadApp();
        } else if (requestCode == 10012 && busAndLogoManger != null) {
            busAndLogoManger.openWebBus();
        }
    }

    @Override
    public void onHomePageDestroy() {
        release();
    }

    private void release() {
        // Order of release: the chain's bus subscription first, then this module's own, then the
        // widget, and the view last, so no message is handled for a layout that is already
        // removed.
        if (startWindowsLinksManger != null) {
            startWindowsLinksManger.unregisterRxBus();
            startWindowsLinksManger = null;
        }
        if (messages != null) {
            RxBus.get().unregister("MAGIC_VIEW", messages);
            messages = null;
        }
        if (busAndLogoManger != null) {
            busAndLogoManger.release();
            busAndLogoManger = null;
        }
        // The overlay is removed only when it is still attached to a parent; a detached overlay is
        // just dropped.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** The start-window chain has ended: the home page shows its entries. */
    public void goBackToHomePage() {
        // A chain that ends after release finds no overlay and shows nothing.
        if (overlay == null) {
            return;
        }
        parentCenterManger.show();
        purchaseEnterManager.updatePurchaseState();
        if (MagicViewRateEnterManager.shouldShowRateGuide()) {
            rateEnterManager.showRateEntry();
        } else {
            rateEnterManager.hideRateEntry();
        }
        if (ContentSwitchControl.canShowCampaignTwo()) {
            cardManger.show();
        } else {
            cardManger.hide();
        }
        // the hammer campaign: its reward flies to the card, so it starts once the card has its
        // place; time counts while on the home page
        final View laid = overlay;
        laid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the hammer campaign is set up on the
                // first layout pass only and not on every later relayout.
                laid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Measures the card's place in the captured layout, not in whatever overlay is
                // current when the pass runs.
                DinosaurCampaignManager.getInstance().computeScreenCenter(laid.findViewById(R.id.magic_view_campaign_card));
                DinosaurCampaignManager.getInstance().requestActivity();
                DinosaurCampaignManager.getInstance().onEnterGamePage("goBackToHomePage");
            }
        });
        busAndLogoManger.onShow();
        littleFriendsManger.goBackToHomePage();
    }

    private void registerMessages() {
        messages = RxBus.get().register("MAGIC_VIEW", MagicViewMessageBean.class);
        // Delivered on the main thread because every handler touches views; messages the main
        // thread cannot take in time are dropped rather than queued.
        messages.observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new Action1<MagicViewMessageBean>() {
                    @Override
                    public void call(MagicViewMessageBean message) {
                        onMessage(message);
                    }
                }, new Action1<Throwable>() {
                    // The empty error handler keeps RxJava from throwing
                    // OnErrorNotImplementedException for an error in the stream; such an error
                    // still ends the subscription.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 1 and 4-6: the mascot points at the widget, which answers with a pulse or a shake; 7: an app
     * of the widget was opened, 12: the bus was taken into the box (the home page is left); 13:
     * the recommend gift was tapped; 14: its page closed; the others are mascot reactions.
     */
    private void onMessage(MagicViewMessageBean message) {
        if (overlay == null || message == null) {
            return;
        }
        // Example: type 6 shakes a widget icon, while type 2 reaches the mascot with its value
        // through the default branch.
        switch (message.type) {
            case 1:
                busAndLogoManger.startBusIconPulse();
                break;
            case 4:
            case 6:
                busAndLogoManger.shakeRandomIcon();
                break;
            // Types 5 and 14 are taken here with no action, so they never reach the mascot's
            // animation switch.
            case 5:
                break;
            case 7:
                // Leaving for a game stops the hammer campaign's time count until the next resume
                // starts it again.
                atGame = true;
                DinosaurCampaignManager.getInstance().onLeaveGamePage("intoGame");
                break;
            case 12:
                clickIntoBus = true;
                atGame = true;
                DinosaurCampaignManager.getInstance().onLeaveGamePage("intoGame");
                break;
            case 13:
                recommendAppManger.open();
                break;
            case 14:
                break;
            default:
                littleFriendsManger.playAnimationByType(message.type, message.value);
                break;
        }
    }

    /** MagicViewPao: the mascot plays the animation set of the type. */
    public void gotoLittleFriendsAnimation(int type, String animation) {
        if (littleFriendsManger != null) {
            littleFriendsManger.playAnimationByType(type, animation);
        }
    }

    /** MagicViewPao: an exit page is shown; the mascot stops until it plays again. */
    public void intoExitDialog() {
        if (littleFriendsManger != null) {
            littleFriendsManger.hideView();
        }
    }

    /** MagicViewPao: whether the player went from the home page into a game. */
    public boolean isAtGame() {
        return atGame;
    }

    /** MagicViewPao: whether the game was entered through the bus. */
    public boolean isClickIntoBus() {
        return clickIntoBus;
    }

    /** MagicViewPao: refreshes campaigns, recommend apps and bus icon data. */
    public void requestData() {
        // Fetches without a callback, so a refresh never starts the start-window chain again.
        CampaignManger.getInstance().fetchCampaigns();
        LittleFriendsRecommendAppManger.getInstance().requestRecommendApps();
        BusIconManager.getInstance().requestIconData();
    }
}
