/*
 * Combines the open screen interface and both banner interfaces into one plugin contract that adds
 * no members.
 */
package com.jalnoren.plugins.interfaces;

public interface IToutiaoAd extends IOpenScreen, IBanner, IBannerV2 {
}
