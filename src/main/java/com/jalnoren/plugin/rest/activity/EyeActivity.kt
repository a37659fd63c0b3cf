/*
 * Plays a rest-the-eyes video and closes when the video ends or the close button is tapped. The
 * video path comes from an intent extra and is loaded in initView. The start, a manual close and
 * an automatic close are each sent as a Umeng event under one event id. The position is saved on
 * pause and restored on resume.
 */
package com.jalnoren.plugin.rest.activity

import android.graphics.Color
import android.net.Uri
import android.view.View

import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.rest.R
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.widgets.BBVideoView

/**
 * describe: 小眼睛休息的页面
 *
 */
class EyeActivity : BaseAppActivity(), BBVideoView.PlayerViewCallback {

    private var videoPath: String? = null
    private var videoView: BBVideoView? = null

    private var playPosition = 0//播放的位置

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_eye_layout, null)
    }

    override fun initData() {
        //路径
        videoPath = intent.getStringExtra("videoPath")
    }

    override fun initView() {
        //设置播放控件，和显示到界面上
        videoView = findViewById(R.id.video_eye)
        videoView!!.setBackgroundColor(Color.WHITE)
        videoView!!.setVideoURI(Uri.parse(videoPath))
        //视频播放结束后完成
        videoView!!.setPlayerViewCallback(this@EyeActivity)
        UmengAnalytics.get().sendEvent("ac78baa73364457fbc534a5daebcf5c9", "播放")
        //关闭
        findViewById<View>(R.id.img_close).setOnClickListener {
            //统计
            UmengAnalytics.get().sendEvent("ac78baa73364457fbc534a5daebcf5c9", "主动关闭")
            closeActivity()
        }
    }

    override fun setScreenRotation() {

    }

    /**
     * 关闭页面
     */
    private fun closeActivity() {
        this.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        if (videoView != null) {
            // The position is read before pausing, so onResume seeks to the point that was
            // actually reached.
            playPosition = videoView!!.currentPosition
            videoView!!.pause()
        }
        super.onPause()
    }

    /**
     * 播放结束
     */
    override fun onPlayFinish() {
        //关闭页面
        //视频播放完成，关闭统计
        UmengAnalytics.get().sendEvent("ac78baa73364457fbc534a5daebcf5c9", "自动关闭")
        closeActivity()
    }

    /**
     * On the first resume playPosition is still 0, so playback starts from the beginning; after a
     * pause it seeks to the saved offset and then starts.
     */
    override fun onResume() {
        if (videoView != null) {
            videoView!!.seekTo(playPosition)
            videoView!!.start()
        }
        super.onResume()
    }
}
