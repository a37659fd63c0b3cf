/*
 * Mutable record of one HTTP exchange for the debug panel: request details, timing, state, reply
 * text and an error list. Setters fill it in as the request progresses, and nothing here derives
 * one field from another.
 */
package com.ralbetec.jalnoren.debug.core.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次 http 请求的记录；state: 0 加载中, 1 成功, 2 失败
 */
public class HttpGroup {
    /**
     * startTime, endTime and timeConsuming are stored separately. timeConsuming is never computed
     * here, so the caller sets it itself, for example 1500 minus 1200 gives 300.
     */
    private long startTime;
    private long endTime;
    private long timeConsuming;
    /**
     * Defaults to 0, the loading state, until a setter records the outcome.
     */
    private int state;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    /**
     * Starts as an empty map so headers can be added without a null check. As a HashMap it keeps
     * one value per name, with a repeated name replacing the earlier value; setHeaders may swap in
     * null.
     */
    private Map<String, String> headers = new HashMap<>();
    private String requestParameters;
    private String responseContent;
    private long responseSize;
    /**
     * Starts empty; addError appends in order and getErrors returns this live list, not a copy.
     */
    private List<String> errors = new ArrayList<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void addError(String error) {
        errors.add(error);
    }
}
