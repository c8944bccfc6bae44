package me.bravanex.android.views.pickerview

/** The item the user confirmed in a SimpleDataPicker. */
interface OnConfirmListener {
    fun onDataConfirm(data: CharSequence?)
}
