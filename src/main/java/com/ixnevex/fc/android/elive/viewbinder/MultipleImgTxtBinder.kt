/*
 * Renders one image-text post as a row with user name, time, the joined text lines and a nested
 * grid of image thumbnails that opens a full-screen viewer when tapped. Each ViewHolder builds its
 * nested RecyclerView once, in init, from the subclass's layout manager and spacing plus a view
 * pool shared by every holder of this binder. Binding then only splits the item's content into
 * text and image urls.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.adapter.ImgAdapter2
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.transferee.loader.GlideImageLoader
import com.ixnevex.fc.android.elive.transferee.transfer.TransferConfig
import com.ixnevex.fc.android.elive.transferee.transfer.Transferee

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.elive_binder_img_txt_multiple.view.*

import me.drakeet.multitype.ItemViewBinder

abstract class MultipleImgTxtBinder(
    private val transfer: Transferee
) : ItemViewBinder<TxtImgLive, MultipleImgTxtBinder.ViewHolder>() {

    /**
     * Shared by every holder's nested grid, so image cells that scroll off in one row can be
     * reused by another.
     */
    private val mRecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Called once per ViewHolder from its init block, not on each bind.
     */
    abstract fun createGridLayoutManager(context: Context): GridLayoutManager

    abstract fun createGridSpace(): RecyclerView.ItemDecoration

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.elive_binder_img_txt_multiple, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TxtImgLive) {
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View
            get() = itemView

        /**
         * Must stay declared above init: Kotlin runs initializers in order, so the init block
         * below would otherwise find the lazy delegate unset.
         */
        private val mAdapter: ImgAdapter2 by lazy {
            ImgAdapter2()
        }

        init {
            // mDatas is read when the image is tapped, not captured here, so the viewer gets the
            // urls from the holder's latest bind.
            mAdapter.setOnItemClickListener { position, _, view ->
                transfer.apply(TransferConfig.build()
                    .setImageLoader(GlideImageLoader.with(view.context))
                    .setSourceUrlList(mAdapter.mDatas)
                    .setNowThumbnailIndex(position)
                    .bindRecyclerView(containerView.recycler_view, R.id.imv_iv)).show()
            }
            containerView.recycler_view.layoutManager =
                createGridLayoutManager(itemView.context)
            containerView.recycler_view.addItemDecoration(createGridSpace())
            containerView.recycler_view.setRecycledViewPool(mRecycledViewPool)
            containerView.recycler_view.adapter = mAdapter
        }

        fun bind(item: TxtImgLive) {
            val txts = StringBuilder()
            val imgs = arrayListOf<String>()
            // Entries of other types are skipped, and null lists count as empty. Example: type 1
            // with ["hi", ""] and type 2 with ["u1"] gives the title "hi\n" and the images ["u1"].
            item.contentList?.forEach { imgTxt ->
                // type 1 holds text, types 2 and 4 hold image urls
                when (imgTxt.type) {
                    1 -> {
                        imgTxt.contentList?.forEach { content ->
                            if (!TextUtils.isEmpty(content)) {
                                txts.append(content).append("\n")
                            }
                        }
                    }
                    2, 4 -> {
                        imgTxt.contentList?.forEach {
                            imgs.add(it)
                        }
                    }
                }
            }
            // Both branches set visibility because holders are reused, so a title hidden for an
            // earlier item must be shown again.
            if (TextUtils.isEmpty(txts.toString())) {
                containerView.tv_title.visibility = View.GONE
            } else {
                containerView.tv_title.visibility = View.VISIBLE
                containerView.tv_title.text = txts.toString()
            }
            containerView.tv_name.text = item.userName
            containerView.tv_time.text = item.createTime
            mAdapter.updateIfNecessary(imgs)
        }
    }
}
