/*
 * Stores the app's bundled own-ad entries as four lists, one per placement. Each list is set and
 * read as a whole through its getter and setter pair. A list stays null until its setter runs, so
 * a reader must check for null before iterating.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The own ads the app ships in its assets, by place: startUp, shutDown, welcomeRe, wallad.
 */
public class DefaultSelfAdBean {
    /**
     * The setters keep the caller's list itself rather than a copy, so later edits to that list
     * show through the getters.
     */
    private List<DefaultDataBean> startUp;
    private List<DefaultDataBean> shutDown;
    private List<DefaultDataBean> welcomeRe;
    private List<DefaultDataBean> wallad;

    public List<DefaultDataBean> getStartUp() {
        return startUp;
    }

    public void setStartUp(List<DefaultDataBean> startUp) {
        this.startUp = startUp;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }

    public void setShutDown(List<DefaultDataBean> shutDown) {
        this.shutDown = shutDown;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public void setWelcomeRe(List<DefaultDataBean> welcomeRe) {
        this.welcomeRe = welcomeRe;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }

    public void setWallad(List<DefaultDataBean> wallad) {
        this.wallad = wallad;
    }
}
