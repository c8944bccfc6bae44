/*
 * Plays one video full screen, taken from one of three sources in the launching intent: a Uri
 * under "uri", a string under "video_uri", or the first attachment of a Disclose under "disclose".
 * start and startForUri put in the Disclose and the Uri; nothing in this class writes "video_uri".
 * onCreate makes the window fullscreen with no title and installs the play and pause icons.
 * initViews then picks a source in the order listed above. The lifecycle methods start, pause and
 * release the same VideoView.
 */
package org.quavetor.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.devbrackets.android.exomedia.ui.widget.VideoView
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.app.util.HostDrawable
import org.quavetor.lib.ui.BaseActivity
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.hasParam
import org.quavetor.lib.utils.extends_.isNotEmpty

class VideoPlayActivity : BaseActivity(R.layout.activity_video_play_disclose) {
    /**
     * Each entry point puts exactly one extra, and that extra decides which branch of initViews
     * runs.
     */
    companion object {
        fun start(context: Context, disclose: Disclose) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("disclose", disclose)
            context.startActivity(intent)
        }

        fun startForUri(context: Context, uri: Uri) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("uri", uri)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are set before super.onCreate because requestWindowFeature
        // must be called before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        val playDrawable = resources.getDrawable(HostDrawable.getPlayIcon())
        val pauseDrawable = resources.getDrawable(HostDrawable.getPauseIcon())
        val videoView = findViewById<VideoView>(R.id.video_view2)
        // If videoControls is null, the icons are not set and the view keeps whatever it had.
        videoView.videoControls?.setPlayPauseDrawables(playDrawable, pauseDrawable)
    }

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // Each branch returns after setting its source, so uri wins over video_uri, and both win
        // over disclose.
        if (hasParam("uri")) {
            var uri: Uri? = null
            if (intent != null && intent.hasExtra("uri")) {
                uri = intent.getParcelableExtra<Uri>("uri") as Uri
            }
            // Playback starts by itself once the media is prepared.
            findViewById<VideoView>(R.id.video_view2).setOnPreparedListener {
                findViewById<VideoView>(R.id.video_view2).start()
            }
            findViewById<VideoView>(R.id.video_view2).setRepeatMode(2)
            findViewById<VideoView>(R.id.video_view2).setVideoURI(uri)
            return
        }

        if (intent.hasExtra("video_uri")) {
            // The string is turned into a Uri with Uri.parse before it is given to the player.
            val videoUri = intent.getStringExtra("video_uri")
            findViewById<VideoView>(R.id.video_view2).setOnPreparedListener {
                findViewById<VideoView>(R.id.video_view2).start()
            }
            findViewById<VideoView>(R.id.video_view2).setRepeatMode(2)
            findViewById<VideoView>(R.id.video_view2).setVideoURI(Uri.parse(videoUri))
            return
        }

        var disclose: Disclose? = null
        if (intent != null && intent.hasExtra("disclose")) {
            disclose = intent.getParcelableExtra<Disclose>("disclose") as Disclose
        }
        // Precondition: when neither uri nor video_uri is present, the intent must carry a
        // Disclose, or this line throws NullPointerException.
        disclose!!
        findViewById<VideoView>(R.id.video_view2).setOnPreparedListener {
            findViewById<VideoView>(R.id.video_view2).start()
        }
        findViewById<VideoView>(R.id.video_view2).setRepeatMode(2)

        // Only the url of the first attachment is played; a null or empty list shows a toast and
        // closes the screen.
        disclose.attchment?.let { attachs ->
            if (attachs.isNotEmpty()) {
                findViewById<VideoView>(R.id.video_view2).setVideoURI(Uri.parse(attachs[0].url))
            } else {
                ToastUtil.showToast("获取视频播放地址失败")
                finish()
            }
        } ?: run {
            ToastUtil.showToast("获取视频播放地址失败")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback each time the activity comes back to the foreground.
        findViewById<VideoView>(R.id.video_view2)?.start()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.video_view2)?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the activity is destroyed; the view is not used after this
        // point.
        findViewById<VideoView>(R.id.video_view2)?.release()
    }

    /**
     * Returns false to BaseActivity's hook, so fullscreen here relies on the window flags set in
     * onCreate.
     */
    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

}
