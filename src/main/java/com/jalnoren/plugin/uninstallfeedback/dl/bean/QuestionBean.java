/*
 * Two private fields filled from the server reply. id goes into the submitted answers, and title
 * labels the checkbox.
 */
package com.jalnoren.plugin.uninstallfeedback.dl.bean;

/** One answer of the uninstall questionnaire. */
public class QuestionBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
