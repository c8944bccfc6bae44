/*
 * Provides the DiffUtil callback for Item lists, plus startNative. startNative turns a class-name
 * URL into an Activity launch or a Fragment hosted by WrapActivity. Arguments are passed as a JSON
 * string under two extra keys.
 */
package com.ixnevex.fc.usercenter.entity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.JsonObject
import com.ixnevex.fc.usercenter.ui.WrapActivity

/**
 * Two items count as the same only when they are the same instance. So a reloaded list with equal
 * content is treated as removals and insertions.
 */
val itemDiffCallback = object : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        // Compares with data class equality, which includes msgNum, so a count change redraws the
        // row.
        return oldItem == newItem
    }

}

/**
 * 跳转原生
 */
@Throws(ClassNotFoundException::class)
fun startNative(context: Context, title: String, url: String, argList: List<Param>?) {
    // This local shadows the parameter so that plate_name can fill an empty title.
    var title = title
    // "Activity" is tested first, so a name containing both words goes here. Class.forName throws
    // ClassNotFoundException for an unknown name.
    if (url.contains("Activity")) {
        val intent = Intent(
            context,
            Class.forName(url)
        )
        intent.putExtra("title", title)
        argList?.let {
            if (it.isNotEmpty()) {
                val obj = JsonObject()
                for (argBean in it) {
                    // Pairs with an empty name are skipped. A null value is stored as JSON null.
                    if (!TextUtils.isEmpty(argBean.name)) {
                        obj.addProperty(argBean.name, argBean.value)
                    }
                }
                intent.putExtra("paramStr", obj.toString())
                intent.putExtra("json_parameter", obj.toString())
            }
        }

        context.startActivity(intent)
    } else if (url.contains("Fragment")) {
        val bundle = Bundle()
        var needSelfTitle = false
        argList?.let {
            if (it.isNotEmpty()) {
                val obj = JsonObject()
                for (argBean in it) {
                    if (!TextUtils.isEmpty(argBean.name)) {
                        obj.addProperty(argBean.name, argBean.value)
                    }
                    if ("need_self_title" == argBean.name) {
                        // Only the exact value "true" enables it, and the last such pair wins.
                        needSelfTitle = argBean.value == "true"
                    }
                    // The first plate_name with a non-empty value sets the title, and later ones
                    // are ignored.
                    if (title.isEmpty() && "plate_name" == argBean.name) {
                        title = argBean.value ?: ""
                    }

                }
                bundle.putString("paramStr", obj.toString())
                bundle.putString("json_parameter", obj.toString())
            }
        }

        WrapActivity.start(context, title, url, bundle, needSelfTitle)
    } else {
        // Item.jump catches this and prints it.
        throw IllegalArgumentException("配置错误参数错误:非UI路径")
    }
}
