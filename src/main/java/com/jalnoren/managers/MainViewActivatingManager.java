/*
 * Tracks the front scene in one static field and logs every change. intoWelcomeScene goes through
 * intoOtherScene, and exitCurrentScene always returns to the welcome scene.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.BBLogUtil;

/**
 * Which scene of the main (game) screen is in front: the welcome scene, another scene over it
 * (an exit page, a recommend), or none. The scene names are for the log and the analytics that
 * read them.
 */
public class MainViewActivatingManager {
    public static final String WELCOME_SCENE = "welcome";
    /**
     * Starts as the welcome scene. Scenes do not stack, so exiting any scene, even one entered
     * over another, returns straight to the welcome scene.
     */
    private static String currentScene = WELCOME_SCENE;

    public static void intoWelcomeScene() {
        intoOtherScene(WELCOME_SCENE);
    }

    public static void intoOtherScene(String scene) {
        currentScene = scene;
        BBLogUtil.d("MainViewActivating", "into " + scene);
    }

    /** The scene over the game closed: the welcome scene is in front again. */
    public static void exitCurrentScene() {
        BBLogUtil.d("MainViewActivating", "exit " + currentScene);
        currentScene = WELCOME_SCENE;
    }
}
