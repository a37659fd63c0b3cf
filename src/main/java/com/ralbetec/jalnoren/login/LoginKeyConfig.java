/*
 * Holds the per-platform app credentials and the Shanyan init listener that
 * JalnoRenLogin.initialize() passes to every platform factory's init. Instances are built only
 * through Builder. The config exposes getters and no setters, so its fields do not change once
 * built. newBuilder(LoginKeyConfig) copies all seven fields into a fresh builder, so a variant can
 * be derived and the original stays unchanged.
 */
package com.ralbetec.jalnoren.login;

public class LoginKeyConfig {
    private String oppoAppSecret;
    private String vivoAppId;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String wechatAppId;
    private String shanyanAppId;
    private ShanyanCallback.InitCallback initCallback;

    /**
     * Copies the builder's values at build time. Later builder changes do not reach an already
     * built config.
     */
    private LoginKeyConfig(Builder builder){
        this.oppoAppSecret = builder.oppoAppSecret;
        this.vivoAppId = builder.vivoAppId;
        this.xiaomiAppId = builder.xiaomiAppId;
        this.xiaomiAppKey = builder.xiaomiAppKey;
        this.wechatAppId = builder.wechatAppId;
        this.shanyanAppId = builder.shanyanAppId;
        this.initCallback = builder.initCallback;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Every field is copied, including the callback reference. A null argument throws
     * NullPointerException at the first getter.
     */
    public static Builder newBuilder(LoginKeyConfig loginConfig){
        Builder builder = new Builder();
        builder.oppoAppSecret = loginConfig.getOppoAppSecret();
        builder.vivoAppId = loginConfig.getVivoAppId();
        builder.xiaomiAppId = loginConfig.getXiaomiAppId();
        builder.xiaomiAppKey = loginConfig.getXiaomiAppKey();
        builder.wechatAppId = loginConfig.getWechatAppId();
        builder.shanyanAppId = loginConfig.getShanyanAppId();
        builder.initCallback = loginConfig.getInitCallback();
        return builder;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public ShanyanCallback.InitCallback getInitCallback() {
        return initCallback;
    }

    /**
     * Has a private constructor, so builders come only from newBuilder(). Any field left unset
     * stays null in the built config.
     */
    public final static class Builder {

        /**
         * OPPO rpsk
         */
        private String oppoAppSecret;

        /**
         * vivo key
         */
        private String vivoAppId;

        /**
         * 小米的id
         */
        private String xiaomiAppId;

        /**
         * 小米的key
         */
        private String xiaomiAppKey;

        /**
         * 微信的key
         */
        private String wechatAppId;

        /**
         * 闪验的key
         */
        private String shanyanAppId;

        /**
         * Only stored and handed on through the built config. The builder does not call it.
         */
        private ShanyanCallback.InitCallback initCallback;

        private Builder(){

        }

        /**
         * OPPO的rpsk
         */
        public Builder setOppoAppSecret(String oppoAppSecret){
            this.oppoAppSecret = oppoAppSecret;
            return this;
        }

        /**
         * vivo的appid
         */
        public Builder setVivoAppId(String vivoAppId){
            this.vivoAppId = vivoAppId;
            return this;
        }

        /**
         * 小米的id
         */
        public Builder setXiaomiAppId(String xiaomiAppId){
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        /**
         * 小米的key
         */
        public Builder setXiaomiAppKey(String xiaomiAppKey){
            this.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        /**
         * 微信的key
         */
        public Builder setWechatAppId(String wechatAppId){
            this.wechatAppId = wechatAppId;
            return this;
        }

        /**
         * 闪验的key
         */
        public Builder setShanyanAppId(String shanyanAppId){
            this.shanyanAppId = shanyanAppId;
            return this;
        }

        /**
         * 闪验sdk初始化事件监听
         *
         * @param initCallback 回调
         */
        public Builder setInitCallback(ShanyanCallback.InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        /**
         * Each call creates a new config from the current values. One builder can produce several
         * configs.
         */
        public LoginKeyConfig build(){
            return new LoginKeyConfig(this);
        }
    }
}
