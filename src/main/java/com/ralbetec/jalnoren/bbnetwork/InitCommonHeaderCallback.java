/*
 * Implemented by the app and set on CommonHeaderInterceptor; the raw Map type lets one method fill
 * both kinds of map.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * Fills the map it is given with the app's common header values (app_key, ident, language ...).
 * Called on every request and by getHeaderInfo, with either a String or an Object valued map.
 */
public interface InitCommonHeaderCallback {
    void setCommonHeaderInfo(Map map);
}
