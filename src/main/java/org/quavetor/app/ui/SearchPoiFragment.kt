/*
 * Lets the user pick a place and returns it to the hosting activity as a result. Typing in the
 * header triggers a throttled AMap POI search, optionally limited to the city of the last known
 * location, and the results replace the list. Tapping a result, the current-location row or the
 * no-show row finishes the activity with RESULT_OK. The result Intent carries a "poi" extra except
 * for the no-show row, or for the location row when no fix exists. The shared state is the
 * location and the lastSearchTime and searchLater pair, which together throttle bursts of edits.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.quavetor.app.R
import org.quavetor.app.model.Poi
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.extends_.loge

class SearchPoiFragment : BaseListFragment<Poi>() {
    private lateinit var topView: View
    /**
     * This holds the time the last request was issued, in milliseconds. Its start value of 0 makes
     * the gap huge, so the first search is never delayed.
     */
    private var lastSearchTime: Long = 0
    /**
     * The delayed retry may fire after the view is destroyed, so it checks for the view before
     * searching.
     */
    private val searchLater = Runnable { if (view != null) doSearch() }
    /**
     * This stays null until a fix is known. It supplies the city code for searches and the address
     * for the location row.
     */
    private var location: AMapLocation? = null
    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_search_poi)
    }

    override fun initViews() {
        super.initViews()
        setTitle("获取地点")
        setEmpty(true)
        ToolUtil.setTitleColor(requireView().findViewById(R.id.toolbarTitle))
        ToolUtil.changeDrawableColor(requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        ToolUtil.reSetToolBarBg(requireView().findViewById(R.id.toolbar))
        pagerManger.showContent()
        // A cached fix is used immediately, and only without one is a single location request
        // made.
        location = SyncLocationManager.getInstance().lastLocation
        if (location == null) {
            SyncLocationManager.getInstance().requestOnceLocation(object : SyncLocationManager.OnceLocationListener{
                override fun onSuccess(location: AMapLocation) {
                    // The fix is stored before the view check, so it is kept even if the view is
                    // already gone.
                    this@SearchPoiFragment.location = location
                    if (view == null) return
                    requireView().findViewById<TextView>(R.id.tv_location).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.v_location).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_location).text = "当前位置：" + location.poiName
                }

                // On failure the location stays null, so the location row keeps its layout default
                // and searches carry no city.
                override fun onFail(errorCode: Int) {

                }
            })
        } else {
            requireView().findViewById<TextView>(R.id.tv_location).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.v_location).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_location).text = "当前位置：" + location!!.poiName
        }

    }

    override fun getTopView(): View {
        topView = layoutInflater.inflate(R.layout.header_search_poi, null)
        topView.findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Every edit calls doSearch, which decides whether to search now, later or not at
                // all.
                doSearch()
            }
        })
        // This row returns RESULT_OK with no poi extra.
        topView.findViewById<TextView>(R.id.tv_no_show).setOnClickListener {
            val intent = Intent()
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }

        topView.findViewById<TextView>(R.id.tv_location).setOnClickListener {
            val intent = Intent()
            // Without a fix, this row returns the same result as the no-show row. With a fix, the
            // Poi holds only the address taken from poiName.
            if (location != null) {
                val poi = Poi()
                poi.address = location!!.poiName
                intent.putExtra("poi", poi)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
        return topView
    }

    override fun onViewBind(helper: BaseViewHolder, item: Poi) {
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.tv_address).text = item.address
        itemView.findViewById<TextView>(R.id.tv_address_extra).text = item.addressExtra
        // Tapping a row returns that row's Poi under the "poi" key.
        itemView.setOnClickListener {
            val intent = Intent()
            intent.putExtra("poi", item)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }


    private fun doSearch() {
        // The spinner is shown before the empty check, and the empty branch hides it again.
        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        val searchInfo = requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()
        if (!TextUtils.isEmpty(searchInfo)) {
            val timeGap = System.currentTimeMillis() - lastSearchTime
            // Edits within 300 ms of the last request wait for the rest of the 300 ms, and then
            // the latest text is searched. Example: a request at t=1000 ms, an edit at t=1200 is
            // searched at t=1300, and an edit at t=1350 searches at once.
            requireView().removeCallbacks(searchLater)
            if (timeGap < 300) {
                requireView().postDelayed(searchLater, 300 - timeGap)
                return
            }
            var cityCode = ""
            // The city code comes from the last fix when one is known.
            if (location != null) {
                cityCode = location!!.cityCode
            }
            loge("key: $searchInfo, cityCode：$cityCode")
            val searchQuery = PoiSearch.Query(searchInfo, "", cityCode)
            val poiSearch = PoiSearch(activity, searchQuery)
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                    // The screen may be gone by the time the answer arrives.
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
                    // Each response replaces the whole list, so with several requests in flight,
                    // the last one to arrive wins. A failed search (a code other than AMap's
                    // success, 1000) or one without a list leaves it empty.
                    val pois = if (rCode == 1000) poiResult?.pois else null
                    resetData(convertPoi(pois ?: emptyList()))
                    setEmpty(pois == null || pois.size <= 0)
                }

                override fun onPoiItemSearched(item: PoiItem, rCode: Int) {
                }
            })
            poiSearch.searchPOIAsyn()
            // The throttle is measured from when a request is issued, not from when its answer
            // arrives.
            lastSearchTime = System.currentTimeMillis()
        } else {
            // Empty text clears the list without a request. A pending delayed search still runs,
            // but it rereads the box and lands here again.
            requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
            clearData()
        }
    }


    /**
     * Each AMap item is copied into a Poi. The title becomes the address and the snippet becomes
     * the extra line. latLonPoint is read without a null check.
     */
    private fun convertPoi(pois: List<PoiItem>): List<Poi> {
        val list = ArrayList<Poi>()
        for (poi in pois) {
            val p = Poi()
            p.province = poi.provinceName
            p.city = poi.cityName
            p.district = poi.adName
            p.latitude = poi.latLonPoint.latitude
            p.longitude = poi.latLonPoint.longitude
            p.address = poi.title
            p.setAddressExtra(poi.snippet)
            list.add(p)
        }
        return list
    }


    private fun setEmpty(empty: Boolean) {

    }


}
