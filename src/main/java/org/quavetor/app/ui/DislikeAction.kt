/*
 * Click action for dislike: when the vote type is 2 and the status is 1, it refuses a repeat vote;
 * otherwise it passes both labels to the fragment.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.TextView
import org.quavetor.app.R
import org.quavetor.lib.utils.ToastUtil

class DislikeAction(private val fragment: DiscloseDetailFragment, private val header: View) :
    Function0<Unit> {
    override fun invoke() {
        // 判断是否能点
        if (null != fragment.disclose.fabulousStatusType && 2 == fragment.disclose.fabulousStatusType) {
            // If the type or the status is null, the check passes and the vote goes ahead.
            if (null != fragment.disclose.fabulousStatus && 1 == fragment.disclose.fabulousStatus) {
                ToastUtil.showToast("你已参与过，不能再次投票")
                return
            }
        }

        // Both labels come from the header passed in.
        val likeTv = header.findViewById<TextView>(R.id.tv_like)
        val dislikeTv = header.findViewById<TextView>(R.id.tv_dislike)
        fragment.dislike(likeTv, dislikeTv, fragment.disclose)
    }
}
