package com.jalnoren.plugin.uninstallfeedback.activity;

/** The questionnaire on tablets (landscape in the manifest). */
public class UninstallFeedbackLandscapeActivity extends UninstallFeedbackActivity {
}
