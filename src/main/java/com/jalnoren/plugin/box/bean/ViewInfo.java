/*
 * Public, mutable defaults for the box screen: four icons per row and eight default icons. The
 * four tip fields hold string resource ids, the kind of value showNetworkState takes, and each
 * instance can overwrite them.
 */
package com.jalnoren.plugin.box.bean;

import com.jalnoren.plugin.box.R;

/**
 * Sizes and network tips of the box screen: icons per row, default icons shown, and the tip
 * shown per network type when not on Wi-Fi.
 */
public class ViewInfo {
    public int oneLineSize = 4;
    public int defaultSize = 8;
    public int state2G = R.string.box_state_2g;
    public int state3G = R.string.box_state_3g;
    public int state4G = R.string.box_state_4g;
    public int stateNoWifi = R.string.box_state_no_wifi;
}
