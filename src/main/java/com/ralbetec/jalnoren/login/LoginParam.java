/*
 * Carries per-login options for JalnoRenLogin.loginParam(), which are later passed to the selected
 * platform factory. Instances come only from Builder. The constructor copies each builder field
 * once. Most fields are fixed after that, but wechatQRCodeLogin and wechatSdkTicket keep public
 * setters. Those two can therefore change on an object already handed to JalnoRenLogin, and the
 * change shows up at the next login call.
 */
package com.ralbetec.jalnoren.login;

public class LoginParam {
    private boolean debug;
    private String xiaomiId;
    /**
     * The initialiser is overwritten by the constructor, so the builder's value is what counts.
     */
    private boolean wechatQRCodeLogin = false;
    private String wechatSdkTicket;
    private ShanyanCallback.EventCallback eventCallback;
    private String userAgreementUrl;//用户协议
    private String privateAgreementUrl;//隐私协议

    /**
     * A one-time copy. Builder changes made after build() do not reach this object.
     */
    private LoginParam(Builder builder){
        this.debug = builder.debug;
        this.xiaomiId = builder.xiaomiId;
        this.wechatQRCodeLogin = builder.wechatQRCodeLogin;
        this.wechatSdkTicket = builder.wechatSdkTicket;
        this.eventCallback = builder.eventCallback;
        this.userAgreementUrl = builder.userAgreementUrl;
        this.privateAgreementUrl = builder.privateAgreementUrl;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public String getXiaomiId() {
        return xiaomiId;
    }

    public boolean isWechatQRCodeLogin() {
        return wechatQRCodeLogin;
    }

    /**
     * Changes this object in place. Any holder of the same reference sees the new value.
     */
    public void setWechatQRCodeLogin(boolean wechatQRCodeLogin) {
        this.wechatQRCodeLogin = wechatQRCodeLogin;
    }

    public String getWechatSdkTicket() {
        return wechatSdkTicket;
    }

    /**
     * Per the builder's note, it matters only when wechatQRCodeLogin is true.
     */
    public void setWechatSdkTicket(String wechatSdkTicket) {
        this.wechatSdkTicket = wechatSdkTicket;
    }

    public ShanyanCallback.EventCallback getEventCallback() {
        return eventCallback;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivateAgreementUrl() {
        return privateAgreementUrl;
    }

    /**
     * Stored per param only; nothing here forwards it to LogUtil, whose flag is set by
     * JalnoRenLogin.isDebug().
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Has a private constructor, reached only through LoginParam.newBuilder(). Unset strings and
     * the callback stay null, and booleans stay false.
     */
    public final static class Builder{
        /**
         * 是否打印log
         */
        private boolean debug;

        /**
         * 小米获取个人信息需要用到的参数
         */
        private String xiaomiId;

        /**
         * 是否需要微信二维码方式登录，微信登陆分为app内登陆和网页二维码登陆，true是网页二维码登陆
         */
        private boolean wechatQRCodeLogin = false;

        /**
         * 当wechatQRCodeLogin为true的时候才需要用到
         */
        private String wechatSdkTicket;

        /**
         * Only stored here. The factory receives it through getEventCallback().
         */
        private ShanyanCallback.EventCallback eventCallback;

        //用户协议
        private String userAgreementUrl;
        //隐私协议
        private String privateAgreementUrl;

        private Builder(){
        }

        public Builder setDebug(boolean debug){
            this.debug = debug;
            return this;
        }

        /**
         * 小米获取个人信息需要用到的参数
         */
        public Builder setXiaomiId(String xiaomiId){
            this.xiaomiId = xiaomiId;
            return this;
        }

        /**
         * 是否需要微信二维码方式登录，微信登陆分为app内登陆和网页二维码登陆，true是网页二维码登陆
         */
        public Builder setWechatQRCodeLogin(boolean wechatQRCodeLogin){
            this.wechatQRCodeLogin = wechatQRCodeLogin;
            return this;
        }

        /**
         * 当wechatQRCodeLogin为true的时候才需要用到
         */
        public Builder setWechatSdkTicket(String wechatSdkTicket){
            this.wechatSdkTicket = wechatSdkTicket;
            return this;
        }

        /**
         * 闪验sdk事件所回调
         *
         * @param eventCallback 回调
         */
        public Builder setEventCallback(ShanyanCallback.EventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        /**
         * 设置用户协议
         *
         * @param userAgreementUrl 用户协议
         */
        public Builder setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        /**
         * 设置隐私协议
         *
         * @param privateAgreementUrl 隐私协议
         */
        public Builder setPrivateAgreementUrl(String privateAgreementUrl) {
            this.privateAgreementUrl = privateAgreementUrl;
            return this;
        }

        /**
         * Each call yields an independent LoginParam, so one builder can be reused for several
         * logins.
         */
        public LoginParam build(){
            return new LoginParam(this);
        }
    }
}
