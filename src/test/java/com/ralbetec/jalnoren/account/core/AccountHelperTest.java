/*
 * Checks that the AccountManager facade answers through AccountImpl and the jalnoren account after
 * the environment starts. Once setMamale(true) is set, isLogin and login go to the mamale account,
 * whose login is the mamale Login dialog, while the account id still comes from the jalnoren
 * account.
 */
package com.ralbetec.jalnoren.account.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    @After
    public void tearDown() {
        // Mamale mode is static state, so it is reset after every test, even a failed one, to keep
        // later tests in jalnoren mode.
        AccountHelper.INSTANCE.setMamale(false);
    }

    @Test
    public void facadeAnswersThroughRegisteredModuleOrNoOp() throws Exception {
        AccountTestEnv.start();
        // Clearing user data removes any login left by an earlier test; the empty account id at
        // the end depends on this.
        UpdateUserBusiness.INSTANCE.clearUserData();
        assertSame(AccountImpl.INSTANCE, AccountManager.get());
        assertTrue(JalnorenAccountManager.isAvailable());
        assertTrue(AccountManager.get().login() != null);

        // Mamale mode (the account plugin registers the mamale module): calls go to the mamale
        // account, not logged in, whose login is its own dialog
        AccountHelper.INSTANCE.setMamale(true);
        assertTrue(MamaleAccountManager.isAvailable());
        assertFalse(MamaleAccountManager.get().isLogin());
        assertFalse(AccountManager.get().isLogin());
        assertTrue(AccountManager.get().login() instanceof com.ralbetec.jalnoren.account.mamale.dialog.Login);
        // id and sign always come from the jalnoren account, even in mamale mode
        assertTrue(AccountManager.get().getAccountId().isEmpty());
    }
}
