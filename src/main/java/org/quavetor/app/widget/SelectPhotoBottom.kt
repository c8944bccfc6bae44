/*
 * Offers a bottom sheet with choices to pick a photo, pick a video, take one, or cancel, and
 * forwards the choice to an OnSelectedListener. init inflates the layout and routes every button
 * to onClick, which calls the matching listener method and then dismisses the sheet. Cancel only
 * dismisses. setDataType hides options by a numeric type, and show opens the sheet fully expanded.
 */
package org.quavetor.app.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.bottom_select_photo.*
import org.quavetor.app.R

class SelectPhotoBottom : BottomSheetDialog {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        init()
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener) {
        init()
    }

    private var listener: OnSelectedListener? = null

    /**
     * Views are wired here, so setDataType and clicks work right after construction.
     */
    private fun init(){
        setContentView(layoutInflater.inflate(R.layout.bottom_select_photo, null))
        // All four buttons share one handler that tells them apart by view id.
        tv_pick_photo.setOnClickListener{onClick(it)}
        tv_pick_video.setOnClickListener { onClick(it) }
        tv_take.setOnClickListener { onClick(it) }
        tv_cancel.setOnClickListener { onClick(it) }
    }

    override fun show() {
        super.show()
        val view = findViewById<View>(R.id.design_bottom_sheet)
        // Posting defers the expansion until after the current layout pass, once the sheet
        // container is attached.
        view!!.post {
            val behavior = BottomSheetBehavior.from(view)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun setOnSelectListener(listener: OnSelectedListener){
        this.listener = listener
    }

    /**
     * A type of 2 hides photo picking, and 3 hides both video picking and taking. Null or any
     * other value leaves every option visible. Views are only hidden, never shown again, so
     * calling with 2 and then 3 leaves only cancel.
     */
    fun setDataType(dataType:Int?){
        when(dataType){
            2 -> run { tv_pick_photo.visibility = View.GONE }
            3 -> run {
                tv_pick_video.visibility = View.GONE
                tv_take.visibility = View.GONE
            }
        }
    }

    fun onClick(v: View){
        when(v.id){
            R.id.tv_take -> {
                // With no listener set, the sheet still dismisses and the choice is dropped.
                listener?.onTakePhoto()
                dismiss()
            }
            R.id.tv_pick_photo -> {
                listener?.onPickPhoto()
                dismiss()
            }
            R.id.tv_pick_video -> {
                listener?.onPickVideo()
                dismiss()
            }
            R.id.tv_cancel ->{
                dismiss()
            }
        }
    }

    interface OnSelectedListener {
        fun onPickPhoto()
        fun onTakePhoto()
        fun onPickVideo()
    }
}
