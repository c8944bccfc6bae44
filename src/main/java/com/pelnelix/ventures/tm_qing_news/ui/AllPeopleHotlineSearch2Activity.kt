/*
 * Shows a keyword search screen whose idle state is a wrapping list of past keywords and whose
 * results come from a remote hotline search call. Pressing Enter updates the in-memory history
 * held by the history adapter, then calls search, which replaces the history panel with either the
 * result list or a no-data view. Clearing the input brings the history panel back. The history is
 * stored in shared preferences as a JSON string array under HISTORY_SEARCH: it is read when the
 * screen is built and written back only when the activity is finishing, except that clear-all
 * writes an empty string at once.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.reflect.TypeToken
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.pelnelix.ventures.tm_qing_news.adapter.HotlineSearchAdapter
import com.pelnelix.ventures.tm_qing_news.adapter.HotlineSearchHistoryAdapter
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeopleHotlineSearch2Binding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class AllPeopleHotlineSearch2Activity : BaseActivity() {

    /**
     * Preference key for the JSON history array, shared by getHistoryList, keepToHistory and the
     * clear-all button.
     */
    private val HISTORY_SEARCH = "HISTORY_SEARCH"

    private lateinit var mBinding: ActivityAllPeopleHotlineSearch2Binding
    private lateinit var historyAdapter: HotlineSearchHistoryAdapter
    private lateinit var searchAdapter: HotlineSearchAdapter
    /**
     * Holds every search subscription so that onDestroy can drop pending results before the views
     * go away.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeopleHotlineSearch2Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        mBinding.tvCancel.setOnClickListener { finish() }
        // Empties both the visible list and the stored value; getHistoryList reads the empty
        // string back as an empty history.
        mBinding.tvClearAllHistory.setOnClickListener {

            historyAdapter.dataList.clear()
            historyAdapter.notifyDataSetChanged()
            SPUtils.getInstance().put(HISTORY_SEARCH, "")
        }

        searchAdapter = HotlineSearchAdapter(this, arrayListOf())
        // The callback receives the tapped position and opens the detail screen with that row's id
        // under the "id" extra.
        searchAdapter.onClickListener = {
            val intent = Intent(this, AllPeopleHotlineDealDetailActivity::class.java)
            intent.putExtra("id", searchAdapter.dataList[it].id)
            startActivity(intent)
        }

        mBinding.recyclerView.addItemDecoration(MyItemDecoration())
        mBinding.recyclerView.adapter = searchAdapter

        // initHistory must run before initSearch, because the key listener and the text watcher
        // both use historyAdapter.
        initHistory()
        initSearch()
    }

    private fun initHistory() {
        Log.e("--------------->>>>", "size == ${getHistoryList().size}")
        Log.e("--------------->>>>", "json == ${GsonUtils.toJson(getHistoryList())}")
        // The adapter's dataList is the working history: every later add, remove or swap changes
        // it, and keepToHistory serializes it.
        historyAdapter = HotlineSearchHistoryAdapter(this, getHistoryList())
        // The boolean separates the two kinds of tap. True removes the entry; false puts it in the
        // input and searches at once, and setting the text makes the text watcher show the clear
        // button.
        historyAdapter.onClickListener = { pos, deleteItem ->
            val item = historyAdapter.dataList[pos]
            if (deleteItem) {
                historyAdapter.dataList.removeAt(pos)
                historyAdapter.notifyItemRemoved(pos)
            } else {
                mBinding.editSearch.setText(item)
                search(item)
            }
        }
        // Chips run left to right and wrap onto new rows, aligned to the top-left.
        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
        }
        mBinding.recyclerViewSearchHistory.layoutManager = flexboxLayoutManager
        mBinding.recyclerViewSearchHistory.adapter = historyAdapter
    }

    private fun initSearch() {
        mBinding.ivClearInput.setOnClickListener {
            mBinding.editSearch.setText("")
        }

        // Only the key-up of Enter triggers a search, so one press does not search twice.
        // Returning true consumes the event.
        mBinding.editSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                val keyword = mBinding.editSearch.text.toString()
                // Blank input is consumed without searching or changing the history.
                if (TextUtils.isEmpty(keyword)) {
                    return@setOnKeyListener true
                }
                if (historyAdapter.dataList.size != 0) {

                    // The match is case-sensitive because ignoreCase is false.
                    val targetItem = historyAdapter.dataList.firstOrNull {
                        (it as String).equals(keyword, false)
                    }

                    // A new keyword goes to the front. If that makes ten entries, index 9 is
                    // dropped, so at most nine remain. For example, nine stored entries plus "x"
                    // gives ten, and removing index 9 leaves nine.
                    if (targetItem == null) {
                        historyAdapter.dataList.add(0, keyword)
                        if (historyAdapter.dataList.size > 9) {
                            historyAdapter.dataList.removeAt(9)
                        }
                    } else {
                        // 替换index=0的item
                        val foundIndex = historyAdapter.dataList.indexOf(targetItem)
                        // A repeated keyword trades places with the current first entry instead of
                        // shifting the others. For example, [a, b, c] with keyword c becomes [c,
                        // b, a].
                        Collections.swap(historyAdapter.dataList, 0, foundIndex)
                    }

                } else {
                    historyAdapter.dataList.add(0, keyword)
                }

                // The adapter is not notified of these history changes here; the chips are redrawn
                // when the input is emptied, through afterTextChanged.
                search(keyword)
                return@setOnKeyListener true
            }
            false
        }

        mBinding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


            override fun afterTextChanged(s: Editable) {
                // Empty input restores the history panel and hides the results, the no-data view
                // and the clear button. Non-empty text only shows the clear button and leaves the
                // results in place until the next search.
                val isEmpty = TextUtils.isEmpty(s.toString())
                if (isEmpty) {
                    mBinding.clSearchHistory.visibility = View.VISIBLE
                    historyAdapter.notifyDataSetChanged()
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.llNoData.visibility = View.GONE
                    mBinding.ivClearInput.visibility = View.GONE
                } else {
                    mBinding.ivClearInput.visibility = View.VISIBLE
                }

            }

        })
    }

    override fun onPause() {
        super.onPause()
        // History is saved only when the screen is closing, not when it is just paused.
        if (isFinishing) {
            keepToHistory()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun keepToHistory() {
        SPUtils.getInstance().put(HISTORY_SEARCH, GsonUtils.toJson(historyAdapter.dataList))
    }

    private fun getHistoryList(): MutableList<String> {
        val jsonHistory = SPUtils.getInstance().getString(HISTORY_SEARCH, "")
        return if (TextUtils.isEmpty(jsonHistory)) {
            mutableListOf()
        } else {
            // Gson builds the list from the stored JSON array, and the TypeToken keeps the element
            // type as String.
            GsonUtils.fromJson(jsonHistory, object : TypeToken<List<String>>() {}.type)
        }
    }

    private fun search(key: String) {
        // The keyword is sent with the arguments 1 and 50. The request runs on the IO scheduler
        // and its result is handled on the main thread.
        disposables.add(Api.getInstance().service
            .fetchHotlineSearchList(key, 1, 50)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Non-empty results hide the history and no-data views and show the list; setData
                // also receives the keyword.
                val size = it.data.data.size
                if (size > 0) {
                    mBinding.clSearchHistory.visibility = View.GONE
                    mBinding.llNoData.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                    val data = it.data.data
                    searchAdapter.setData(data, key)
                } else {
                    // 数据为空
                    mBinding.clSearchHistory.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.llNoData.visibility = View.VISIBLE
                }
            }, {
                // Failures are only printed, so the visible panels stay as they were.
                it.printStackTrace()
            }))
    }

    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds 15 dp below the last row only. For example, with 20 items only position 19 gets
            // the bottom offset.
            val lastIndex = (parent.adapter?.itemCount ?: 0) - 1
            if (parent.getChildAdapterPosition(view) == lastIndex) {
                outRect.bottom = ConvertUtils.dp2px(15f)
            }
        }

    }
}
