/*
 * Read-only card parsed from the extra's JSON; it has no setters, so a field stays null when the
 * JSON lacks its key.
 */
package com.jalnoren.plugin.webview.bean;

/**
 * The campaign card a WebViewActivity shows (intent extra "acBeanStr", JSON): id, page url,
 * campaign code and type.
 */
public class WebViewActivityCardBean {
    /**
     * All four fields are strings, including type, which the navigator card sends as text.
     */
    private String id;
    private String url;
    private String code;
    private String type;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    /**
     * Lists all four fields for logs.
     */
    @Override
    public String toString() {
        return "WebViewActivityCardBean{id='" + id + "', url='" + url + "', code='" + code + "', type='" + type + "'}";
    }
}
