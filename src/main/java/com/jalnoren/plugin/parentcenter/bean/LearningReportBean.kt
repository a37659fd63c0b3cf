package com.jalnoren.plugin.parentcenter.bean

/** A course-info entry of the learning report (written from its callers). */
class LearningReportBean
