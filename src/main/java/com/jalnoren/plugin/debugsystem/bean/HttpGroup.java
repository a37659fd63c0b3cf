/*
 * Presents the debug library's request record under the plugin's own type. Each getter reads
 * straight through to the wrapped object at the moment it is called, so values such as the state,
 * end time and response grow while the request runs.
 */
package com.jalnoren.plugin.debugsystem.bean;

import java.util.List;
import java.util.Map;

/**
 * 插件控制台的一次 http 请求记录：读的是调试库拦截器填写的记录（state: 0 加载中, 1 成功, 2 失败），
 * 所以请求结束后的状态、耗时也能在这里看到。
 */
public class HttpGroup {
    /**
     * Only the reference is kept, and the constructor does not check it for null; every getter
     * relies on it being set.
     */
    private final com.ralbetec.jalnoren.debug.core.bean.HttpGroup group;

    public HttpGroup(com.ralbetec.jalnoren.debug.core.bean.HttpGroup group) {
        this.group = group;
    }

    public long getStartTime() { return group.getStartTime(); }
    public long getEndTime() { return group.getEndTime(); }
    public long getTimeConsuming() { return group.getTimeConsuming(); }
    public int getState() { return group.getState(); }
    public String getUrl() { return group.getUrl(); }
    public String getProtocol() { return group.getProtocol(); }
    public String getMethod() { return group.getMethod(); }
    public String getContentType() { return group.getContentType(); }
    public long getContentLength() { return group.getContentLength(); }
    public Map<String, String> getHeaders() { return group.getHeaders(); }
    public String getRequestParameters() { return group.getRequestParameters(); }
    public String getResponseContent() { return group.getResponseContent(); }
    public List<String> getErrors() { return group.getErrors(); }
}
