/*
 * Screen for one own interstitial: it reads the manager's current bean once in onCreate and
 * finishes at once if there is none. The picture is looked up by app key with a fixed image type,
 * and decoded from the file of that name in the app's seq folder. Every way out goes through
 * close, which reports the close, moves the index on and finishes; these are the ad click, the
 * close button and back.
 */
package com.jalnoren.plugin.babybusinterstitial.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.StringUtil
import java.io.File

/**
 * Shows the current own interstitial ([JalnorenInterstitialManager.getCurrentBean]): its picture
 * (the app's name on a plain panel while the picture is not on disk) and a close button. A click
 * opens the app; closing reports the close and moves the rotation on.
 */
class JalnorenInterstitialActivity : Activity() {

    /**
     * Set by the first close, so a second tap or a back press after it cannot report the close or
     * move the index twice.
     */
    private var closed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = JalnorenInterstitialManager.getCurrentBean()
        if (data == null) {
            finish()
            return
        }
        setContentView(R.layout.plugin_jalnoren_interstitial)
        val image = GoogleAdPao.getImage(data.appKey, "3")
        val localImage = GoogleAdPao.getSeqPath(data.appKey) + File.separator + StringUtil.getFileName(image)
        val adView = findViewById<ImageView>(R.id.ivInterstitialAd)
        val nameView = findViewById<TextView>(R.id.tvInterstitialName)
        // Null when the image path is empty, the file is missing or decoding fails. The name is
        // then shown instead, falling back to the app key when appName is null.
        val bitmap = if (!TextUtils.isEmpty(image) && BBFileUtil.checkFile(localImage)) BitmapFactory.decodeFile(localImage) else null
        if (bitmap != null) {
            adView.setImageBitmap(bitmap)
        } else {
            nameView.text = data.appName ?: data.appKey
        }
        val seqId = GoogleAdPao.getSeqId(data.appKey, image, "3")
        adView.setOnClickListener {
            JalnorenInterstitialManager.onAdClick(data.appKey, data.appKey, seqId)
            close(data.appKey)
        }
        findViewById<TextView>(R.id.tvInterstitialClose).setOnClickListener { close(data.appKey) }
    }

    override fun onBackPressed() {
        // Reads the bean again at back time, and reports an empty extra when there is none.
        close(JalnorenInterstitialManager.getCurrentBean()?.appKey ?: "")
    }

    private fun close(extra: String) {
        if (closed) {
            return
        }
        closed = true
        JalnorenInterstitialManager.onAdClose(extra)
        JalnorenInterstitialManager.incrementIndex()
        finish()
    }
}
