/*
 * Registers the account-logout module under AppModuleName.ACCOUNT_LOGOUT and serves itself as its
 * IAccountLogout implementation. A logout either opens the account manager's logout dialog at once
 * on the activity App reports as current, or first runs VerifyPao's check and opens the same
 * dialog only from its success callback.
 */
package com.jalnoren.plugin.account;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IAccountLogout;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;

/**
 * The account-logout plugin (AccountLogoutPao): the account SDK's logout confirmation
 * (LogoutDialog) over the current activity.
 */
public class PluginAccountLogout extends AppModule<IAccountLogout> implements IAccountLogout {
    /**
     * Request code sent with every verify request made from this class.
     */
    private static final int VERIFY_REQUEST_CODE = 9008;

    public PluginAccountLogout(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.ACCOUNT_LOGOUT;
    }

    @Override
    public IAccountLogout getModuleImpl() {
        return this;
    }

    @Override
    public void showLogoutDialog(String userName, String phone) {
        Context from = App.get().getCurAct();
        // With no current activity there is nothing to host the dialog, so the call does nothing.
        if (from != null) {
            JalnorenAccountManager.get().getLogoutDialog(from);
        }
    }

    @Override
    public void showLogoutWithVerify() {
        VerifyPao.showVerify(2, VERIFY_REQUEST_CODE, "退出登录", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                // Only verifySuccessful leads on to the dialog; verifyFailure, locked or not, does
                // nothing here.
                showLogoutDialog("", "");
            }

            @Override
            public void verifyFailure(boolean isLock) {
            }
        });
    }
}
