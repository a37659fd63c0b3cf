/*
 * Public fields only, no logic; same shape as OppoPayData but a separate type.
 */
package com.ralbetec.jalnoren.pay.http.model;

/**
 * vivo pay data from the order server; goods id, name and description are filled in locally.
 */
public class VivoPayData {
    public String goods_id;
    public String productName;
    public String productDesc;
}
