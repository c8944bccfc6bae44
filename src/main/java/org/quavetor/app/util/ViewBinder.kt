/*
 * Binds one Disclose record to a list row and handles the row's like, dislike, collect and share
 * actions. bindDiscloseView fills the views, shows the image grid, the video cover or neither, and
 * installs click handlers. Each vote or collect click runs through checkLogin and then calls like,
 * dislike or collect. These send the request and, only on success, update the same Disclose object
 * and the row's icons and counts. letDiscloseLiked and letDiscloseDisliked keep agree and oppose
 * consistent when a vote switches sides, and share sends the item to ShareX and reports points
 * after a successful share.
 */
package org.quavetor.app.util

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.core.share.ShareX

import org.quavetor.app.R
import org.quavetor.app.config.AppConfig
import org.quavetor.app.context.AppCache
import org.quavetor.app.context.AppCookie
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.receiver.DataResponse
import org.quavetor.app.receiver.PointApi
import org.quavetor.app.ui.DiscloseDetailActivity
import org.quavetor.app.ui.VideoPlayJavaActivity
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.app.widget.ImageDetailDialog
import org.quavetor.app.widget.PeriscopeLayout
import org.quavetor.lib.network.request
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage

object ViewBinder {


    /**
     * Records a like on the model, where fabulousStatusType 1 is a like, 2 is a dislike, and
     * fabulousStatus 1 marks the vote as cast. Example: agree 5, oppose 3, type 2, status 1
     * becomes agree 6, oppose 2, type 1. It adds one to agree unconditionally, so an existing like
     * must be ruled out first, as the tv_like handler does.
     */
    fun letDiscloseLiked(disclose: Disclose) {
        // Only a dislike that was already cast is withdrawn; a null or other type leaves oppose
        // unchanged.
        if (disclose.fabulousStatusType != null && disclose.fabulousStatusType == 2) {
            if (disclose.fabulousStatus != null && disclose.fabulousStatus == 1) {
                disclose.oppose -= 1
            }

        }
        disclose.fabulousStatus = 1
        disclose.fabulousStatusType = 1
        disclose.agree += 1
    }

    /**
     * Mirrors letDiscloseLiked: a cast like is taken back from agree before the dislike is
     * counted, e.g. agree 4, oppose 0 becomes agree 3, oppose 1.
     */
    fun letDiscloseDisliked(disclose: Disclose) {
        if (disclose.fabulousStatusType != null && disclose.fabulousStatusType == 1) {
            if (disclose.fabulousStatus != null && disclose.fabulousStatus == 1)
                disclose.agree -= 1
        }
        disclose.fabulousStatus = 1
        disclose.fabulousStatusType = 2
        disclose.oppose += 1
    }


