package com.ixnevex.fc.android.elive.carAnim

import android.animation.TypeEvaluator

/** A point of the add-to-cart flight, in window pixels. */
data class Point(val x: Int, val y: Int)

/** Tells the goods panel that a goods row's cart button was tapped at the given window location. */
fun interface AddCartListener {
    fun addCart(location: IntArray, storeGoodsId: String)
}

/** The quadratic Bezier curve from start to end through the control point. */
class BezierEvaluator(private val controlPoint: Point) : TypeEvaluator<Point> {
    override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
        val u = 1 - t
        val x = u * u * startValue.x + 2 * t * u * controlPoint.x + t * t * endValue.x
        val y = u * u * startValue.y + 2 * t * u * controlPoint.y + t * t * endValue.y
        return Point(x.toInt(), y.toInt())
    }
}
