package com.jalnoren.plugin.parentcenter.ui.presenter

import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.MyAccountView

/** Presenter of the "My account" page; the page reads the account itself, so it only holds the page. */
class MyAccountPresenter : BasePresenter<MyAccountView>()
