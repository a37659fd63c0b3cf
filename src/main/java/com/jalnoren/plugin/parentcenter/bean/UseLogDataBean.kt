package com.jalnoren.plugin.parentcenter.bean

/** Use-log data of the learning report (written from its callers). */
class UseLogDataBean
