package org.quavetor.app.model

import android.widget.ProgressBar

/**
 * A picture (type 1) or video (type 2) picked for a report, with its upload state; type 103 is the "add" tile.
 */
class Image(var type: Int, var path: String? = null, var thumbPath: String? = null) {
    val fileName: String?
        get() = path?.substringAfterLast('/')
    var progress: Int = 0
    var uploadFail: Boolean = false
    var attchment: Attchment? = null
    var videoAttchment: Attchment? = null
    var progressBar: ProgressBar? = null
}
