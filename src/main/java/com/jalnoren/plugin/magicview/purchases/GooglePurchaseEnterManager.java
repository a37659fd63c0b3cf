/*
 * Manages a single image view that acts as the purchase entry. The constructor keeps the view only
 * when the purchases plugin is present, the app is not LyCert and the package is not the hero
 * package; otherwise the field stays null and every public method returns without doing anything.
 * updatePurchaseState makes the view visible and, based on GooglePlayPurchasesPao.isAllow(), shows
 * either the owned state or the purchase button. Analytics events recorded here carry the current
 * network state as their value.
 */
package com.jalnoren.plugin.magicview.purchases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Describe：购买入口管理
 */
public class GooglePurchaseEnterManager {

    /**
     * Null when any constructor check failed; each public method tests it first, so a disabled
     * entry turns every call into a no-op.
     */
    private ImageView purchaseIcon;

    public GooglePurchaseEnterManager(ImageView purchaseIcon) {
        // Any of these three early returns leaves purchaseIcon null for the life of this object.
        if (GooglePlayPurchasesPao.INSTANCE.getPlugin() == null) {
            return;
        }
        if (App.getAppInfo().isLyCert()) return;
        if (isHeroPackage()) return;
        this.purchaseIcon = purchaseIcon;
    }

    private boolean isHeroPackage() {
        // Exact string match on the running package name.
        return TextUtils.equals("com.ralbetec.jalnoren.hero", App.get().getPackageName());
    }

    /**
     * <p>
     * 已购买状态 </p>
     */
    public void showOwnedState() {
        if (purchaseIcon == null) return;
        purchaseIcon.setImageResource(R.drawable.magic_view_purchase_success);
        // Replaces the purchase button's listener, so a view switched to owned no longer opens the
        // verify flow.
        purchaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.magic_view_purchases_own_tip));
            }
        });
    }

    /**
     * <p>
     * 隐藏入口 </p>
     */
    public void hidePurchaseIcon() {
        if (purchaseIcon == null) return;
        purchaseIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * <p>
     * 显示购买按钮 </p>
     */
    public void showPurchaseButton() {
        if (purchaseIcon == null) return;
        purchaseIcon.setImageResource(R.drawable.magic_view_purchase_btn);
        purchaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the network check, so taps made while offline are counted too.
                recordNetEvent("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net));
                    return;
                }
                VerifyPao.showVerify(1, 8118, "");
            }
        });
    }

    /**
     * <p>
     * 刷新购买入口状态 </p>
     */
    public void updatePurchaseState() {
        if (purchaseIcon == null) return;
        // Restores visibility, because hidePurchaseIcon leaves the view INVISIBLE and still taking
        // layout space.
        purchaseIcon.setVisibility(View.VISIBLE);
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            showOwnedState();
        } else {
            // Recorded on every refresh that lands in the not-owned state, not only the first.
            recordNetEvent("O3DBCA85E_C36A_299A_F39B_EF714006975E");
            showPurchaseButton();
        }
    }

    /**
     * Des:打点，并带上当前网络状态
     */
    private void recordNetEvent(String key) {
        // The network check runs at the moment of recording, so the value reflects connectivity at
        // that instant.
        String eventValue;
        if (!NetUtil.isNetActive()) {
            eventValue = "无网络";
        } else {
            eventValue = "有网络";
        }
        AiolosAnalytics.get().recordEvent(key, eventValue);
    }
}
