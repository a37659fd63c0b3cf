/*
 * Age queries; getAgeTime returns a boxed Long, so it can carry null.
 */
package com.jalnoren.plugins.interfaces;

/** The age-setting plugin (not in this tree: AgeSettingPao answers absent). */
public interface IAgeSetting {
    boolean toAgeSettingActivity();

    boolean isLowAge();

    Long getAgeTime();
}