    /**
     * Row views are recycled, so every branch below sets both the shown and the hidden state, and
     * nothing from a previous item stays on screen. The fragment is passed to loadImage, supplies
     * the activity for dialogs and screens, and its childFragmentManager goes to the requests.
     */
    fun bindDiscloseView(helper: BaseViewHolder, item: Disclose, fragment: Fragment) {
        val itemView = helper.itemView
        // Only anonymous == 0 shows the author; null or any other value gets the fixed anonymous
        // name and the default head.
        if (item.anonymous != null && item.anonymous == 0) {
            itemView.findViewById<TextView>(R.id.tv_name).text = item.nickname

            itemView.findViewById<ImageView>(R.id.iv_head).loadImage(fragment, item.photo, R.drawable.img_default_head, true)

        } else {
            itemView.findViewById<TextView>(R.id.tv_name).text = "匿名";
            itemView.findViewById<ImageView>(R.id.iv_head).setImageResource(R.drawable.img_default_head)
        }
        itemView.findViewById<TextView>(R.id.tv_date).text = item.created_at

        // The address line is hidden for null or empty values and for three placeholder strings
        // that carry no real location.
        if (item.address.isNullOrEmpty() || item.address == "不显示"
            || item.address == "所在位置" || item.address == "不显示位置"
        ) {
            itemView.findViewById<TextView>(R.id.tv_address).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_address).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_address).text = item.address
        }
        itemView.findViewById<TextView>(R.id.tv_category).text = item.categoryName
        itemView.findViewById<TextView>(R.id.tv_summary).text = item.burst_content

        // The image grid needs type TYPE_IMAGE and a non-empty attachment list; otherwise the item
        // falls through to video or to no media.
        if (item.type != null && item.type == Disclose.TYPE_IMAGE && item.attchment.isNotEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
            // A new three-column layout manager and adapter are installed on every bind, replacing
            // those of the previous item.
            itemView.findViewById<RecyclerView>(R.id.rv_medias).layoutManager =
                GridLayoutManager(fragment.activity, 3)
            itemView.findViewById<RecyclerView>(R.id.rv_medias).adapter =
                object : BaseQuickAdapter<Attchment, BaseViewHolder>(
                    R.layout.item_pic, item.attchment as MutableList<Attchment>?
                ) {
                    override fun convert(helper: BaseViewHolder, it: Attchment) {
                        val itemView = helper.itemView
                        itemView.findViewById<ImageView>(R.id.iv_image).loadImage(
                            fragment,
                            it.thumb,
                            HostDrawable.getImageDefault()
                        )
                        // The dialog gets every attachment url in adapter order and opens at the
                        // tapped position, e.g. the third thumbnail opens at index 2.
                        itemView.findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                            ImageDetailDialog(fragment.requireActivity()).setImages(
                                data.map { attchment ->
                                    attchment.url
                                }, helper.layoutPosition
                            ).show()
                        }
                    }
                }
            // 点击图片区域时触发整条的点击
            itemView.findViewById<RecyclerView>(R.id.rv_medias).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    helper.itemView.performClick()
                }
                // Returning false leaves the touch to the grid as well, so thumbnail clicks still
                // fire along with the row click.
                false
            }
        } else if (item.type != null && item.type == Disclose.TYPE_VIDEO && item.attchment.isNotEmpty()) {
            // Video rows show the cover_map image and the play icon, and tapping the cover opens
            // the player with news_id under the "news_Id" extra.
            itemView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.image_play).setImageResource(
                HostDrawable.getPlayIcon()
            )
            itemView.findViewById<ImageView>(R.id.iv_image_video)
                .loadImage(fragment, item.cover_map, HostDrawable.getImageDefaultVideo())
            itemView.findViewById<RelativeLayout>(R.id.rl_video).setOnClickListener {
                val intent = Intent(fragment.requireActivity(), VideoPlayJavaActivity::class.java)
                intent.putExtra("news_Id", item.news_id)
                fragment.startActivity(intent)
            }
        } else {
            // Text-only items, and media types with no attachments, hide both media areas.
            itemView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
        }

        // 处理状态

        itemView.findViewById<TextView>(R.id.tv_status).text = item.statusText

        // Whether the status badge shows is decided app-wide by AppCache, not per item.
        if (AppCache.isShowHandleStatus()) {
            itemView.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        }
        // handel_status 1 gets the green background; 0, null or any other value gets red.
        itemView.findViewById<TextView>(R.id.tv_status).setBackgroundResource(
            if (item.handel_status == 1) R.drawable.bg_green_radius_2dp else R.drawable.bg_red_radius_2dp
        )


        itemView.findViewById<TextView>(R.id.tv_read_count).text = "${item.view_count}"
        itemView.findViewById<TextView>(R.id.tv_comment_count).text = "${item.commentCount}"
        itemView.findViewById<TextView>(R.id.tv_like).text = "${item.agree}"
        itemView.findViewById<TextView>(R.id.tv_dislike).text = "${item.oppose}"
        val iconLike = if (item.liked()) R.drawable.ic_liked else R.drawable.ic_like
        val iconDislike = if (item.disliked()) R.drawable.ic_disliked else R.drawable.ic_dislike
        val iconCollect = if (item.collected()) R.drawable.ic_collected else R.drawable.ic_collect
        itemView.findViewById<TextView>(R.id.tv_like).drawableLeft(iconLike)
        itemView.findViewById<TextView>(R.id.tv_dislike).drawableLeft(iconDislike)
        itemView.findViewById<TextView>(R.id.tv_collect).drawableLeft(iconCollect)
        // The item is set as the tag so that collect can find this view with findViewWithTag once
        // its request returns.
        itemView.findViewById<TextView>(R.id.tv_collect).tag = item
        itemView.findViewById<TextView>(R.id.tv_like).setOnClickListener {
            (fragment.activity).checkLogin {

                // A like is refused only when a like is already cast; an existing dislike is let
                // through and switched by letDiscloseLiked.
                if (item.fabulousStatusType != null && item.fabulousStatusType == 1 && item.fabulousStatus != null && item.fabulousStatus == 1) {
                    ToastUtil.showToast("你已参与过，不能再次投票")
                    return@checkLogin
                }
                itemView.context
                // The five hearts animate at once, before the request, so they appear even if the
                // like later fails.
                itemView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
                itemView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
                itemView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
                itemView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
                itemView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()

                like(itemView.findViewById(R.id.tv_like), itemView.findViewById(R.id.tv_dislike), item, itemView.findViewById(R.id.pl_like), fragment)
            }
        }
        itemView.findViewById<TextView>(R.id.tv_dislike).setOnClickListener {
            (fragment.activity).checkLogin {
                // Same guard for dislikes: only a dislike that is already cast is refused.
                if (item.fabulousStatusType != null && item.fabulousStatusType == 2 && item.fabulousStatus != null && item.fabulousStatus == 1) {
                    ToastUtil.showToast("你已参与过，不能再次投票")
                    return@checkLogin
                }
                dislike(itemView.findViewById(R.id.tv_like), itemView.findViewById(R.id.tv_dislike), item, fragment)
            }
        }

        // Share is offered only when shelf is 1.
        if (item.shelf == 1) {
            itemView.findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            (fragment.activity).checkLogin {
                // 分享
                share(fragment.requireActivity(), item)
            }
        }
        itemView.findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            (fragment.activity).checkLogin {
                collect(item, fragment)
            }
        }

        // 跳转详情
        itemView.setOnClickListener {
            // A tap elsewhere on the row, or a released touch on the image grid, opens the detail
            // screen for news_id.
            DiscloseDetailActivity.start(
                fragment.requireActivity(), item.news_id
            )
        }
    }

    /**
     * Sends vote code 1 and changes nothing locally until the request succeeds; then the model is
     * updated and both counts and icons are redrawn from it. The !! assertions throw if news_id or
     * uid is null, before any request is made. On error, a non-null error is shown as a toast and
     * the model stays as it was.
     */
    private fun like(tv_like: TextView, tv_dislike: TextView, disclose: Disclose, pl_like: PeriscopeLayout, fragment: Fragment) {
        CommApi.likeOrDislike(
            1, disclose.news_id!!, disclose.uid!!
        ).request(
            fragment.childFragmentManager, {
                letDiscloseLiked(disclose)
                tv_like.drawableLeft(R.drawable.ic_liked)
                tv_like.text = "${disclose.agree}"
                tv_dislike.drawableLeft(R.drawable.ic_dislike)
                tv_dislike.text = "${disclose.oppose}"
                fragment.view?.invalidate()
            }, { error ->
                error?.let { ToastUtil.showToast(it.toString()) }
            }
        )
    }

    /**
     * Same flow as like, with vote code 2 and no heart layout.
     */
    private fun dislike(tv_like: TextView, tv_dislike: TextView, disclose: Disclose, fragment: Fragment) {
        CommApi.likeOrDislike(
            2, disclose.news_id!!, disclose.uid!!
        ).request(
            fragment.childFragmentManager, {
                letDiscloseDisliked(disclose)
                tv_like.drawableLeft(R.drawable.ic_like)
                tv_like.text = "${disclose.agree}"
                tv_dislike.drawableLeft(R.drawable.ic_disliked)
                tv_dislike.text = "${disclose.oppose}"
            }, { error ->
                error?.let { ToastUtil.showToast(it.toString()) }
            }
        )
    }

    /**
     * Toggles on the current collected() state. collectionStatus becomes 0 or 1 only after
     * success, and the icon changes only if the fragment still has a view containing a view tagged
     * with this item.
     */
    private fun collect(disclose: Disclose, fragment: Fragment) {
        if (disclose.collected()) {
            CommApi.cancelCollect(disclose.news_id!!).request(fragment.childFragmentManager, {
                disclose.collectionStatus = 0
                fragment.view?.findViewWithTag<TextView>(disclose)?.drawableLeft(R.drawable.ic_collect)
            }, { error ->
                error?.let { ToastUtil.showToast(it.toString()) }
            })
        } else {
            CommApi.collect(disclose.news_id!!).request(fragment.childFragmentManager, {
                disclose.collectionStatus = 1
                fragment.view?.findViewWithTag<TextView>(disclose)?.drawableLeft(R.drawable.ic_collected)
            }, { error ->
                error?.let { ToastUtil.showToast(it.toString()) }
            })
        }
    }

    fun share(activity: Activity, disclose: Disclose) {
        // A null special_column_title is shared as an empty title, a null cover_map without a
        // thumbnail.
        val pageObject = WebPageObject.obtain(disclose.special_column_title, disclose.share_url, disclose.cover_map, disclose.burst_content)
        // Points are reported only from ShareX's success callback.
        ShareX.with(activity).onSucceed {
            //  分享成功
            val jsonObject = JsonObject()
            jsonObject.run {
                addProperty("from_component", AppConfig.FROM_COMPONENT)
                addProperty("extend", AppConfig.EXTEND)
                addProperty("remarks", "分享增加积分")
                // The point value is read from AppCookie at share time, not from the item.
                addProperty("point", AppCookie.getSharePoints())
            }
            // Both response callbacks are empty, so the result of the points update is not shown
            // to the user.
            PointApi.editPoints(AppConfig.getHeadersStr(activity), jsonObject, object : DataResponse {
                override fun onSuccess(content: String) {
                }
                override fun onFailer(error: String) {
                }
            })
        }.shareWebPage(pageObject)
    }


}
