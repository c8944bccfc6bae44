/*
 * Builds the live room's small RecyclerView lists on one base adapter. SimpleListAdapter keeps the
 * rows in mDatas, builds each row in code as a picture over text, and calls the subclass's bind
 * for each row. Subclasses choose the picture size through imageSizeDp and fill rows in bind,
 * while CameraPositionAdapter replaces the row layout with an inflated one. A tap goes to the
 * single listener set last.
 */
package com.ixnevex.fc.android.elive.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.Gift
import com.ixnevex.fc.android.elive.pojo.LineUser
import com.ixnevex.fc.android.elive.pojo.LiveStream
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.view.CropCircleTransformation

/**
 * Converts dp to pixels for a view, truncating: 32 dp at density 2.75 gives 88 px.
 */
private fun dp(v: View, dp: Int) = (dp * v.resources.displayMetrics.density).toInt()

/** A list whose rows are a picture over a name; a tap reports (position, row, view). */
abstract class SimpleListAdapter<T> : RecyclerView.Adapter<SimpleListAdapter.Holder>() {
    // Public so subclasses can fill it in init. Changes made directly need a notify call before
    // they show.
    val mDatas = ArrayList<T>()
    private var mListener: ((Int, T, View) -> Unit)? = null

    class Holder(val root: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(root)

    fun setOnItemClickListener(listener: (position: Int, data: T, view: View) -> Unit) {
        mListener = listener
    }

    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    // A null list leaves the adapter empty, and the whole list is redrawn in either case.
    fun resetData(data: List<T>?) {
        mDatas.clear()
        data?.let { mDatas.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        // The picture gets the id imv_iv, the same id CameraPositionAdapter looks up in its
        // inflated layout.
        val image = ImageView(parent.context).apply { id = R.id.imv_iv }
        val size = dp(root, imageSizeDp())
        root.addView(image, LinearLayout.LayoutParams(size, size))
        val text = TextView(parent.context).apply { setTextColor(Color.WHITE); textSize = 11f }
        root.addView(text)
        return Holder(root, image, text)
    }

    open fun imageSizeDp() = 32

    abstract fun bind(holder: Holder, item: T)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mDatas[position]
        bind(holder, item)
        // The item is the one bound here, while the position is read at tap time from
        // adapterPosition, so the position reflects moves made since binding.
        holder.root.setOnClickListener { mListener?.invoke(holder.adapterPosition, item, it) }
    }

    override fun getItemCount() = mDatas.size
}

/** The online users' heads. */
class UserAdapter : SimpleListAdapter<LineUser>() {
    override fun bind(holder: Holder, item: LineUser) {
        // Only the circle-cropped head shows. The default head stands in while the image loads and
        // when loading fails.
        holder.text.visibility = View.GONE
        Glide.with(holder.image).load(item.userHead)
            .apply(RequestOptions().transform(CropCircleTransformation()).placeholder(R.mipmap.elive_default_head).error(R.mipmap.elive_default_head))
            .into(holder.image)
    }
}

/** The cameras of a multi-camera room; the chosen one is marked. */
class CameraPositionAdapter(private val layoutRes: Int) : SimpleListAdapter<LiveStream>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The layout must have a LinearLayout root holding views with the ids imv_iv and tv_name,
        // or the cast or the Holder fails.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) as LinearLayout
        return Holder(view, view.findViewById(R.id.imv_iv), view.findViewById(R.id.tv_name))
    }

    override fun bind(holder: Holder, item: LiveStream) {
        // Numbers cameras from 1 by row position, so the third row's label ends in 3.
        holder.text.text = "机位${holder.adapterPosition + 1}"
        // selected drives both the row's selected state and the label colour.
        holder.root.isSelected = item.selected
        holder.text.setTextColor(if (item.selected) Color.parseColor("#F05522") else Color.WHITE)
    }
}

/** The image-text entry's pictures. */
class ImgAdapter2 : SimpleListAdapter<String>() {
    fun updateIfNecessary(list: List<String>) {
        // Kotlin's != on lists compares elements, so a list with the same strings in the same
        // order does not reload the images.
        if (list != mDatas) resetData(list)
    }

    override fun imageSizeDp() = 100

    override fun bind(holder: Holder, item: String) {
        holder.text.visibility = View.GONE
        Glide.with(holder.image).load(item).apply(RequestOptions().placeholder(R.drawable.elive_default_pic)).into(holder.image)
    }
}

/** The gift grid; a tap picks the gift. */
class GiftAdapter(gifts: List<Gift>, private val onPick: (Gift) -> Unit) : SimpleListAdapter<Gift>() {
    private var mPicked: Gift? = null

    init {
        mDatas.addAll(gifts)
        // Installed at construction. Calling setOnItemClickListener again replaces this listener
        // and ends the picking.
        setOnItemClickListener { _, gift, _ ->
            mPicked = gift
            onPick(gift)
            // Redraws every row, so the old pick loses its highlight and the new one gains it.
            notifyDataSetChanged()
        }
    }

    override fun imageSizeDp() = 48

    override fun bind(holder: Holder, item: Gift) {
        holder.text.text = item.name
        // === compares identity, so only the exact object tapped is highlighted, not an equal
        // copy.
        holder.root.setBackgroundColor(if (item === mPicked) Color.parseColor("#33F05522") else Color.TRANSPARENT)
        Glide.with(holder.image).load(item.icon).into(holder.image)
    }
}

/** The room's activity entries. */
class ActiveAdapter(actives: List<RoomDetails.Active>) : SimpleListAdapter<RoomDetails.Active>() {
    interface OnItemClickListener {
        fun OnItemListener(bean: RoomDetails.Active)
    }

    init {
        mDatas.addAll(actives)
    }

    /**
     * Adapts the interface to the base function listener and replaces any listener set before.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        setOnItemClickListener { _, bean, _ -> listener.OnItemListener(bean) }
    }

    override fun bind(holder: Holder, item: RoomDetails.Active) {
        holder.text.text = item.name
        Glide.with(holder.image).load(item.icon).into(holder.image)
    }
}
