/*
 * Base horizontal bar that owns the menu list and the selected position, and leaves item inflation
 * and repainting to subclasses. setMenu must run first: it adds children in list order, so child i
 * matches menus[i], and switchBottomMenu relies on that pairing. A tap goes through
 * switchBottomMenu, which lets the intercept listener veto the change, repaints only the new and
 * old items, then notifies the change listener.
 */
package com.ixnevex.fc.android.sdk.navi.view.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 外部调用类，在这个里面，实现业务逻辑部分
 *
 * 对外部提供了实现监听两个方法： [setOnSelectedChangeListener] 和 [setOnInterceptChangeListener]
 */
abstract class INavigationView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.HORIZONTAL
    }
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context) : this(context, null, 0)

    /**
     * Position currently drawn as selected; setMenu stores it without checking it against the list
     * size.
     */
    private var selectedIndex = 0;
    private lateinit var menus: List<BottomMenu>
    private var onSelectedChangeListener: ((index: Int, lastIndex: Int, nowItem: BottomMenu, lastItem: BottomMenu) -> Unit)? = null
    private var onInterceptChangeListener: ((index: Int, nowItem: BottomMenu) -> Boolean)? = null

    /**
     * 填充 menu 到底部导航
     */
    fun setMenu(menus: List<BottomMenu>, selectedIndex: Int = 0) {
        // Turns off clipping on a ViewGroup parent so item views can draw outside this bar's
        // bounds.
        kotlin.run {
            val p = parent
            if (p != null && p is ViewGroup) {
                p.clipChildren = false
                p.clipToPadding = false
                return@run p
            }
            return@run null
        }.also { parent ->
            this.selectedIndex = selectedIndex
            this.menus = menus
            // Clears earlier items so that child positions line up with the new list again.
            removeAllViews()
            menus.forEachIndexed { index, menu ->
                //创建菜单项
                val itemView = inflateItemView(this, menu)
                itemView.apply {
                    setOnClickListener {
                        switchBottomMenu(index)
                    }
                    setState(this, menu, index == selectedIndex)
                }
                addView(itemView)
            }
        }
    }

    /**
     * 切换当前菜单
     * @param index menu 的 index
     */
    fun switchBottomMenu(index: Int) {
        // Throws for an out-of-range index, or if setMenu has not run yet, because the list is
        // read before any other check.
        val now = menus[index]
        //重复点击当前tab 过滤事件
        if (index == selectedIndex) return
        // The intercept listener sees the target index and item before anything is repainted;
        // returning true leaves the selection and every item unchanged.
        onInterceptChangeListener?.let {
            if (it.invoke(index, now)) {
                //如果拦截了事件，那么中断方法。
                return
            }
        }

        // Example: with item 0 selected, tapping item 2 marks child 2 selected, marks child 0
        // unselected, stores 2, then calls the change listener with (2, 0, menus[2], menus[0]).
        val last = menus[selectedIndex]
        getChildAt(index).also {
            setState(it, now, true)
        }
        getChildAt(selectedIndex).also {
            setState(it, last, false)
        }

        val lastIndex = selectedIndex
        selectedIndex = index

        onSelectedChangeListener?.let {
            it.invoke(index, lastIndex, now, last)
        }
    }

    /**
     * 添加监听
     * @param listener 新的index, 旧的index, 当前选中项, 旧的选中项
     */
    fun setOnSelectedChangeListener(listener: ((index: Int, lastIndex: Int, nowItem: BottomMenu, lastItem: BottomMenu) -> Unit)) {
        onSelectedChangeListener = listener
    }

    /**
     * 切换拦截
     * @param listener index -> 等待跳转的index, boolean ->是否要拦截
     */
    fun setOnInterceptChangeListener(listener: (index: Int, nowItem: BottomMenu) -> Boolean) {
        this.onInterceptChangeListener = listener
    }

    /**
     * 填充item布局
     * @param parentView 父组件
     * @param item 数据
     *
     * @return 填充的view
     */
    protected abstract fun inflateItemView(parentView: View, item: BottomMenu): View

    /**
     * item布局状态变更
     *
     * @param itemView 本身
     * @param item 数据
     * @param isSelected 是否是选择状态
     */
    protected abstract fun setState(itemView: View, item: BottomMenu, isSelected: Boolean)
}
