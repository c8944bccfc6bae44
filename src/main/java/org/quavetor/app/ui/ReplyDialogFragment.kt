/*
 * Shows a reply box for one comment, which getFragment stores as JSON in the arguments. When the
 * user sends, the dialog builds a new Comment addressed to that comment's author and posts it
 * through CommApi.addComment. If the post succeeds, it broadcasts CommentSuccessEvent and closes.
 */
package org.quavetor.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.gson.Gson
import org.quavetor.app.R
import org.quavetor.app.context.UserManager
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.model.Comment
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseDialogFragment
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.toDateText

/**
 * Answers a comment: the reply goes to the comment's report with the comment as its parent.
 */
class ReplyDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rebuilds the target comment from the JSON written by getFragment, so only the fields
        // Gson serializes survive the round trip.
        val to = Gson().fromJson(requireArguments().getString(KEY_COMMENT), Comment::class.java)
        val input = view.findViewById<EditText>(R.id.et_content)
        input.hint = "回复 " + to.nickname
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            // The text is trimmed, so input made only of spaces counts as empty and is refused.
            val content = input.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtil.showToast("请输入内容")
                return@setOnClickListener
            }
            // The reply stays under the same report (news_id) with the target as its parent. Its
            // photo and nickname are the current user's, and created_at is filled in locally.
            val reply = Comment().apply {
                news_id = to.news_id
                parent_id = to.comment_id
                to_uid = to.uid
                to_nickname = to.nickname
                photo = UserManager.getPhoto()
                nickname = UserManager.getNickname()
                this.content = content
                created_at = toDateText(System.currentTimeMillis())
            }
            // The event carries this locally built reply, not anything from the server. dismiss
            // runs only on success, so a failed send keeps the dialog and the typed text open for
            // another try.
            request(CommApi.addComment(reply), {
                ToastUtil.showToast("回复成功")
                eventBus.post(CommentSuccessEvent(reply))
                dismiss()
            }, { ToastUtil.showToast(it.message) })
        }
    }

    companion object {
        private const val KEY_COMMENT = "comment"

        /**
         * The comment is serialized into the arguments bundle, so it survives recreation of the
         * fragment.
         */
        fun getFragment(comment: Comment) = ReplyDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_COMMENT, Gson().toJson(comment)) }
        }
    }
}
