/*
 * Makes a game activity act as the app's home page. It registers itself with AppModuleManager
 * under its class name on create, and unregisters on destroy. Each lifecycle step, window attach
 * and detach, activity result and back press is then reported to the manager. Every report follows
 * the super call, so the engine view has already had the same callback.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * 游戏主页Activity模版类
 */
public abstract class BaseGameMainActivity extends BaseGameActivity implements OnHomePageShowListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name is the key. onDestroy clears the same key by setting it to null.
        AppModuleManager.get().setHomePage(this.getClass().getName(), this);
        AppModuleManager.get().onHomePageCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppModuleManager.get().onHomePageStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppModuleManager.get().onHomePageResume();
        // onHomePageShow fires on every resume, right after onHomePageResume, including the first
        // one after create.
        AppModuleManager.get().onHomePageShow();
    }





    @Override
    public void onPause() {
        super.onPause();
        AppModuleManager.get().onHomePagePause();
    }



    @Override
    public void onStop() {
        super.onStop();
        AppModuleManager.get().onHomePageStop();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        AppModuleManager.get().onHomePageDestroy();
        // The page is unregistered only after onHomePageDestroy, so modules can still reach it
        // while handling that call.
        AppModuleManager.get().setHomePage(this.getClass().getName(), null);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppModuleManager.get().onHomePageAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppModuleManager.get().onHomePageDetachedFromWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plugins that started a page from the home page (the parental gate ...) get its result.
        AppModuleManager.get().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only the back key is offered to the manager. Any other key, or a back press the manager
        // declines, returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
           if(AppModuleManager.get().onHomePageBackPressed()){
               return true;
           }
        }
        return false;
    }

}
