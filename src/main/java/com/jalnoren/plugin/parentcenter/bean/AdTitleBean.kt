package com.jalnoren.plugin.parentcenter.bean

/** The ad title answer (written from its callers). */
class AdTitleBean
