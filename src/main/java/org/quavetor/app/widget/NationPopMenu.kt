/*
 * Builds a popup menu of dialing regions whose item ids are indices into two parallel lists, one
 * of labels and one of calling codes. setListener hands the label and code of a tapped item to a
 * callback, and also fires it once right away with the first entry as a default.
 */
package org.quavetor.app.widget

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

class NationPopMenu : PopupMenu {
    private val keys = arrayListOf(
            "中国大陆(+86)",
            "中国台湾(+886)",
            "中国香港(+852)",
            "中国澳门(+853)",
            "United States(+1)",
            "Deutschland(+49)",
            "United Kingdom(+44)                           ",
            "La france(+33)",
            "Россия(+7)",
            "India(+91)")
    /**
     * Must keep the same order and length as keys, since both lists are read with the same item
     * id.
     */
    private val codes = arrayListOf("86", "886", "852", "853", "1", "49", "44", "33", "7", "91")

    constructor(context: Context, anchor: View) : super(context, anchor) {
        init()
    }

    constructor(context: Context, anchor: View, gravity: Int) : super(context, anchor, gravity) {
        init()
    }

    constructor(context: Context, anchor: View, gravity: Int, popupStyleAttr: Int, popupStyleRes: Int) : super(context, anchor, gravity, popupStyleAttr, popupStyleRes) {
        init()
    }

    private fun init(){
        // Group, id and order are all the list index, so itemId maps back to a position in keys
        // and codes.
        keys.forEachIndexed { i, s ->
            menu.add(i, i, i, s)
        }
    }

    fun setListener(listener:(String,String)->Unit){
        setOnMenuItemClickListener {
            listener.invoke(keys[it.itemId],codes[it.itemId])
            // Returning false leaves the click marked as not consumed.
            false
        }
        // Called immediately so the caller gets the first region without waiting for a tap.
        listener.invoke(keys[0],codes[0])
    }
}
