/*
 * A switch row reads its state from getValue and reports toggles through changeSwitch.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

/**
 * 开关控件的状态来源和变化回调
 */
public interface SwitchCallback {
    boolean getValue();

    void changeSwitch(boolean isChecked);
}
