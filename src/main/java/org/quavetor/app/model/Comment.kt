package org.quavetor.app.model

/**
 * A comment on a report (to_* name the member it answers).
 */
class Comment {
    var comment_id: String? = null
    var news_id: String? = null
    var uid: String? = null
    var photo: String? = null
    var nickname: String? = null
    var content: String? = null
    var created_at: String? = null
    var reply_count: Int? = null
    var praise_num: Int = 0
    var to_nickname: String? = null
    var to_uid: String? = null
    var parent_id: String? = null
    /** 1 when the signed-in member liked this comment. */
    var is_praise: Int = 0

    fun liked(): Boolean = is_praise == 1
}
