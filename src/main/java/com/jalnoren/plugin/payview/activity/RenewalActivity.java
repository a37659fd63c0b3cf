/*
 * Renewal screen locked to portrait that pairs a pay-combo fragment declared in the layout with a
 * bottom pay view. initView finds both, marks the fragment as a repeat purchase and binds it to
 * the pay view. load and the pay view's no-goods callback both call loadGoods. load uses the
 * fragment found in initView, so it must run after initView.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.plugin.account.activity.BaseParentActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.widget.BottomPayView;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 续费页面
 */
public class RenewalActivity extends BaseParentActivity {

    private PayComboFragment payComboFragment;
    private BottomPayView bottomPayView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_renewal;
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Only the first two radius values are 40, so just two corners of topView are rounded on a
        // white fill.
        ShapeBuilder.create().solid(R.color.white).radius(40.0F, 40.0F, 0.0F, 0.0F).build(findView(R.id.topView));
        bottomPayView = (BottomPayView) findView(R.id.bottom_pay_view);
        bottomPayView.setPageType(2);
        // The fragment comes from the layout, not a transaction; a missing id yields null and the
        // next line throws.
        payComboFragment = (PayComboFragment) getSupportFragmentManager().findFragmentById(R.id.fragmet_pay_combo);
        payComboFragment.setPayTag(PayComboFragment.PayTag.PAY_AGAIN);
        bottomPayView.bindComboFragment(payComboFragment);
        bottomPayView.setOnNoGoodsListener(new BottomPayView.OnNoGoodsListener() {
            @Override
            public void onNoGoods() {
                // 无商品情况，重新请求
                payComboFragment.loadGoods(null);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void load() {
        payComboFragment.loadGoods(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8888 is handled: result 1 completes payment in the pay view, 2 refreshes
        // and rechecks the user, and any other result is ignored.
        if (requestCode == 8888) {
            if (resultCode == 1) {
                bottomPayView.onPaySuccess();
            } else if (resultCode == 2) {
                JalnorenAccountManager.get().updateUserAndCheckUser();
            }
        }
    }


    @Override
    public int getTitleId() {
        return R.string.renewal_title;
    }
}
