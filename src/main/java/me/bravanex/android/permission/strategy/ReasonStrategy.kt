package me.bravanex.android.permission.strategy

/** When the reason dialog shows: before the system asks. */
enum class ReasonStrategy {
    BeforeRequest
}
