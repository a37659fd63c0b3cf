/*
 * Private fields with matching getters and setters. gameTime starts at 0 and packageName at null,
 * so an unset entry reads as no play time.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Total play time of one app in seconds (AppGameTotalTimeFile). */
public class AppGameTotalTimeBean {
    private String packageName;
    private long gameTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
