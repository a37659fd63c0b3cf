/*
 * isSuccess compares status exactly with "1", so null or any other text, such as "0" or " 1",
 * counts as failure.
 */
package com.jalnoren.plugin.uninstallfeedback.dl.bean;

import java.util.List;

/** The questionnaire the server answers: status "1" with the list. */
public class QuestionResponseBean {
    private String status;
    private List<QuestionBean> data;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public List<QuestionBean> getData() {
        return data;
    }
}
