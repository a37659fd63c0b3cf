/*
 * Holds one page tracking record, with screen fields and view fields side by side in the same
 * class. On a screen record the view fields just keep their defaults. All accessors are plain,
 * with no checks or derived values.
 */
package com.jalnoren.aiolos.pojo;

/** A screen record (empty viewName) or a view record inside a screen. */
public class PageTrackingBean {
    private String sessionId;
    /**
     * Starts as a non-null value, so getViewName never returns null unless a caller sets it to
     * null.
     */
    private String viewName = "";
    private String screenName;
    /**
     * The previous screen and the previous view are separate fields, and both are null until set.
     */
    private String screenPrevious;
    private String viewPrevious;
    /**
     * The end and crash flags are strings, not booleans, and the screen and the view each have
     * their own copy.
     */
    private String screenIsEnd;
    private String viewIsEnd;
    /**
     * The crash message and the crash flag are set independently, and nothing here keeps them
     * consistent.
     */
    private String screenCrashMessage;
    private String screenIsCrash;
    private String viewCrashMessage;
    private String viewIsCrash;
    /**
     * Enter time and stay duration are longs in whatever unit the caller uses. The duration is not
     * derived from the enter time here.
     */
    private long screenEnterTime;
    private long screenStayDuration;
    /**
     * The view's first active time is a long that starts at 0.
     */
    private long viewFirstActiveTime;
    /**
     * The click count starts at 0 and only changes through its setter, since no increment method
     * exists here.
     */
    private int viewClickCount;
    /**
     * The three index counters start at 0, so an index that was never set cannot be told apart
     * from position 0.
     */
    private int viewIndexInSession;
    private int viewIndexInScreen;
    private int screenIndexInSession;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenPrevious() {
        return screenPrevious;
    }

    public void setScreenPrevious(String screenPrevious) {
        this.screenPrevious = screenPrevious;
    }

    public String getViewPrevious() {
        return viewPrevious;
    }

    public void setViewPrevious(String viewPrevious) {
        this.viewPrevious = viewPrevious;
    }

    public String getScreenIsEnd() {
        return screenIsEnd;
    }

    public void setScreenIsEnd(String screenIsEnd) {
        this.screenIsEnd = screenIsEnd;
    }

    public String getViewIsEnd() {
        return viewIsEnd;
    }

    public void setViewIsEnd(String viewIsEnd) {
        this.viewIsEnd = viewIsEnd;
    }

    public String getScreenCrashMessage() {
        return screenCrashMessage;
    }

    public void setScreenCrashMessage(String screenCrashMessage) {
        this.screenCrashMessage = screenCrashMessage;
    }

    public String getScreenIsCrash() {
        return screenIsCrash;
    }

    public void setScreenIsCrash(String screenIsCrash) {
        this.screenIsCrash = screenIsCrash;
    }

    public String getViewCrashMessage() {
        return viewCrashMessage;
    }

    public void setViewCrashMessage(String viewCrashMessage) {
        this.viewCrashMessage = viewCrashMessage;
    }

    public String getViewIsCrash() {
        return viewIsCrash;
    }

    public void setViewIsCrash(String viewIsCrash) {
        this.viewIsCrash = viewIsCrash;
    }

    public long getScreenEnterTime() {
        return screenEnterTime;
    }

    public void setScreenEnterTime(long screenEnterTime) {
        this.screenEnterTime = screenEnterTime;
    }

    public long getScreenStayDuration() {
        return screenStayDuration;
    }

    public void setScreenStayDuration(long screenStayDuration) {
        this.screenStayDuration = screenStayDuration;
    }

    public long getViewFirstActiveTime() {
        return viewFirstActiveTime;
    }

    public void setViewFirstActiveTime(long viewFirstActiveTime) {
        this.viewFirstActiveTime = viewFirstActiveTime;
    }

    public int getViewClickCount() {
        return viewClickCount;
    }

    public void setViewClickCount(int viewClickCount) {
        this.viewClickCount = viewClickCount;
    }

    public int getViewIndexInSession() {
        return viewIndexInSession;
    }

    public void setViewIndexInSession(int viewIndexInSession) {
        this.viewIndexInSession = viewIndexInSession;
    }

    public int getViewIndexInScreen() {
        return viewIndexInScreen;
    }

    public void setViewIndexInScreen(int viewIndexInScreen) {
        this.viewIndexInScreen = viewIndexInScreen;
    }

    public int getScreenIndexInSession() {
        return screenIndexInSession;
    }

    public void setScreenIndexInSession(int screenIndexInSession) {
        this.screenIndexInSession = screenIndexInSession;
    }

}
