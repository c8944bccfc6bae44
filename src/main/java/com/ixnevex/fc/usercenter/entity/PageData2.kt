package com.ixnevex.fc.usercenter.entity

/** A page of a list as the member endpoints send it (collections, history, addresses). */
class PageData2<T> {
    var list: List<T>? = null
    var totalPage: Int? = null
}
