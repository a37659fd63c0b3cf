/*
 * Write-only holder: the setters fill it, and Gson serializes its private fields, so the field
 * names become the keys of the JSON the server reads.
 */
package com.jalnoren.plugin.uninstallfeedback.dl.bean;

/** One uninstall record sent to ParentsCenter/subUninstallQList (answers: the chosen question ids). */
public class SubmitFeedbackBean {
    private String packageName;
    private String phone;
    /**
     * Seconds since the epoch as text, filled in at submit time.
     */
    private String uninstallTime;
    private String answers;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUninstallTime(String uninstallTime) {
        this.uninstallTime = uninstallTime;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
