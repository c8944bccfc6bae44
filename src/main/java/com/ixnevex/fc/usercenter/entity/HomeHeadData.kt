/*
 * Groups the home header's top section and feed; point, level and medals start null.
 */
package com.ixnevex.fc.usercenter.entity

class HomeHeadData(val top: PageUI.Top?, val feed: Feed?) {

    var showPoint: Int? = null
    var showLevel: Int? = null

    var medalList: List<MedalData>? = null
}
