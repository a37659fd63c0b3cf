/*
 * Mutable carrier filled through setters. getError returns the message field set by setMessage.
 * code and status are separate ints, and status stays 0, which is not among the listed values,
 * until setStatus is called.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.Map;

/**
 * A pay result. status: 1 paid, 2 failed, 3 cancelled, 4 repeated request, 5 network error,
 * 6 unknown, 7 send failed, 8 denied, 9 unsupported, 10 app missing, 97 applet result,
 * 98/99 confirm with the server.
 */
public class PayResult {
    private PayType payType;
    /**
     * Raw Map of the platform's result as received, with no key or value types.
     */
    private Map result;
    private String message;
    private int code;
    private int status;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public Map getResult() {
        return result;
    }

    public void setResult(Map result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Omits the result map, so logged results stay short.
        return "PayResult{payType=" + payType + ", code=" + code + ", status=" + status + ", message='" + message + "'}";
    }
}
