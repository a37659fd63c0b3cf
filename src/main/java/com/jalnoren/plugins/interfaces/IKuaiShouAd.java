package com.jalnoren.plugins.interfaces;

/**
 * Description : 快手广告接口
 */
public interface IKuaiShouAd extends IBanner,IBannerV2, IOpenScreen {
}
