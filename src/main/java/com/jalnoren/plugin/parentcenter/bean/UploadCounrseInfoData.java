/*
 * Upload body with five subject slots, any of which may be null. initScorelimit changes only the
 * scores, so it can run at any time after the subjects are set.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Body of Course/subCounrseInfo: the five subjects' score, session count and seconds (strings). */
public class UploadCounrseInfoData {
    public String tel;
    public String app_key;
    public String device_name;
    public Subject subject_1;
    public Subject subject_2;
    public Subject subject_3;
    public Subject subject_4;
    public Subject subject_5;

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /** Caps each subject's score at 100. */
    public void initScorelimit() {
        for (Subject s : new Subject[]{subject_1, subject_2, subject_3, subject_4, subject_5}) {
            // Null subjects are skipped.
            if (s != null) {
                try {
                    // Scores are strings: "135" becomes "100" and "99" stays. A null or
                    // non-numeric score makes the parse throw and is left untouched.
                    if (Integer.parseInt(s.score) > 100) {
                        s.score = "100";
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public static class Subject {
        public String score;
        public String num;
        public String time;

        public Subject(String score, String num, String time) {
            this.score = score;
            this.num = num;
            this.time = time;
        }
    }
}
