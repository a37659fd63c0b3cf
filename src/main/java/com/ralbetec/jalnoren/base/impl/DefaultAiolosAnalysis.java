/*
 * Supplies a do-nothing IBaseAiolosAnalysis. getInstance returns one shared object, and every
 * module, event, track, view and setCS method has an empty body, so calls through it record
 * nothing.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

public class DefaultAiolosAnalysis implements IBaseAiolosAnalysis {

    /**
     * Created during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private static DefaultAiolosAnalysis instance = new DefaultAiolosAnalysis();

    public static DefaultAiolosAnalysis getInstance() {
        return instance;
    }

    @Override
    public void enterModule(String s) {

    }

    @Override
    public void exitModule(String s) {

    }

    @Override
    public void startEvent(String s, String s1) {

    }

    @Override
    public void startEvent(String s, String s1, String s2) {

    }

    @Override
    public void endEvent(String s) {

    }

    @Override
    public void recordEvent(String s) {

    }

    @Override
    public void recordEvent(String s, String s1) {

    }

    @Override
    public void recordEvent(String s, String s1, String s2) {

    }

    @Override
    public void viewActivating(String s) {

    }

    @Override
    public void viewActivating(String s, String s1) {

    }

    @Override
    public void setCS(String s, String s1) {

    }

    @Override
    public void startEvent(String s) {

    }

    @Override
    public void startTrack(String s, String s1) {

    }

    @Override
    public void startTrack(String s, String s1, String s2) {

    }

    /**
     * The map is neither read nor stored, like every other argument in this class.
     */
    @Override
    public void startTrack(String s, String s1, Map<String, String> map) {

    }

    @Override
    public void startTrack(String s, Map<String, String> map) {

    }
}
