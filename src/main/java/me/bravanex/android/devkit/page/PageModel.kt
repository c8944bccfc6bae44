package me.bravanex.android.devkit.page

/** One loaded page: its rows and the number of pages there are. */
class PageModel<T> {
    var data: List<T>? = null
    var total: Int = 0
}
