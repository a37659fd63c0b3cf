package com.jalnoren.plugin.parentcenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugins.pao.ParentCenterPao;
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager;
import com.ralbetec.jalnoren.account.mamale.MamaleAccountHelper;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean;
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository;
import com.ralbetec.jalnoren.account.mamale.repository.LyPurchaseRepository;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** The LY pay-method choice the game opens through ParentCenterPao.toPayMethod. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @After
    public void reset() {
        LyPurchaseRepository.INSTANCE.setGoodsListDatas(null);
        LyAccountRepository.INSTANCE.setPlatformInfo(null);
    }

    /** Opens the pay page as the game does and returns what it sent the game meanwhile. */
    private String openPayPage(String productId, PayMethodActivity[] page) throws Exception {
        // the LY account module as the account plugin registers it at start
        if (!ModuleManager.contain("mamaleAccount")) MamaleAccountHelper.INSTANCE.init();
        MamaleAccountManager.init();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // a dialog an earlier test left in the queue is not waited for
        FifoDialogManager.INSTANCE.clearCurrentDialog();
        ParentCenterPao.toPayMethod(productId, "1");
        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), intent.getComponent().getClassName());
        int before = Cocos2dxHelper.received().size();
        page[0] = Robolectric.buildActivity(PayMethodActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> sent = Cocos2dxHelper.received();
        return sent.subList(before, sent.size()).toString();
    }

    @Test
    public void listedMethodsWithoutTheirPayPluginReportNoMethodAndClose() throws Exception {
        LyPurchaseRepository.INSTANCE.setGoodsListDatas(Collections.singletonList(new LyGoodsListDataBean(
                "0", "11", "g1", "course", null, "9.9", null, null, "19.9", null)));
        LyAccountRepository.INSTANCE.setPlatformInfo(new LyPlatformInfoDataBean("ly", "p7", "",
                Arrays.asList("alipay", "weixinpay")));
        PayMethodActivity[] page = new PayMethodActivity[1];
        String sent = openPayPage("g1", page);
        // This build has neither LY pay plugin, so no row can be offered: code "0" and the page closes.
        assertTrue(sent, sent.contains("PAY_RESULT") && sent.contains("\"resultCode\":\"0\""));
        assertTrue(sent, sent.contains("g1"));
        assertTrue(page[0].isFinishing());
    }

    @Test
    public void unknownProductReportsCancelCodeAndCloses() throws Exception {
        LyPurchaseRepository.INSTANCE.setGoodsListDatas(null);
        PayMethodActivity[] page = new PayMethodActivity[1];
        String sent = openPayPage("nope", page);
        assertTrue(sent, sent.contains("\"resultCode\":\"2\""));
        assertTrue(page[0].isFinishing());
    }
}
