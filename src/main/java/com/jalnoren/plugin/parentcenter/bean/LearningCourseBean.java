/*
 * Plain holder with private fields and paired getters and setters for one clicked course; nothing
 * is validated, so a null id and a zero clickTime pass through as given.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** The course last clicked for an age (CourseRoomDataFile). */
public class LearningCourseBean {
    private String id;
    private String name;
    private String age;
    private long clickTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
