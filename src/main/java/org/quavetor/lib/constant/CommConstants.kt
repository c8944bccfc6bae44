package org.quavetor.lib.constant

/**
 * Paging of the lists: the first page number and the page size the server is asked for.
 */
object CommConstants {
    const val PAGE_START = 1
    const val PAGE_SIZE = 10
}
