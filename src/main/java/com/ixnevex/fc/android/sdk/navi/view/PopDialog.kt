/*
 * Shows a dialog with a close button and a RecyclerView of pop items wrapped by Banner; each item
 * loads its image and opens its target when tapped. onCreate sizes the list, fills a PopAdapter
 * with the given data and installs a listener that closes the dialog. PopAdapter hands that
 * listener to every ViewHolder it creates, and the holder calls it after navigating. Items with
 * isLogin == 1 first require a user with a non-empty token.
 */
package com.ixnevex.fc.android.sdk.navi.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.navi.databinding.NavDialogPopBinding
import com.ixnevex.fc.android.sdk.navi.databinding.NavItemPopBinding
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo.PopData
import com.ixnevex.fc.android.sdk.navi.utils.NavigateUtils
import com.ixnevex.fc.android.sdk.navi.utils.UITolls

import me.bravanex.android.banner.Banner
import me.bravanex.android.tools.lastClickTime

class PopDialog(context: Context, private val list: List<PopData>) : Dialog(context) {

    private val binding by lazy { NavDialogPopBinding.inflate(layoutInflater) }

    interface OnItemListener {
        fun itemClick(position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ibClose.setOnClickListener {
            dismiss()
        }
        // Taps outside do not close the dialog; only the close button or an accepted item tap
        // does.
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val width = UITolls.getWindowWidth(context) - UITolls.dip2px(context, 100F)
        val params = binding.rv.layoutParams
        params.width = width
        // Height keeps a fixed ratio to width. With a 1080 px window and dip2px returning 300,
        // width is 780 and height is (780 / 0.869).toInt() = 897.
        params.height = (width / 0.869).toInt()
        binding.rv.layoutParams = params

        val adapter = PopAdapter().apply {
            datas.addAll(list)
            // This must be set before holders are created, because each ViewHolder keeps the
            // listener it was given at construction.
            onItemListener = object : OnItemListener {
                override fun itemClick(position: Int) {
                    dismiss()
                }
            }
        }

        Banner(binding.rv).setAdapter(adapter)
    }

    private class PopAdapter : RecyclerView.Adapter<ViewHolder>() {
        val datas = arrayListOf<PopData>()

        var onItemListener: OnItemListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                NavItemPopBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemListener
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = datas[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

    }

    private class ViewHolder(private val binding: NavItemPopBinding, onItemListener: OnItemListener?) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind, which must run before a tap reaches the click handler.
         */
        lateinit var item: PopData;

        init {
            itemView.setOnClickListener {
                // Ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // A Checkable view skips the one-second check. Otherwise a tap 800 ms after the
                // last accepted one is dropped.
                if (currentTimeMillis - itemView.lastClickTime > 1000 || it is Checkable) {
                    itemView.lastClickTime = currentTimeMillis
                    if (item.isLogin == 1) {
                        val user = UserManager.getInstance().getUser()
                        val token = user?.token;
                        if (user == null || token.isNullOrEmpty()) {
                            UserManager.getInstance().toLogin()
                            // Without a valid login the user is sent to log in, nothing is
                            // navigated and the dialog stays open.
                            return@setOnClickListener
                        }
                    }
                    NavigateUtils.navigate(it.context, this.item)
                    onItemListener?.itemClick(layoutPosition)
                }
            }
        }

        fun bind(item: PopData) {
            this.item = item
            Glide.with(itemView).load(item.imageUrl).into(binding.imv)
        }

    }
}
