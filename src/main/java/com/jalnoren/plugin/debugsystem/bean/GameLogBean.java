/*
 * Holds one game log line. Unlike the other log beans it has no time or stack, only the colour
 * value from sendGameLog, a tag and a message.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 一条游戏日志；type 决定显示颜色
 */
public class GameLogBean {
    private int type;
    private String tag;
    private String msg;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
