package com.ralbetec.jalnoren.account.base.defaults;

import android.content.Context;

import com.ralbetec.jalnoren.account.base.interfaces.IAccountControl;
import com.ralbetec.jalnoren.account.base.interfaces.IAutoLoginCallback;
import com.ralbetec.jalnoren.account.base.interfaces.ICheckUserCallback;
import com.ralbetec.jalnoren.account.base.interfaces.ILogin;
import com.ralbetec.jalnoren.account.base.interfaces.PostServiceListener;
import com.ralbetec.jalnoren.account.base.model.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.model.InAppOrderBean;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;
import com.ralbetec.jalnoren.account.base.model.ThirdBindInfoBean;
import com.ralbetec.jalnoren.account.base.model.ThirdLoginDataBean;
import com.ralbetec.jalnoren.account.base.model.UcenterBean;
import com.ralbetec.jalnoren.account.base.model.UserInfoBean;

import java.util.List;

/**
 * 默认账号信息管理接口
 */
public class DefaultAccountControl implements IAccountControl {

    /**
     * Created on the first getInstence call and reused after that.
     */
    private static DefaultAccountControl instence;

    public static DefaultAccountControl getInstence() {
        if (instence == null) {
            instence = new DefaultAccountControl();
        }
        return instence;
    }

    /**
     * 分别以哪种方式是当前的账号
     *
     * @return 是否为分别账号
     */
    @Override
    public boolean isAccountEach(boolean hasPopDialog) {
        // False whatever hasPopDialog is, so no dialog is shown.
        return false;
    }

    /**
     * 更新用户资料
     */
    @Override
    public void updateUser() {
    }

    /**
     * 初始化并加载本地账号信息
     */
    @Override
    public void initAccountData() {
    }

    /**
     * 是否写入外部 SD 卡方式
     *
     * @param isWriteSdCard 是否写入 SD 卡
     */
    @Override
    public void updateWriteSdCard(boolean isWriteSdCard) {
    }

    /**
     * 删除用户相关数据
     */
    @Override
    public void removeUserData() {

    }

    /**
     * Clears nothing and notifies nobody.
     */
    @Override
    public void loginOut() {

    }

    /**
     * 免登录
     */
    @Override
    public void autoLogin(String account_id, IAutoLoginCallback callback) {

    }

    /**
     * 是否已经登录
     */
    @Override
    public boolean isLogin() {
        // Agrees with getUserInfo returning null: no user is ever logged in here.
        return false;
    }

    /**
     * 当前是否处于离线登录，即数据有缓存但是还未向服务器发起登录请求
     *
     * @param isOpen 是否是开机初始化状态
     * @return 是否过期
     */

    @Override
    public boolean isLogHasExpired(boolean isOpen) {
        // The isOpen flag has no effect on the result.
        return false;
    }

    @Override
    public ILogin login(Context ctx) {
        // ctx is not used; every call returns the DefaultLogin singleton.
        return DefaultLogin.getInstence();
    }

    /**
     * 获取当前登录用户的信息
     */
    @Override
    public UserInfoBean getUserInfo() {
        // Always null, so callers must null-check before reading user fields.
        return null;
    }


    /**
     * 获取当前登录的宝宝信息
     */
    @Override
    public BabyInfoBean getBabyInfo() {
        return null;
    }

    /**
     * The bean is dropped, so getBabyInfo still returns null afterwards.
     */
    @Override
    public void updateBabyInfo(BabyInfoBean babyInfo) {

    }

    /**
     * 获取绑定账号信息
     */
    @Override
    public UcenterBean getUcenter() {
        return null;
    }

    /**
     * 获取登录后第三方是否绑定信息
     */
    @Override
    public ThirdBindInfoBean getThirdBindInfo() {
        return null;
    }

    /**
     * The bean is dropped, so getThirdBindInfo keeps returning null.
     */
    @Override
    public void setThirdBindInfo(ThirdBindInfoBean thirdBindInfoBean) {

    }

    /**
     * 获取二次登录信息
     */
    @Override
    public String getLoginInfoJson() {
        return null;
    }

    /**
     * 获取遗留支付信息
     */
    @Override
    public List<InAppOrderBean> getInAppOrders() {
        // Null rather than an empty list, so a loop over the result without a null check throws
        // NullPointerException.
        return null;
    }

    /**
     * 检查用户信息
     */
    @Override
    public void checkUser(ICheckUserCallback callback) {

    }

    /**
     * 绑定第三方账号
     */
    @Override
    public void bindThirdAccount(ThirdLoginDataBean dataBean, PostServiceListener listener) {

    }

    /**
     * 解除绑定第三方账号
     */
    @Override
    public void unBindThirdAccount(ThirdLoginDataBean dataBean, PostServiceListener listener) {

    }

    /**
     * 当前登录用户的ID
     */
    @Override
    public String getAccountId() {
        // Empty string rather than null, so calling equals or length on the id does not throw,
        // unlike the null sign values below.
        return "";
    }

    @Override
    public String getAccountSign() {
        // Null for both the sign and its type.
        return null;
    }

    @Override
    public String getAccountSignType() {
        return null;
    }

    /**
     * 保存或更新当前用户信息
     * @param loginInfo 登录用户信息
     */
    @Override
    public void saveOrUpdateLoginInfo(LoginInfoBean loginInfo) {

    }

    /**
     * Fold changes are ignored.
     */
    @Override
    public void onFoldChange(boolean isFold) {

    }


}
