package com.jalnoren.plugin.parentcenter.bean

/** The weekly report cached by CacheFile (written from its callers). */
class WeeklyReportBean
