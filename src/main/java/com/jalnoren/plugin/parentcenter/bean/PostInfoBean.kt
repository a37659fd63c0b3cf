package com.jalnoren.plugin.parentcenter.bean

/** A post page to show full-screen: its picture, link, id and title (written from its callers). */
class PostInfoBean(val image: String?, val link: String?, val id: String?, val title: String?)
