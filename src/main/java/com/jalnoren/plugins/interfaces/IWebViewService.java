/*
 * A single factory that builds an IBaseWebView for a Context, so callers code only against that
 * interface.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.bbwebview.IBaseWebView;

/** A plugin that makes web views (TencentWebView: the X5 web view). */
public interface IWebViewService {
    IBaseWebView createBaseWebView(Context context);
}
