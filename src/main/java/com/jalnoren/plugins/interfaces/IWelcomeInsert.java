/*
 * Welcome-insert contract: two boolean queries next to a show and a remove that return nothing.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The welcome-screen interstitial (WelcomeInsert plugin).
 */
public interface IWelcomeInsert {
    boolean isShowWelcomeInsert();

    void showWelcomeInsert();

    void removeWelcomeInsert();

    boolean isReady();
}
