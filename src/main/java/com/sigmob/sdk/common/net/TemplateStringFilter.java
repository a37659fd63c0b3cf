package com.sigmob.sdk.common.net;

import com.sigmob.volley.toolbox.HurlStack;

/**
 * URL rewriter that returns every URL unchanged, including URLs that carry the advertising id or
 * do-not-track template strings.
 */
public class TemplateStringFilter implements HurlStack.UrlRewriter {

    TemplateStringFilter() {}

    /**
     * Returns the input unchanged on every path; a null URL throws at contains() before anything
     * is returned.
     */
    @Override
    public String rewriteUrl(String requestUrl) {
        if (!requestUrl.contains("mp_tmpl_advertising_id") && !requestUrl.contains("mp_tmpl_do_not_track")) {
            // nothing to rewrite in either case
        }
        return requestUrl;
    }
}
