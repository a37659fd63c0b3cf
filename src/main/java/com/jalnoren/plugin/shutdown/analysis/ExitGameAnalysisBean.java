/*
 * Plain data holder with four public fields and no logic. The code that sends the exit event reads
 * the fields directly.
 */
package com.jalnoren.plugin.shutdown.analysis;

/**
 * The event the game asks to be sent when the player leaves through the exit page
 * (ShutdownPao.setExitGameAnalysis): type 1 Umeng, 2 Aiolos, 3 both.
 */
public class ExitGameAnalysisBean {
    public int analysisType;
    public String analysisId;
    public String secondParam;
    public String thirdParam;
}
