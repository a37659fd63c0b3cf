/*
 * Carries two strings telling where a login began; it is passed to ILogin.setAnalytics, and its
 * fields are public as well as exposed through getters.
 */
package com.ralbetec.jalnoren.baseservice.account.bean;

/**
 * Where a login was started from, for the login exposure/close/success analytics.
 */
public class LoginAnalyticsBean {
    public String source;
    public String location;

    public LoginAnalyticsBean() {
    }

    public LoginAnalyticsBean(String source, String location) {
        this.source = source;
        this.location = location;
    }

    public String getSource() {
        return source;
    }

    public String getLocation() {
        return location;
    }
}
