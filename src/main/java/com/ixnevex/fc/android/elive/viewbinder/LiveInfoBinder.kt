/*
 * Binds a LiveInfo item to a row that holds a WebView for its rich text inside an
 * ExpandableLayout, toggled by a label. The WebView is configured once when the holder is created.
 * bind syncs the label with the layout's expansion state and loads the HTML, and the isLoad flag
 * limits that load to once per holder.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.LiveInfo
import com.ixnevex.fc.android.elive.view.expandablelayout.ExpandableLayout

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

/**
 * 直播信息
 */
class LiveInfoBinder() :
    ItemViewBinder<LiveInfo, LiveInfoBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.elive_binder_live_info, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveInfo) {
        holder.bind(item)
    }

    /**
     * The holder is not inner because it uses nothing from the binder.
     */
    class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Becomes true after the first non-empty richText is loaded; later binds on this holder
         * skip loading and leave the WebView content unchanged.
         */
        private var isLoad = false
        init {
            //支持javascript
            containerView.findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
// 不支持缩放
            containerView.findViewById<WebView>(R.id.web_view).settings.setSupportZoom(false)
// 不显示缩放工具
            containerView.findViewById<WebView>(R.id.web_view).settings.builtInZoomControls = false
            containerView.findViewById<WebView>(R.id.web_view).settings.displayZoomControls = false
            // useWideViewPort honours the page's viewport width, and loadWithOverviewMode zooms
            // out so that width fits the view, since user zooming is switched off above.
            containerView.findViewById<WebView>(R.id.web_view).settings.useWideViewPort = true
            containerView.findViewById<WebView>(R.id.web_view).settings.loadWithOverviewMode = true

            containerView.findViewById<TextView>(R.id.tv_look).setOnClickListener {
                // The label is chosen from the state before toggle(), so it names the next action:
                // an expanded layout about to collapse gets 查看更多, and a collapsed one about to
                // open gets 收起.
                if (containerView.findViewById<ExpandableLayout>(R.id.expandable_layout).isExpanded) {
                    containerView.findViewById<TextView>(R.id.tv_look).text = "查看更多"
                } else {
                    containerView.findViewById<TextView>(R.id.tv_look).text = "收起"
                }
                containerView.findViewById<ExpandableLayout>(R.id.expandable_layout).toggle()
            }
        }

        //加载html
        fun bind(item: LiveInfo) {
            // Resyncs the label because a recycled holder keeps its layout's expansion state from
            // the previous bind.
            if (containerView.findViewById<ExpandableLayout>(R.id.expandable_layout).isExpanded) {
                containerView.findViewById<TextView>(R.id.tv_look).text = "收起"
            } else {
                containerView.findViewById<TextView>(R.id.tv_look).text = "查看更多"
            }
            if (!isLoad && !TextUtils.isEmpty(item.richText)) {
                // With a null base URL, text/html and utf-8, richText is rendered as a standalone
                // page.
                containerView.findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(
                    null, item.richText.toString(), "text/html", "utf-8", null
                )
                isLoad = true
            }

        }

    }

}
