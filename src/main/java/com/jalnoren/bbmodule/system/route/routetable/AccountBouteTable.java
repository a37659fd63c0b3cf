/*
 * Routes account, login, agreement, purchase and membership requests to the account, payment and
 * agreement helpers, and writes a reply through the base table's response methods. setRouteRequest
 * passes the request to BBRouteTable first, then switches on its apiName to one private handler.
 * The handlers read their parameters through the inherited getters. Each one either starts an
 * action and answers with a success or error constant, or answers directly with a boolean or
 * string through putBoolean or putString.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.CollectionUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：账户信息的通知
 */
public class AccountBouteTable extends BBRouteTable {

    public AccountBouteTable(String framework) {
        super(framework);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // The base class gets the request before dispatch, and the handlers then read their
        // parameters through the inherited getters.
        super.setRouteRequest(request);
        // A Java switch on a String compares with equals, so names must match exactly and are
        // case-sensitive; a null apiName throws NullPointerException here.
        switch (request.apiName) {
            //用户信息
            case "getUserInfo":
                getUserInfo();
                break;
            //登录
            case "login":
                showGameLogin();
                break;
            //会员登录
            case "showLogin":
                showMemberLogin();
                break;
            case "checkUser":
                checkUser();
                break;
            case "showLogout":
                /** 退出登录 */
                showLogout();
                break;
            case "showPrivacyAgreement":
                /** 隐私权政策 */
                showPrivacyAgreement();
                break;
            case "showUserAgreement":
                /** 用户协议 */
                showUserAgreement();
                break;
            case "showPayServiceAgreement":
                /** 付费服务协议 */
                showPayServiceAgreement();
                break;
            case "isMembers":
                /** 是否会员 */
                isPaid();
                break;

            // The public name "isLogin" maps to isLogin2, which reports AccountManager's login
            // state.
            case "isLogin":
                /** 是否登录 */
                isLogin2();
                break;
            case "inAppPurchase":
                /** 购买商品 */
                purchase();
                break;
            case "getSkuDetails":
                /** 查询商品 */
                getSkuDetails();
                break;
            case "thirdPay":
                /** 第三方支付 */
                thirdPay();
                break;
            // This name triggers no account action; it only receives the shared success reply.
            case "inAppPurchaseCheckUser":
                reportSuccess();
                break;
            case "restorePurchase":
                /** 恢复购买 */
                restorePurchase();
                break;

            case "checkIsPaid":
                /** 查询是否已付费用户 */
                checkPaidAccount();
                break;
            case "showPay":
                pay();
                break;
            case "isRegularMembers":
                isRegularMembers();
                break;
            case "isRegularMembersOverdue":
                isRegularMembersOverdue();
                break;
            case "isSuperRegularMembers":
                isSuperRegularMembers();
                break;
            case "isSuperRegularMembersOverdue":
                isSuperRegularMembersOverdue();
                break;
            case "getLoginInfo":
                getLoginInfo();
                break;
            case "sysInAppOrder":
                sysInAppOrder();
                break;
            case "loginOut":
                loginOut();
                break;
            case "alreadyPayList":
                alreadyPayList();
                break;

            case "getHeaderInfo":
                getHeaderInfo();
                break;

            // Unknown api names fall through here, and this class sets no response for them.
            default:
                break;
        }
    }

