/*
 * Lists ShareType entries as rows showing each entry's icon and name, and passes a tapped row's
 * entry to the onItemClick callback given to the constructor. Rows are recycled, so a holder
 * reports whatever item it was last bound to.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.android.sdk.core.databinding.FcItemShareBinding

class ShareAdapter(private val onItemClick: (ShareType) -> Unit) :
    RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

    /**
     * Callers fill this list directly; the adapter never notifies itself, so changes need a notify
     * call to appear.
     */
    val datas = ArrayList<ShareType>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FcItemShareBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    override fun getItemCount() = datas.size

    class ViewHolder(
        private val binding: FcItemShareBinding,
        onItemClick: (ShareType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var item: ShareType

        /**
         * Set once per holder and reads item at click time; bind runs before a row is shown, so
         * item is set by then.
         */
        init {
            itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        fun bind(item: ShareType) {
            this.item = item
            binding.image.setImageResource(item.icon)
            binding.text.text = item.showName
        }
    }

}
