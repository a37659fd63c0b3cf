/*
 * The presenter calls into this screen contract. It hands over up to three icon lists, each with
 * its type, then the default lists in either orientation. The network tip arrives as a string
 * resource id, like the ids in ViewInfo.
 */
package com.jalnoren.plugin.box.view;

import com.jalnoren.plugin.box.bean.IconViewBean;

import java.util.List;

/**
 * The local box screen as LocalBoxPresenter drives it: up to three icon lists, each with its type
 * (3 fresh experience, 2 zero-traffic install, 1 guess-like), the default list and the network tip.
 */
public interface ILocalBox {
    void prepareViews();

    void showFirstList(List<IconViewBean> list, int type);

    void showSecondList(List<IconViewBean> list, int type);

    void showThirdList(List<IconViewBean> list, int type);

    void showDefaultHorizontal(List<IconViewBean> list);

    void showDefaultVertical(List<IconViewBean> list);

    void showNetworkState(int resId);
}
