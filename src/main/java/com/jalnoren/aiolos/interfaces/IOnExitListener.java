/*
 * Single no-argument callback interface that is invoked on exit.
 */
package com.jalnoren.aiolos.interfaces;

public interface IOnExitListener {
    void onExit();
}
