package me.bravanex.android.devkit.page

/**
 * Keeps the page number of a paged list and tells the list what a loaded page means: first rows, more rows,
 * empty, no more pages, or a failure on the first or a later page.
 */
class PageHelper<T> {
    var currentPage = 1
        private set
    private var noMore = false
    private var clearData: (() -> Unit)? = null
    private var onEmpty: (() -> Unit)? = null
    private var onFirstFail: (() -> Unit)? = null
    private var onLoadMoreFail: (() -> Unit)? = null
    private var onNoMoreData: (() -> Unit)? = null
    private var onAddData: ((List<T>, Boolean) -> Unit)? = null

    fun refresh() {
        currentPage = 1
        noMore = false
    }

    fun error() {
        if (currentPage == 1) onFirstFail?.invoke() else onLoadMoreFail?.invoke()
    }

    fun load(model: PageModel<out T>) {
        val data = model.data ?: emptyList()
        val first = currentPage == 1
        if (first) clearData?.invoke()
        if (first && data.isEmpty()) {
            onEmpty?.invoke()
            return
        }
        onAddData?.invoke(data, first)
        if (currentPage >= model.total || data.isEmpty()) {
            noMore = true
            onNoMoreData?.invoke()
        } else {
            currentPage++
        }
    }

    fun setClearDataListener(l: () -> Unit) = apply { clearData = l }
    fun setOnEmptyListener(l: () -> Unit) = apply { onEmpty = l }
    fun setOnFirstFailListener(l: () -> Unit) = apply { onFirstFail = l }
    fun setOnLoadMoreFailListener(l: () -> Unit) = apply { onLoadMoreFail = l }
    fun setOnNoMoreDataListener(l: () -> Unit) = apply { onNoMoreData = l }
    fun setOnAddDataListener(l: (List<T>, Boolean) -> Unit) = apply { onAddData = l }
}
