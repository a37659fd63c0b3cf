package com.jalnoren.plugin.parentcenter.bean

/** A welfare card of the activity banner (written from its callers). */
class CardWelfareBean
