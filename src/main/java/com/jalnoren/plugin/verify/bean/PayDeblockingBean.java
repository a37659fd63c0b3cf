/*
 * Has no setter, so its title comes only from the parsed reply.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * The pay-unlock texts of the verify title reply.
 */
public class PayDeblockingBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
