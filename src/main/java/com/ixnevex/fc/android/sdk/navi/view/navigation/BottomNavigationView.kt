/*
 * Concrete bottom bar that turns each BottomMenu into an inflated item layout and repaints it
 * whenever the base class changes the selection. iconStyle picks one of four layouts, and styles 3
 * and 4 get their raised background tinted with the last color given to setBackgroundColor, so
 * that color must be set before setMenu to reach them. Icons load through Glide with one shared
 * error image.
 */
package com.ixnevex.fc.android.sdk.navi.view.navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.sdk.navi.R

/**
 * 底部导航视图控制部分的代码
 */
class BottomNavigationView : INavigationView {

    /**
     * Shared by every icon load, so a failed load shows the default navigation image instead of an
     * empty slot.
     */
    private val options = RequestOptions()
            .error(R.mipmap.nav_default_navigation_icon)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context) : this(context, null, 0)

    override fun inflateItemView(parentView: View, item: BottomMenu): View {
        // For example iconStyle 3 inflates the style3 layout and tints it, while any value other
        // than 2, 3 or 4 falls back to the plain layout; the base class adds the view itself,
        // hence attachToRoot false.
        return when (item.iconStyle) {
            2 -> LayoutInflater.from(parentView.context).inflate(R.layout.nav_item_navigatior_style2, this, false)
            3 -> LayoutInflater.from(parentView.context).inflate(R.layout.nav_item_navigatior_style3, this, false)
                    .apply {
                        setTopOutBg(this)
                    }
            4 -> LayoutInflater.from(parentView.context).inflate(R.layout.nav_item_navigatior_style4, this, false)
                    .apply {
                        setTopOutBg(this)
                    }
            else -> LayoutInflater.from(parentView.context).inflate(R.layout.nav_item_navigatior, this, false)
        }
    }

    /**
     * 底部凸起背景的着色
     */
    private var bgColor: Int? = null
    /**
     * Does nothing until setBackgroundColor has run, so items inflated earlier keep their untinted
     * raised background; a layout without an llbg view is also left alone.
     */
    private fun setTopOutBg(view: View) {
        val llbg = view.findViewById<View>(R.id.llbg)
        bgColor?.let { fillColor ->
            var target: Drawable? = llbg?.background
            // 多层背景时只着色第二层
            if (target is LayerDrawable && target.numberOfLayers > 1) {
                target = target.getDrawable(1)
            }
            target?.setTint(fillColor)
        }
    }

    override fun setState(itemView: View, item: BottomMenu, isSelected: Boolean) {
        // Every item layout must contain the icon view, since a missing one throws here, while the
        // title view may be absent; the title text is rewritten on every call.
        itemView.findViewById<ImageView>(R.id.imv)!!.also { imv ->
            val title = itemView.findViewById<TextView>(R.id.title_navigation)
            title?.text = item.title
            val icon = if (isSelected) {
                title?.setTextColor(item.selectedTxtColor)
                item.selectedIcon
            } else {
                title?.setTextColor(item.normalTxtColor)
                item.normalIcon
            }
            Glide.with(itemView.context)
                    .load(icon)
                    .apply(options)
                    .into(imv)
        }
    }

    /**
     * Also keeps the color for tinting the raised backgrounds of items inflated later.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        bgColor = color
    }
}
