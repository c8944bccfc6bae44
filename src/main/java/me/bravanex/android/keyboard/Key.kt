package me.bravanex.android.keyboard

/**
 * One key at (x, y) of size width x height. [code] is the character typed (>= 32) or an action:
 * -1 shift, -3 delete, -7 hide.
 */
class Key(var x: Float, var y: Float, var width: Float, var height: Float, val code: Int, val label: String)
