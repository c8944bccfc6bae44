/*
 * Runs a keyword search screen with two panels: a history panel of saved keywords and a results
 * area that hosts a DiscloseListFragment. Pressing Enter in the search box or tapping a history
 * chip calls doSearch. doSearch saves the key, rebuilds the chips, hides the history panel, shows
 * the results area and passes the key to the child list. Emptying the box brings the history panel
 * back. discloseListFragment is assigned at the end of initViews, so doSearch depends on initViews
 * having run first.
 */
package org.quavetor.app.ui

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.flexbox.FlexboxLayout

import org.quavetor.app.R
import org.quavetor.app.context.SearchHistoryManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.ui.BaseFragment
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.extends_.isNotEmpty

class SearchDiscloseFragment : BaseFragment() {
    private lateinit var discloseListFragment: DiscloseListFragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_disclose
    }


    override fun initViews() {
        super.initViews()
        setTitle("搜索内容")
        ToolUtil.changeDrawableColor(requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        ToolUtil.setTitleColor(requireView().findViewById(R.id.toolbarTitle))
        ToolUtil.reSetToolBarBg(requireView().findViewById(R.id.toolbar))
        // Assigning flags replaces every paint flag the TextView had with just the underline and
        // anti-alias flags.
        requireView().findViewById<TextView>(R.id.tv_clear_history).paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        requireView().findViewById<TextView>(R.id.tv_clear_history).setTextColor(AppUtil.getThemeColor())
        // The key listener fires for both key down and key up, so only the ACTION_UP of Enter
        // starts a search, which gives one search per press. Returning true consumes the event,
        // and every other key passes through.
        requireView().findViewById<EditText>(R.id.et_search).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                doSearch(requireView().findViewById<EditText>(R.id.et_search).text.toString().trim())
                true
            } else {
                false
            }
        }
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(text: Editable) {
                // Only an empty box restores the history panel, so typing alone never hides it.
                // Results appear only after a search.
                if (text.isEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.fl_content).visibility = View.GONE
                }
            }
        })

        loadSearchHistory()
        // This single child instance is placed into fl_content, and every later search goes to it.
        discloseListFragment = DiscloseListFragment.getFragment(DiscloseListFragment.TYPE_SEARCH)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_content, discloseListFragment)
            .commit()
    }


    private fun loadSearchHistory() {
        // The old chips are removed first, so repeated calls rebuild the list instead of appending
        // duplicates.
        requireView().findViewById<FlexboxLayout>(R.id.rbl_history).removeAllViews()
        val keys = SearchHistoryManager.getKeys()
        if (keys.isNotEmpty()) {
            // The clear action is only wired when there are keys to show.
            requireView().findViewById<TextView>(R.id.tv_clear_history).setOnClickListener { clearHistory() }
            // At most the first 10 keys are shown, in the order getKeys returns them.
            keys!!.take(10).forEach { key ->
                val item = layoutInflater.inflate(R.layout.item_search_history, null)
                item.findViewById<TextView>(R.id.tv_name).text = key
                // Tapping a chip fills the box with the key, puts the cursor at the end and runs
                // the search, which saves the key again and rebuilds the chips.
                item.setOnClickListener {
                    requireView().findViewById<EditText>(R.id.et_search).setText(key)
                    requireView().findViewById<EditText>(R.id.et_search).setSelection(key.length)
                    doSearch(key)
                }
                requireView().findViewById<FlexboxLayout>(R.id.rbl_history).addView(item)
            }

        }
    }

    private fun clearHistory() {
        // The stored keys and the visible chips are cleared, but the click listener on
        // tv_clear_history stays attached.
        SearchHistoryManager.clear()
        requireView().findViewById<FlexboxLayout>(R.id.rbl_history).removeAllViews()
    }


    private fun doSearch(key: String) {
        // Input that is blank after trimming is ignored, so nothing is saved and the panels stay
        // as they are.
        if (key.isEmpty()) return
        SearchHistoryManager.saveKey(key)
        // The chips are reloaded right after saving, so the key just searched shows up at once.
        loadSearchHistory()
        requireView().findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
        discloseListFragment.search(key)
    }
}
