/*
 * Binds each attachment to an image row: the image loads through the owning fragment with a
 * default placeholder, and tapping it opens an ImageDetailDialog over the URLs of every attachment
 * in the adapter.
 */
package org.quavetor.app.ui

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.quavetor.app.R
import org.quavetor.app.model.Attchment
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.widget.ImageDetailDialog
import org.quavetor.lib.utils.extends_.loadImage

class AttchmentImageAdapter(
    private val fragment: DiscloseDetailFragment,
    layoutResId: Int,
    data: List<Attchment>
) : BaseQuickAdapter<Attchment, BaseViewHolder>(layoutResId, data as MutableList<Attchment>) {
    override fun convert(helper: BaseViewHolder, item: Attchment) {
        helper.itemView.apply {
            findViewById<ImageView>(R.id.iv_image).loadImage(fragment, item.url, HostDrawable.getImageDefault())
            findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                // The dialog gets the adapter's whole current data list, and its start index is
                // the row's layout position read at tap time, not at bind time.
                ImageDetailDialog(fragment.activity!!)
                    .setImages(data.map { it.url }, helper.layoutPosition)
                    .show()
            }
        }
    }
}
