/*
 * Mutable settings read by UmengHelper.initUmeng: uGame defaults to false, debug starts from
 * BBHelper.isDebug(), and both setters return this so that calls can be chained.
 */
package com.ralbetec.jalnoren.analysis.umeng;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * <pre>
 *     desc   : 自定义配置
 * </pre>
 */
public class UmengCustonConfig {

    //true：友盟游戏
    boolean uGame;
    //true：输出友盟日志
    boolean debug;

    public UmengCustonConfig() {
        this.debug = BBHelper.isDebug();
    }

    public boolean isUGame() {
        return uGame;
    }

    public UmengCustonConfig setuGame(boolean uGame) {
        this.uGame = uGame;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public UmengCustonConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
