package com.ralbetec.jalnoren.account.core.manager;

import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.jalnoren.utils.ReflectUtil;

import java.util.List;

/**
 * Holder of the "jalnorenAccount" module. Written by the bridge with the member the game bridge
 * uses (the account part owns the full one): without the module there are no orders (null).
 */
public class JalnorenAccountManager {
    private static final JalnorenAccountManager INSTANCE = new JalnorenAccountManager();

    public static JalnorenAccountManager get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public List<InAppOrderBean> getInAppOrders() {
        Object orders = ReflectUtil.invokeQuietly(ModuleManager.getModule("jalnorenAccount"), "getInAppOrders");
        return orders instanceof List ? (List<InAppOrderBean>) orders : null;
    }
}
