/*
 * Lists bottom-menu entries from a fixed list given to the constructor, showing each entry's title
 * and an icon chosen by its type code. A tap sends the tapped row's layout position to
 * OnItemClickListener, so the caller looks up the entry in its own copy of the list.
 */
package com.ixnevex.fc.usercenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UItemPopupwindowBinding
import com.ixnevex.fc.usercenter.entity.MenuResp

class BottomMenuAdapter(private val menuDataList: ArrayList<MenuResp.MenuData>) :
    RecyclerView.Adapter<BottomMenuAdapter.BottomViewHolder>() {

    /**
     * Each BottomViewHolder captures this when it is created, so it must be set before the
     * RecyclerView creates its rows.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    class BottomViewHolder(
        var binding: UItemPopupwindowBinding,
        onItemClickListener: OnItemClickListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // layoutPosition is the position as currently laid out, which matches the index in
                // menuDataList while that list is unchanged.
                onItemClickListener?.OnItemListener(layoutPosition)

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BottomViewHolder(
            UItemPopupwindowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClickListener
        )

    override fun onBindViewHolder(holder: BottomViewHolder, position: Int) {
        holder.binding.tvTitle.text = menuDataList[position].title
        // Each known type code maps to one icon, e.g. 4 gives u_matrix_media_video and 99 gives
        // u_matrix_media_manuscript; any other code falls to u_matrix_media_person. An icon is set
        // on every bind, so a reused row never keeps its previous icon.
        if (menuDataList[position].type == 1) {
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_article)
        }else if (menuDataList[position].type == 4){
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_video)
        } else if (menuDataList[position].type == 10) {
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_camera)
        } else if (menuDataList[position].type == 6) {
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_live)
        } else if (menuDataList[position].type == 11){
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_qa)
        } else if (menuDataList[position].type == 2){
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_atlas)
        }else if (menuDataList[position].type == 99){
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_manuscript)
        } else{
            holder.binding.imageIcon.setImageResource(R.mipmap.u_matrix_media_person)
        }

    }

    /**
     * No method here changes menuDataList, so the count stays as given at construction unless the
     * caller edits that list.
     */
    override fun getItemCount() = menuDataList.size


    interface OnItemClickListener {
        fun OnItemListener(position: Int)
    }

}
