/*
 * Shows a full-screen video preview. onCreate inflates the layout, makes the status bar
 * transparent, makes the back button finish the activity and starts playback of the "url" extra
 * through init. onDestroy releases every player held by GSYVideoManager.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityVideoPreviewBinding

/**
 * description：视频预览
 */

class VideoPreviewActivity : BaseActivity() {

    private lateinit var mBinding: ActivityVideoPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        // A missing extra becomes an empty string, so init is still called with a non-null source.
        val url = intent.getStringExtra("url") ?: ""
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        init(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    fun init(source: String) {
        mBinding.videoPlayer.setUp(source, true, "")
        mBinding.videoPlayer.setIsTouchWiget(false)
        mBinding.videoPlayer.startPlayLogic()
    }
}
