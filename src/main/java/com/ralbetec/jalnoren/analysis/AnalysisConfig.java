/*
 * Public entry point that registers the analysis module via AnalysisHelper.
 */
package com.ralbetec.jalnoren.analysis;

public class AnalysisConfig {
    /**
     * 初始化SDK
     */
    public static void init() {
        AnalysisHelper.init();
    }
}
