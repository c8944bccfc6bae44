package org.quavetor.app.widget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer

/**
 * The player of the adverts before and after a report's video.
 */
class DiscloseADPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GSYADVideoPlayer(context, attrs)
