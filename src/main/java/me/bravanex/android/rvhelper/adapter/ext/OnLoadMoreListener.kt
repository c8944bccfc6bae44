package me.bravanex.android.rvhelper.adapter.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls onLoadMore when a list scrolled down shows its last row. */
abstract class OnLoadMoreListener : RecyclerView.OnScrollListener() {
    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && lm.findLastVisibleItemPosition() >= lm.itemCount - 1) {
            onLoadMore()
        }
    }
}
