/*
 * Immutable set of per-vendor app credentials, assembled through the nested Builder and handed to
 * each platform factory's init by JalnoRenPay.initialize(). Getters return exactly what was set,
 * and any value never set stays null.
 */
package com.ralbetec.jalnoren.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 包名：com.ralbetec.jalnoren.pay
 */
public class PayConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String oppoAppSecret;
    private String vivoAppId;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String huaweiPublicKey;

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

    public String getHuaweiPublicKey() {
        return huaweiPublicKey;
    }

    /**
     * Private, so Builder.build() is the only way to create one; values are copied out of the
     * builder at that moment.
     */
    private PayConfig(final Builder builder) {
        oppoAppSecret = builder.oppoAppSecret;
        vivoAppId = builder.vivoAppId;
        xiaomiAppId = builder.xiaomiAppId;
        xiaomiAppKey = builder.xiaomiAppKey;
        huaweiPublicKey = builder.huaweiPublicKey;
    }

    /**
     * Lists every value in full, secret and key included, as PayConfig{oppoAppSecret='...', ...};
     * a field never set prints as null between its quotes.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return "PayConfig{" +
                "oppoAppSecret='" + oppoAppSecret + '\'' +
                ", vivoAppId='" + vivoAppId + '\'' +
                ", xiaomiAppId='" + xiaomiAppId + '\'' +
                ", xiaomiAppKey='" + xiaomiAppKey + '\'' +
                ", huaweiPublicKey='" + huaweiPublicKey + '\'' +
                '}';
    }

    /**
     * Mutable and unsynchronised; each setter returns the same builder so calls chain.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String oppoAppSecret;
        private String vivoAppId;
        private String xiaomiAppId;
        private String xiaomiAppKey;
        private String huaweiPublicKey;

        /**
         * Setters are final and accept null, which clears a value set earlier.
         */
        public final Builder setOppoAppSecret(String oppoAppSecret) {
            this.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public final Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public final Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public final Builder setXiaomiAppKey(String xiaomiAppKey) {
            this.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        public final Builder setHuaweiPublicKey(String huaweiPublicKey) {
            this.huaweiPublicKey = huaweiPublicKey;
            return this;
        }

        /**
         * Each call makes a new PayConfig from the current values, so later setter calls on this
         * builder leave configs already built unchanged.
         */
        public final PayConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "build()", new Class[0], PayConfig.class);
            if (proxyResult.isSupported) {
                return (PayConfig) proxyResult.result;
            }

            return new PayConfig(this);
        }
    }
}
