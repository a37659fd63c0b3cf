/*
 * One-method contract for sending the device init report, given a session activity record.
 */
package com.jalnoren.aiolos.report;

import com.jalnoren.aiolos.pojo.UserActiveBean;

/** Sends the device init report. */
public interface Initializer {
    void sendInit(UserActiveBean bean);
}
