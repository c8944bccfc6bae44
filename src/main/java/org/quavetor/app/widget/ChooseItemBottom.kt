/*
 * Shows a list of strings in a bottom sheet and reports which row was tapped. The list is captured
 * at construction and handed to a quick adapter inside init, so datas must hold its value before
 * init runs. Each row's text click sends the row's adapter position to the listener and then
 * dismisses the sheet, and show opens the sheet fully expanded.
 */
package org.quavetor.app.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.bottom_choose_item.*
import kotlinx.android.synthetic.main.item_choose_item.view.*
import org.quavetor.app.R

class ChooseItemBottom : BottomSheetDialog {

    private var datas: List<String> = emptyList()

    constructor(context: Context, theme: Int) : super(context, theme) {
        init()
    }

    /**
     * datas and listener are assigned before init so the adapter is built over the given list
     * rather than the empty default.
     */
    constructor(context: Context, datas: List<String>, listener: OnSelectedListener) : super(context) {
        this.datas = datas
        this.listener = listener
        init()
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener) {
        init()
    }

    private var listener: OnSelectedListener? = null

    private fun init() {
        setContentView(layoutInflater.inflate(R.layout.bottom_choose_item, null))
        rv_content.layoutManager = LinearLayoutManager(context)
        // The adapter uses this same list as its data, so a reported position indexes straight
        // into the caller's list.
        rv_content.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_item, datas as MutableList<String>) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.itemView.tv_text.text = item
                helper.itemView.tv_text.setOnClickListener {
                    // adapterPosition is the row's index in the adapter, for example 2 for the
                    // third string, and is read at click time rather than bind time.
                    listener?.onSelected(helper.adapterPosition)
                    dismiss()
                }
            }
        }
    }

    override fun show() {
        super.show()
        val view = findViewById<View>(R.id.design_bottom_sheet)
        // Posting defers the state change until after the current layout pass, once the sheet
        // container is attached and can report its behavior.
        view!!.post {
            val behavior = BottomSheetBehavior.from(view)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    interface OnSelectedListener {
        fun onSelected(index: Int)
    }
}
