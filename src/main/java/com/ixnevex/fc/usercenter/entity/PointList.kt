package com.ixnevex.fc.usercenter.entity

/** The one-time point tasks and the points each gives. */
class PointList {
    var register: PointTask? = null
    var bindWeixin: PointTask? = null
    var bindQq: PointTask? = null
    var bindWeibo: PointTask? = null
    var firstSex: PointTask? = null
    var firstBirthday: PointTask? = null
}

class PointTask {
    var point: Int? = null
}
