/*
 * Game-center contract whose queries answer a String or a boolean, while launch, postGoodsList and
 * checkPay return nothing, so their effects stay inside the plugin.
 */
package com.jalnoren.plugins.interfaces;

/** The LY game-center plugin (not in this tree: GameCenterPao answers absent). */
public interface IGameCenter {
    void launch(String goods);

    String getGoodsList();

    void postGoodsList();

    String getPlatformID();

    void checkPay(String goodsId);

    boolean isLogin();
}
