/*
 * Reply of the character pay server's confirmOrder call, filled by Gson; status is a plain int
 * with no success helper, and toString serves logging.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

public class CharacterConfirmResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CharacterConfirmResponse{status=" + status + ", message='" + message + "'}";
    }
}
