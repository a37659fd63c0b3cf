/*
 * A single public counter, 0 until set.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Count of counted sessions of one subject, cached by CacheFile (science, math, language, arts, life). */
public class QuantitativeTableBean {
    public int count;
}
