/*
 * Runs the startup windows as a chain driven by RxBus string events on the logTag tag. The
 * constructor subscribes and then shows the insufficient-space window. Each finish event triggers
 * the next step: insufficient space, then the update check, then baby info (which goes straight to
 * the campaign), then the campaign, then the welcome insert. The chain ends by storing the finish
 * time and returning the plugin to its home page. A step with nothing to show posts its own finish
 * event, so the chain keeps moving without any UI. The owner must call unregisterRxBus to stop
 * listening.
 */
package com.jalnoren.plugin.magicview.startwindowslinks;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.welcomeInterstitial.WelcomeInterstitialActivity;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceManager;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Des:Start窗口链路管理
 */
public class StartWindowsLinksManger {
    /**
     * Used both to register and to post, so every chain event travels on this single tag.
     */
    public static final String logTag="StartWindowsLinksManger";
    public static final String updateFinishEvent="finish_updata_window";
    public static final String babyInfoFinishEvent="finish_babyinfo_window";
    public static final String campaignFinishEvent="finish_campaign_window";
    public static final String welcomeInsertFinishEvent="finish_welcome_insert_window";
    public static final String insufficientSpaceFinishEvent="finish_insufficient_space_window";
    /**
     * Kept only so unregisterRxBus can hand it back to RxBus.
     */
    private Observable<String> busSubscription;
    private PluginMagicView pluginView;

    public StartWindowsLinksManger(PluginMagicView pluginMagicView){
        this.pluginView=pluginMagicView;
        // Subscribes before the first window is shown, so a finish event posted right away is not
        // missed.
        registerRxBus();
        new InsufficientSpaceManager().showInsufficientSpaceWindow();
    }


    private void showWelcomeInsert() {
        // When the insert is not ready, posts its finish event itself so the chain still reaches
        // the home page.
        if(WelcomeInsertPao.Companion.isReady()){
            WelcomeInsertPao.Companion.showWelcomeInsert();
        }else{
            RxBus.get().post(logTag,welcomeInsertFinishEvent);
        }
    }


    /**
     * Shows no window of its own; it logs and moves straight to the campaign step, which
     * babyInfoFinishEvent also leads to.
     */
    public void showBabyInfoWindow() {
        BBLogUtil.e("startBabyInfoWindow");
        showCampaignWindow();

    }


    public void showCampaignWindow() {
        // With no campaign of type "1", with the content switch off, with its shows used up, or if
        // the activity fails to start, the finish event is posted at once so the chain never stalls.
        if (CampaignManger.getInstance().getCampaignByType("1") == null){
            RxBus.get().post(logTag,campaignFinishEvent);
        } else {
            if (!ContentSwitchControl.isSwitchEnabled() || !ContentSwitchControl.canShowCampaignOne()) {
                RxBus.get().post(logTag,campaignFinishEvent);
                return;
            }
            try {
                // Uses the current activity as the launch context; any failure to start falls into
                // the catch below.
                Intent intent = new Intent(App.get().getCurrentAct(), WelcomeInterstitialActivity.class);
                App.get().getCurrentAct().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                RxBus.get().post(logTag,campaignFinishEvent);
            }
        }

    }


    public void checkUpdateWindow() {
        // When an update is launched, the chain waits for updateFinishEvent; otherwise it goes
        // straight to the baby-info step.
        if (JalnorenUpdatePao.INSTANCE.isUpdate()){
            JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
        }else{
            showBabyInfoWindow();
        }
    }


    private void registerRxBus() {
        busSubscription = RxBus.get().register(logTag, String.class);
        // Moves handling to the main thread, so window launches and goBackToHomePage run on the UI
        // thread whatever thread posted the event, and drops events the subscriber cannot keep up
        // with.
        busSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BBLogUtil.e(throwable.getMessage());
                    }
                })
                .subscribe(new StartWindowsLinksMangerRxBusAction());
    }


    private class StartWindowsLinksMangerRxBusAction implements Action1<String> {

        @Override
        public void call(String event) {
            // Maps each finish event to the next step; strings not listed here are ignored.
            if(updateFinishEvent.equals(event)){
                showBabyInfoWindow();
            }else if(babyInfoFinishEvent.equals(event)){
                showCampaignWindow();
            }else if(campaignFinishEvent.equals(event)){
                showWelcomeInsert();
            }else if(welcomeInsertFinishEvent.equals(event)){
                // Stored in a static field of PluginMagicView before leaving the startup chain.
                PluginMagicView.startWindowsFinishedTime=System.currentTimeMillis();
                pluginView.goBackToHomePage();
            }else if(insufficientSpaceFinishEvent.equals(event)){
                checkUpdateWindow();
            }
        }
    }

    /**
     * This is the only place the subscription is released; without the call, this object keeps
     * reacting to chain events.
     */
    public void unregisterRxBus() {
        if (busSubscription != null) {
            RxBus.get().unregister(logTag, busSubscription);
        }
    }



}
