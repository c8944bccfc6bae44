/*
 * Binds a TxtImgLive item to a list row that has text on one side and a single picture. Each bind
 * sorts the item's content entries into a text block, an image list and a video list. It then
 * fills the name and time labels and uses Glide to show the first image, or the first video if
 * there are no images. The chosen URL is kept in the holder, and the click listener set at
 * creation opens it with the Transferee given to the binder.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.transferee.loader.GlideImageLoader
import com.ixnevex.fc.android.elive.transferee.transfer.TransferConfig
import com.ixnevex.fc.android.elive.transferee.transfer.Transferee

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder
import me.bravanex.android.view.RatioImageView

/**
 * 图文 样式1 左边文字，右边一个图
 */
class ImgTxt1Binder(private val transfer: Transferee) :
    ItemViewBinder<TxtImgLive, ImgTxt1Binder.ViewHolder>() {

    /**
     * Inflates the row without attaching it to parent, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.elive_binder_img_txt1, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TxtImgLive) {
        holder.bind(item)
    }

    /**
     * The holder is inner so the click handler can reach the binder's Transferee.
     */
    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The listener is set once per holder and reads mUrl only when tapped, so after recycling
         * it uses the URL from the latest bind. That URL may be null when the image view was
         * hidden.
         */
        init {
            containerView.findViewById<RatioImageView>(R.id.imv)
                .setOnClickListener {
                    transfer.apply(
                        TransferConfig.build()
                            .setImageLoader(GlideImageLoader.with(it.context))
                            .bindImageView(
                                containerView.findViewById<RatioImageView>(R.id.imv),
                                mUrl
                            )
                    )
                        .show()
                }
        }

        private var mUrl: String? = null

        @SuppressLint("SetTextI18n")
        fun bind(item: TxtImgLive) {
            // Entries are sorted by type: strings of type 1 go to the text, each followed by a
            // newline; type 2 goes to images; type 4 goes to videos; any other type is dropped.
            // For example, type 1 with ["a","b"] gives "a\nb\n", trailing newline included.
            val text = StringBuilder()
            val imgs = ArrayList<String>()
            val videos = ArrayList<String>()
            val contents = item.contentList
            contents?.let {
                contents.forEach { content ->
                    when (content.type) {
                        1 -> {
                            content.contentList?.forEach {
                                text.append(it).append("\n")
                            }
                        }
                        2 -> {
                            content.contentList?.forEach {
                                imgs.add(it)
                            }
                        }
                        4 -> {
                            content.contentList?.forEach {
                                videos.add(it)
                            }
                        }
                    }
                }
            }

            containerView.findViewById<TextView>(R.id.tv_title).text = text.toString()

            containerView.findViewById<TextView>(R.id.tv_name).text = item.userName
            containerView.findViewById<TextView>(R.id.tv_time).text = item.createTime

            //有图片则显示第一张图片,没有图片显示第一个视频
            //TODO 如果真有多张图如何展示，是连着都发还是只第一个显示？
            val firstMedia = if (imgs.isNotEmpty()) imgs[0] else if (videos.isNotEmpty()) videos[0] else null

            // into() returns a non-null target, so the elvis branch runs only when firstMedia is
            // null. Both branches set visibility because a recycled holder may still carry the
            // previous row's state.
            firstMedia?.let {
                containerView.findViewById<RatioImageView>(R.id.imv).visibility = View.VISIBLE
                Glide.with(itemView).load(it).apply(sOpts).into(containerView.findViewById<RatioImageView>(R.id.imv))
            } ?: apply {
                containerView.findViewById<RatioImageView>(R.id.imv).visibility = View.GONE
            }
            // Stored after loading so the click listener opens the same URL that is displayed.
            mUrl = firstMedia
        }
    }

    companion object {
        /**
         * One RequestOptions is shared by every holder and only sets the placeholder shown while
         * Glide loads.
         */
        val sOpts = RequestOptions().placeholder(R.drawable.elive_default_pic)
    }
}
