/*
 * Plain holder for the entered child data. setSex stores its argument as given, so passing null
 * replaces the non-null default; birthday stays a plain long.
 */
package com.jalnoren.bean;

/**
 * The child's data the parent enters: birthday (seconds since 1970, 0 = not chosen) and sex ("1"
 * male, "2" female, "" not chosen).
 */
public class BabyInfoBean {
    private long birthday;
    private String sex = "";

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
