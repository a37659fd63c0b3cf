package com.jalnoren.bean;

/**
 * The international own-media ad list (data of the Google ad list reply); the GoogleAd plugin
 * reads it.
 */
public class GoogleDataBean {
}
