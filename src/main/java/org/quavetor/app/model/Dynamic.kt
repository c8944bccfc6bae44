package org.quavetor.app.model

/**
 * A notice about one of the member's reports: its audit status or a like or comment on it.
 */
class Dynamic {
    var news_id: String? = null
    var special_column_id: String? = null
    var photo: String? = null
    var nickname: String? = null
    var cover_map: String? = null
    var burst_content: String? = null
    var created_at: String? = null
    var type: Int? = null
    var status: Int? = null
    var notice: String? = null
    var comment: List<Comment> = emptyList()
    /** Local: the comments are shown unfolded. */
    var expended: Boolean = false
}
