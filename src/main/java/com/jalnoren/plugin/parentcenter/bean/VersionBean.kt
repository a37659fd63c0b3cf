package com.jalnoren.plugin.parentcenter.bean

/** A version entry of the version list (written from its callers). */
class VersionBean
