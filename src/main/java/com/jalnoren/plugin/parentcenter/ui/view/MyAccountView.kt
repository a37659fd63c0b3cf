package com.jalnoren.plugin.parentcenter.ui.view

/** The "My account" page as its presenter sees it (AccountForKikiFragment). */
interface MyAccountView : BaseView
