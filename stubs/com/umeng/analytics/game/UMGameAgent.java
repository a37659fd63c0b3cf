// Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent): com.umeng.umsdk:game
// is not served by any registry. Holds the members the app calls; the game statistics go nowhere.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void failLevel(String level) {
    }

    public static void buy(String item, int amount, double price) {
    }

    public static void use(String item, int amount, double price) {
    }

    public static void bonus(double coin, int trigger) {
    }

    public static void bonus(String item, int amount, double price, int trigger) {
    }

    public static void pay(double money, double coin, int source) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void setPlayerLevel(int level) {
    }
}
