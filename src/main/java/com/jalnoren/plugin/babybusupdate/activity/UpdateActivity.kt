/*
 * Screen built from BBUpdateSystem's state. When getUpdateImage returns null, the layout's own
 * image stays. The force flag is read on create to hide "later" and again on each click and back
 * press.
 */
package com.jalnoren.plugin.babybusupdate.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.jalnoren.R
import com.jalnoren.plugin.babybusupdate.BBUpdateSystem

/**
 * The update screen: the update picture, "update now" (download or market, BBUpdateSystem) and,
 * unless the update is forced, "later".
 */
class UpdateActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        BBUpdateSystem.getUpdateImage()?.let { findViewById<ImageView>(R.id.ivUpdateImage).setImageBitmap(it) }
        val force = BBUpdateSystem.isForceUpdate()
        findViewById<View>(R.id.tvUpdateLater).visibility = if (force) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tvUpdateLater).setOnClickListener { finish() }
        findViewById<View>(R.id.tvUpdateNow).setOnClickListener {
            BBUpdateSystem.startUpdate()
            setResult(RESULT_OK)
            // The force flag is read again at click time. On a forced update the screen stays open
            // after the update starts, so the user cannot leave it.
            if (!BBUpdateSystem.isForceUpdate()) finish()
        }
    }

    override fun onBackPressed() {
        // A forced update cannot be left.
        if (!BBUpdateSystem.isForceUpdate()) super.onBackPressed()
    }
}
