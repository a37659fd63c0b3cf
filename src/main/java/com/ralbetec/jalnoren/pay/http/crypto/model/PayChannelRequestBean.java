/*
 * Write-only request holder: it has setters and no getters, so its values leave the object only
 * through toString or reflection-based serialization. type is a primitive int, so an unset type
 * goes out as 0 while unset strings stay null.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

public class PayChannelRequestBean {
    private String appId;
    private String scene;
    private String channel;
    private String version;
    private String orderId;
    private int type;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field, including orderId, for logging the request.
     */
    @Override
    public String toString() {
        return "PayChannelRequestBean{appId='" + appId + "', scene='" + scene + "', channel='" + channel + "', version='" + version
                + "', orderId='" + orderId + "', type=" + type + "}";
    }
}
