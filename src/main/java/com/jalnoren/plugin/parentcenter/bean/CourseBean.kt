package com.jalnoren.plugin.parentcenter.bean

/** A course of the course room (written from its callers). */
class CourseBean
