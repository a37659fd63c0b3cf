package com.jalnoren.utils;

/**
 * The app's name for the auto-layout sizing helpers (sizes in design units turned into pixels):
 * the same static methods as the auto-layout library's LayoutUtil.
 */
public class LayoutUtil extends com.superdo.magina.autolayout.util.LayoutUtil {
}
