// Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent): com.umeng.umsdk:game
// is not served by any registry. Holds the members the app calls; the game statistics are kept in
// memory (sent()) instead of going to Umeng.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {
    private static Context context;
    private static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    /** The statistics the app handed over, one "name(values)" line each. */
    public static List<String> sent() {
        return SENT;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void startLevel(String level) {
        SENT.add("startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        SENT.add("finishLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        SENT.add("failLevel(" + level + ")");
    }

    public static void buy(String item, int amount, double price) {
        SENT.add("buy(" + item + "," + amount + "," + price + ")");
    }

    public static void use(String item, int amount, double price) {
        SENT.add("use(" + item + "," + amount + "," + price + ")");
    }

    public static void bonus(double coin, int trigger) {
        SENT.add("bonus(" + coin + "," + trigger + ")");
    }

    public static void bonus(String item, int amount, double price, int trigger) {
        SENT.add("bonus(" + item + "," + amount + "," + price + "," + trigger + ")");
    }

    public static void pay(double money, double coin, int source) {
        SENT.add("pay(" + money + "," + coin + "," + source + ")");
    }

    /**
     * Empty body: the account is neither stored nor logged in sent(), whereas Umeng ties later
     * statistics to it.
     */
    public static void onProfileSignIn(String userId) {
    }

    /**
     * Also empty: the player level never reaches sent().
     */
    public static void setPlayerLevel(int level) {
    }
}
