package com.ixnevex.fc.usercenter.vb

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.ixnevex.fc.usercenter.databinding.UVdTileBinding

/** A feed's title row on the user-centre page. */
class TileViewDelegate : ItemViewDelegate<String, TileViewDelegate.ViewHolder>() {
    class ViewHolder(val binding: UVdTileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.binding.tv.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder =
        ViewHolder(UVdTileBinding.inflate(LayoutInflater.from(context), parent, false))
}
