package com.jalnoren.plugins.interfaces;

/**
 * Description : Mintegral 插件接口
 */
public interface IMintegral extends IOpenScreen, IBanner {
}
