/*
 * Click action for like that mirrors the dislike check with vote type 1: a repeat vote is refused
 * with a toast, otherwise hearts are added to the header's PeriscopeLayout before the fragment
 * records the like with both labels.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.TextView
import org.quavetor.app.R
import org.quavetor.app.widget.PeriscopeLayout
import org.quavetor.lib.utils.ToastUtil

class LikeAction(private val fragment: DiscloseDetailFragment, private val header: View) :
    Function0<Unit> {
    override fun invoke() {
        // Only type 1 together with status 1 blocks the vote; a null in either field lets it
        // through.
        if (null != fragment.disclose.fabulousStatusType && 1 == fragment.disclose.fabulousStatusType) {
            if (null != fragment.disclose.fabulousStatus && 1 == fragment.disclose.fabulousStatus) {
                ToastUtil.showToast("你已参与过，不能再次投票")
                return
            }
        }
        // Five consecutive addHeart calls give five hearts per tap; these go through
        // fragment.headerView, while the labels below come from the header passed in.
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        val likeTv = header.findViewById<TextView>(R.id.tv_like)
        val dislikeTv = header.findViewById<TextView>(R.id.tv_dislike)
        fragment.like(likeTv, dislikeTv, fragment.disclose)
    }
}
