package com.ixnevex.fc.android.sdk.core

/** EventBus event: the web font size picked in the share sheet (1 small .. 4 extra large). */
class ChangeSize {
    var size: Int = 2
}
