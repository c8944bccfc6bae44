package com.ixnevex.fc.usercenter.entity

/** A page of a list as the message endpoints send it. */
class PageData<T>(var datas: List<T>? = null, var totalPage: Int? = null)
