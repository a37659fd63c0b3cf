package com.ralbetec.jalnoren.debug.core.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * 某项日志详情
 */
class AllLogActivity : AppCompatActivity() {

}
