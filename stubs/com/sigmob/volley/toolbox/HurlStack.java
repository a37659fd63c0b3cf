// Stand-in for the Volley copy repackaged inside the Sigmob SDK (com.sigmob.volley.toolbox.HurlStack):
// not served by any registry. Only its URL-rewriter hook, which the first-commit TemplateStringFilter
// implements.
package com.sigmob.volley.toolbox;

public class HurlStack {
    public interface UrlRewriter {
        String rewriteUrl(String originalUrl);
    }
}
