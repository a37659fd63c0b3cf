package com.jalnoren.plugin.parentcenter.bean

/** Download address of an app (written from its callers). */
class ApkDlUrlBean
