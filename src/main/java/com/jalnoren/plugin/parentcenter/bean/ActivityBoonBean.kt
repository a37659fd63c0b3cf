package com.jalnoren.plugin.parentcenter.bean

/** An activity welfare entry (written from its callers). */
class ActivityBoonBean
