/*
 * Holds what a page shares: its link, image link, page title and a tag list, all plain strings set
 * and read without checks.
 */
package com.jalnoren.bean;

/**
 * What an ad page shares.
 */
public class ShareDataBean {
    /**
     * Null until set; nothing here checks the form of the url.
     */
    private String url;
    private String imageUrl;
    private String webViewTitle;
    /**
     * The tag list is a single string rather than a list, so splitting it is left to the reader.
     */
    private String shareTagList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public String getShareTagList() {
        return shareTagList;
    }

    public void setShareTagList(String shareTagList) {
        this.shareTagList = shareTagList;
    }
}
