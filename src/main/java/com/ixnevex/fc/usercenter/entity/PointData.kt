/*
 * Reads the JSON field add_point into addPoint, as bindThird's reply returns it.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class PointData(@SerializedName("add_point") var addPoint: Int? = null)
