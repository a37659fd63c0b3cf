/*
 * requestData returns nothing, so its outcome can only be read back as a String through getData.
 */
package com.jalnoren.plugins.interfaces;

/** The custom-shutdown plugin (not in this tree: CustomShutdownPao answers absent). */
public interface ICustomShutdown {
    void requestData();

    String getData();
}