    /**
     * 上报订单数据
     */
    private void sysInAppOrder() {
        String data = getString("data");
        // A missing or empty "data" returns paramError before anything is handed on; otherwise the
        // raw string goes to AccountPao unchanged.
        if (TextUtils.isEmpty(data)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        AccountPao.sysInAppOrder(data);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Stored user data is cleared synchronously, then success is reported.
        AccountManager.get().clearUserData();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取已购列表
     */
    private void alreadyPayList() {
        List<InAppOrderBean> inAppOrderBeanList = JalnorenAccountManager.get().getInAppOrders();
        // A null or empty order list is replaced by a new list, so the reply is always a JSON
        // array. For example, Gson writes "[]" rather than "null" when there are no orders.
        if (CollectionUtil.isEmpty(inAppOrderBeanList)) {
            inAppOrderBeanList = new ArrayList<>();
        }
        putString(new Gson().toJson(inAppOrderBeanList));
    }

    /**
     * 获取SkuDetails
     */
    private void getSkuDetails() {
        // The query is only started; success is returned at once, and its results are not part of
        // this reply.
        AccountPao.getSkuDetails();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 第三方支付
     */
    private void thirdPay() {
        String moneyIdStr = getString("productId");
        // Only productId is required here, and a missing one gives linkError. "dis" and "money"
        // are passed on as read, even when empty.
        if (TextUtils.isEmpty(moneyIdStr)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            String disName = getString("dis");
            String moneyDisplay = getString("money");
            AccountPao.thirdPay(moneyIdStr, disName, moneyDisplay);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 恢复购买
     */
    private void restorePurchase() {
        AccountPao.restorePurchase();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 购买商品
     */
    private void purchase() {
        String productId = getString("productId");
        String displayCost = getString("money");
        String displayName = getString("productName");
        String ident = getString("ident");
        // All four fields must be non-empty, otherwise the reply is linkError. For example,
        // productId "p1", money "6" and an empty productName fail.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(displayCost) || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(ident)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            // The product name is not among this constructor's arguments, so it is set on the bean
            // afterwards, before the bean is handed to AccountPao.
            PurchaseDataBean purchaseDataBean = new PurchaseDataBean(productId, displayCost, "", "1");
            purchaseDataBean.setProductName(displayName);
            AccountPao.purchaseMerchandise(purchaseDataBean, ident);
            setResponse(BBRouteConstant.success());
        }

    }

    /**
     * 校验用户信息
     */
    private void checkUser() {
        // The check is started and success is answered without waiting for its outcome.
        AccountPao.checkUser();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 是否会员
     */
    private void isPaid() {
        // The membership flag is read from AccountPao at call time and returned as the reply.
        putBoolean(AccountPao.isPaid());
    }

    /**
     * 是否登录
     */
    private void isLogin2() {
        putBoolean(AccountManager.get().isLogin());
    }

    /**
     * 显示会员登录页
     */
    private void showMemberLogin() {
        AccountPao.showMemberLogin();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        putString(AccountManager.get().getUserInfoJson());
    }

    /**
     * 获取登录信息
     */
    private void getLoginInfo() {
        putString(AccountManager.get().getLoginInfoJson());
    }

    /**
     * 显示游戏登录页
     */
    private void showGameLogin() {
        AccountPao.showGameLogin();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取header头
     */
    private void getHeaderInfo() {
        putString(NetworkManager.getInstance().getHeaderInfo(null));
    }

    /**
     * 用户协议
     */
    private void showUserAgreement() {
        // The isVertical flag defaults to false, so a request without it opens the horizontal
        // page. The reply is the boolean the agreement manager returns.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            putBoolean(WebAgreementManager.toUserAgreementV(curAct));
        } else {
            putBoolean(WebAgreementManager.toUserAgreementH(curAct));
        }
    }

    /**
     * 隐私权政策
     */
    private void showPrivacyAgreement() {
        // Same orientation rule as showUserAgreement: no flag means the horizontal privacy page.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            putBoolean(WebAgreementManager.toPrivacyAgreementV(curAct));
        } else {
            putBoolean(WebAgreementManager.toPrivacyAgreementH(curAct));
        }
    }

    /**
     * 付费服务协议
     */
    private void showPayServiceAgreement() {
        // The page address and title are fixed here and not read from the request; the reply is
        // the manager's boolean result.
        putBoolean(WebAgreementManager.toAgreement(App.get().getCurAct(), "http://h5.app.example/protocol/pay_services.html", "付费服务协议"));
    }

    /**
     * 退出弹窗页
     */
    private void showLogout() {
        // text1 and text2 become the dialog title and content; they are not checked, so empty
        // values pass through.
        String title = getString("text1");
        String content = getString("text2");
        AccountLogoutPao.showLogoutDialog(title, content);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 查询是否已付费用户
     */
    private void checkPaidAccount() {
        String productId = getString("productId");
        // An empty productId gives linkError. Otherwise the check is started and the reply is
        // whatever AccountPao.getAccount returns right after the call.
        if (TextUtils.isEmpty(productId)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            AccountPao.checkIsPaid(productId);
            putString(AccountPao.getAccount());
        }
    }

    /**
     * 显示支付页面
     */
    private void pay() {
        String payPlansId = getString("payPlansId");
        String payPlansPrice = getString("payPlansPrice");
        String paySuccessTip = getString("paySuccessTip");
        String payPlansName = getString("payPlansName");

        // payPlansName is not required; a missing id, price or tip gives paramError, unlike
        // purchase, which answers linkError.
        if (TextUtils.isEmpty(payPlansId) || TextUtils.isEmpty(payPlansPrice) || TextUtils.isEmpty(paySuccessTip)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            // This constructor takes the name first and the literal values "0" and "APP", a
            // different argument layout from the one used in purchase.
            PurchaseDataBean purchaseDataBean = new PurchaseDataBean(payPlansName, payPlansId, payPlansPrice, paySuccessTip, "0", "APP");
            // The callback runs later, when payment finishes; success is set right after toPay
            // returns, before the outcome is known.
            PayPao.toPay(App.get().getCurAct(), purchaseDataBean, (requestCode, resultCode, data) -> {
                // a paid order: the account server is asked again for the user, and the game hears it
                if (resultCode == IPay.RESULT_PAID) {
                    // Result codes other than IPay.RESULT_PAID are ignored by this callback.
                    AccountPao.checkUser();
                }
            });
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 查询是否普通会员
     */
    private void isRegularMembers() {
        // The four membership queries below each return the matching AccountPao flag as a boolean
        // reply.
        putBoolean(AccountPao.isRegularMembers());
    }

    /**
     * 查询是否过期普通会员
     */
    private void isRegularMembersOverdue() {
        putBoolean(AccountPao.isRegularMembersOverdue());
    }

    /**
     * 查询是否超级会员
     */
    private void isSuperRegularMembers() {
        putBoolean(AccountPao.isSuperRegularMembers());
    }

    /**
     * 查询是否过期超级会员
     */
    private void isSuperRegularMembersOverdue() {
        putBoolean(AccountPao.isSuperRegularMembersOverdue());
    }

    /**
     * 约定Success提示，一般是用于参数不需要返回结果传递时使用
     */
    private void reportSuccess() {
        // Used for requests that need only an acknowledgement and carry no result.
        setResponse(BBRouteConstant.success());
    }

}
