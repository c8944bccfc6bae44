/*
 * Runs a paged, pull-to-refresh list of Disclose items, with a header that holds the user's latest
 * item, one hot item and the current column's details, plus a tab strip for switching columns.
 * initViews chooses between two modes: a fixed column when the json_parameter argument carries
 * specID, or a column list fetched through getDiscloseColumn whose tabs set the column. The fields
 * specID, specialColumns, currentSpecialColumnIndex and currentSpecialColumnId, together with the
 * inherited mPageIndex, decide which column and page every request uses. getTopScrollView must run
 * before initViews, because every header lookup reads the lateinit headerView it sets. EventBus
 * handlers update matching items in both the main list and the hot list.
 */
package org.quavetor.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.fc.android.sdk.core.config.Config

import de.hdodenhof.circleimageview.CircleImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.context.AppCache
import org.quavetor.app.context.DiscloseApplication
import org.quavetor.app.context.UserManager
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.CollectStatusChangedEvent
import org.quavetor.app.event.DeleteDiscloseSuccessEvent
import org.quavetor.app.event.DislikedEvent
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.util.ShareUtils
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.util.ViewBinder
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.app.widget.NoSpaceTextView
import org.quavetor.app.widget.ScaleTransitionPagerTitleView
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage

open class DiscloseHomeFragment : BaseListFragment<Disclose>() {
    /**
     * -1 means no column has been chosen yet; once set, getDiscloseColumn uses it to find the same
     * column again after the column list is reloaded.
     */
    internal var currentSpecialColumnId = -1
    /**
     * Position in specialColumns of the selected tab. It is only meaningful while specialColumns
     * is non-empty, and it falls back to 0 when the remembered id is no longer in a reloaded list.
     */
    internal var currentSpecialColumnIndex = 0
    /**
     * Assigned only in getTopScrollView; any header lookup made before that throws an
     * uninitialized-property error.
     */
    private lateinit var headerView: View
    /**
     * Created in initViews; getHotDiscloses fills it with at most one item.
     */
    private lateinit var hotAdapter: BaseQuickAdapter<Disclose, BaseViewHolder>
    /**
     * Column id passed to the config, newest and hot requests. It comes either from the
     * json_parameter argument or from getDiscloseColumn and tab clicks. Once it is non-empty,
     * onRefresh uses it directly and no longer reloads the column list.
     */
    internal var specID: String? = null
    /**
     * Replaced as a whole by each non-empty column fetch; the tab titles and
     * currentSpecialColumnIndex follow its order.
     */
    internal var specialColumns = ArrayList<SpecialColumn>()


    override fun getItemParams(): ItemParams =
        ItemParams(R.layout.item_disclose)

    override fun getLayoutId(): Int = R.layout.layout_home_list

    /**
     * Both initialisers run before super.onCreate; the application init is skipped if the fragment
     * has no activity yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        HostDrawable.initModel(context)
        activity?.let {
            DiscloseApplication.init(it.application)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the toolbar, header, hot list and refresh listener, then starts the first loads. Which
     * loads run depends on whether specID arrived in the arguments. It relies on headerView
     * already being inflated.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        setTitle("搜索内容")
        ToolUtil.setTitleColor(requireView().findViewById<TextView>(R.id.toolbarTitle))
        // The publish button's background has to be a GradientDrawable, or this cast throws; it is
        // recoloured with the theme colour and assigned back.
        val background = requireView().findViewById<ImageView>(R.id.ivPublishDisclose).background as GradientDrawable
        background.setColor(Config.getInstance().themeColor)
        requireView().findViewById<ImageView>(R.id.ivPublishDisclose).background = background
        ToolUtil.reSetToolBarBg(requireView().findViewById<Toolbar>(R.id.toolbar))

        // A non-empty "title" argument replaces the default title set above; a missing or empty
        // one leaves the default.
        val args = arguments
        if (args != null) {
            if (args.containsKey("title")) {
                val title = args.getString("title")
                if (!TextUtils.isEmpty(title))
                    setTitle(title!!)
            }
        }
        // Content is shown at once rather than after the first response.
        pagerManger.showContent()

        // json_parameter is parsed as a JSON object, and only its specID key is read, as a string.
        // When present, it fixes the fragment to that column and fetches its config right away,
        // before the mode branches below.
        val json = arguments
        if (json != null) {
            val jsonParmeterString = requireArguments().getString("json_parameter")
            if (!jsonParmeterString.isNullOrEmpty()){
                val jsonParmeter: JsonObject = Gson().fromJson(jsonParmeterString,JsonObject::class.java)
                if (jsonParmeter.has("specID")){
                    specID = jsonParmeter.get("specID").asString
                    specialConfig()
                }
            }
        }

        ToolUtil.setImageColor(requireView().findViewById<ImageView>(R.id.ivHomeSearch))

        ToolUtil.setImageColor(requireView().findViewById<ImageView>(R.id.ivHomeNotification))

        ToolUtil.setImageColor(requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo))

        requireView().findViewById<ImageView>(R.id.ivPublishDisclose).setOnClickListener {
            createDisClose()
        }
        requireView().findViewById<ImageView>(R.id.image_create).setOnClickListener {
            createDisClose()
        }
        requireView().findViewById<LinearLayout>(R.id.llSearchDisclose).setOnClickListener {
            context?.let {
                SingleFmActivity.start(it, SearchDiscloseFragment::class.java)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivHomeNotification).setOnClickListener {
            checkLogin(activity) {
                context?.let {
                    SingleFmActivity.start(it, DiscloseDynamicFragment::class.java)
                }

            }
        }
        // One-off location request with a null callback; nothing here uses the result.
        SyncLocationManager.getInstance().requestOnceLocation(null)

        //界面头部
        headerView.findViewById<TextView>(R.id.tv_my_disclose).setOnClickListener {
            checkLogin(activity) {
                //我的爆料
                val intent: Intent = Intent(headerView.context, DiscloseJavaActivity::class.java)
                intent.putExtra("specID",specID)
                intent.putExtra("disclose_type","mydisclose")
                startActivity(intent)
            }
        }
        // Opens the hot list for the fixed specID if there is one, otherwise for the selected
        // column. With neither a specID nor any loaded columns, the tap does nothing.
        headerView.findViewById<NoSpaceTextView>(R.id.tv_hot).setOnClickListener {
            if (specID.isNullOrEmpty()){
                if (specialColumns.isNotEmpty()) {
                    SingleFmActivity.start(
                        headerView.context,
                        DiscloseListFragment::class.java,
                        DiscloseListFragment.getBundle(
                            DiscloseListFragment.TYPE_HOT,
                            specialColumns[currentSpecialColumnIndex].id.toString()
                        )
                    )
                }
            }else{
                SingleFmActivity.start(
                    headerView.context,
                    DiscloseListFragment::class.java,
                    DiscloseListFragment.getBundle(
                        DiscloseListFragment.TYPE_HOT,
                        specID!!
                    )
                )
            }
        }
        // Same target and same fallbacks as the hot title above.
        headerView.findViewById<ImageView>(R.id.image_next).setOnClickListener {
            if (specID.isNullOrEmpty()){
                if (specialColumns.isNotEmpty()) {
                    SingleFmActivity.start(
                        headerView.context,
                        DiscloseListFragment::class.java,
                        DiscloseListFragment.getBundle(
                            DiscloseListFragment.TYPE_HOT,
                            specialColumns[currentSpecialColumnIndex].id.toString()
                        )
                    )
                }
            }else{
                SingleFmActivity.start(
                    headerView.context,
                    DiscloseListFragment::class.java,
                    DiscloseListFragment.getBundle(
                        DiscloseListFragment.TYPE_HOT,
                        specID!!
                    )
                )
            }
        }
        // Nested scrolling is turned off, so drags inside the header list scroll the outer list
        // instead.
        headerView.findViewById<RecyclerView>(R.id.rv_hot).isNestedScrollingEnabled = false
        headerView.findViewById<RecyclerView>(R.id.rv_hot).layoutManager = LinearLayoutManager(activity)
        // Hot rows use the same layout and binder as the main list, so both look and react alike.
        hotAdapter = object : BaseQuickAdapter<Disclose, BaseViewHolder>(R.layout.item_disclose) {
            override fun convert(helper: BaseViewHolder, item: Disclose) {
                ViewBinder.bindDiscloseView(helper, item, this@DiscloseHomeFragment)
            }
        }
        headerView.findViewById<RecyclerView>(R.id.rv_hot).adapter = hotAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request; the failure branch in
                // getNewestDiscloses steps it back.
                mPageIndex += 1
                if (specID.isNullOrEmpty()){
                    if (specialColumns.isNotEmpty()) {
                        getNewestDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    }
                }else{
                    getNewestDiscloses(specID!!)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                // Without a specID, the whole chain restarts from the column list, which then
                // loads the newest and hot items. With a specID, the three header and list loads
                // run directly for that column.
                if (specID.isNullOrEmpty()){
                    getDiscloseColumn()
                }else{
                    getNewestDiscloses(specID!!)
                    getMyDiscloses()
                    getHotDiscloses(specID!!)
                }
            }

        })

        // Column-list mode shows the tab strip and the header's column block; fixed-column mode
        // hides both.
        if (specID.isNullOrEmpty()) {
            requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.VISIBLE

            // The column list is only requested after the config callback returns. The logo falls
            // back to the bundled drawable when the config or its logo is null, or when loading
            // fails.
            AppCache.getConfig { result ->
                getDiscloseColumn()
                context?.let {
                    Glide.with(it)
                        .load(result?.logo)
                        .apply(RequestOptions().fallback(R.drawable.ic_disclose_logo).placeholder(R.drawable.ic_disclose_logo).error(R.drawable.ic_disclose_logo))
                        .into(requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo))
                }
            }
        }else {
            requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.GONE
            // In fixed-column mode the first data loads also wait for the config callback, and
            // they run after the logo request is queued.
            AppCache.getConfig { result ->
                context?.let {
                    Glide.with(it)
                        .load(result?.logo)
                        .apply(RequestOptions().fallback(R.drawable.ic_disclose_logo).placeholder(R.drawable.ic_disclose_logo).error(R.drawable.ic_disclose_logo))
                        .into(requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo))
                }

                getNewestDiscloses(specID!!)
                getMyDiscloses()
                getHotDiscloses(specID!!)
            }
        }
    }

    /**
     * Fetches the column config for specID, using an empty string when it is null. On success,
     * setConfig applies the publish-button layout, the config is stored as JSON under
     * "config_key", and the header labels and icons are filled, with built-in defaults where a
     * field is blank. On failure, the floating publish layout is made visible.
     */
    internal fun specialConfig() {
        request(CommApi.getSpecialConfig(specID?:""), childFragmentManager, {specialConfig ->
            if (specialConfig != null) {
                setConfig(specialConfig)
                // The whole config object is serialised, so later readers of "config_key" get
                // every field, not just those used here.
                var configJson = Gson().toJson(specialConfig).toString()
                SharedPreferencesUtils(context).saveString("config_key",configJson)
                if (!TextUtils.isEmpty(specialConfig.name_as)) {
                    headerView.findViewById<TextView>(R.id.tv_my_disclose_tip).text = specialConfig.name_as
                }else{
                    headerView.findViewById<TextView>(R.id.tv_my_disclose_tip).text = "我的报料"
                }
                context?.let {
                    Glide.with(it)
                        .load(specialConfig.icon)
                        .apply(
                            RequestOptions().error(R.drawable.ic_info)
                                .placeholder(R.drawable.ic_info)
                                .fallback(R.drawable.ic_info)
                        )
                        .into(headerView.findViewById<ImageView>(R.id.iv_my_disclose_tip))
                }

                // Each label falls back to a fixed default when its config field is null or empty.
                if (!TextUtils.isEmpty(specialConfig.hot_palte_as)) {
                    requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = specialConfig.hot_palte_as
                }else{
                    requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = "热门"
                }

                if (!TextUtils.isEmpty(specialConfig.new_plate_as)) {
                    requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = specialConfig.new_plate_as
                }else{
                    requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = "最新"
                }
                context?.let {
                    Glide.with(it)
                        .load(specialConfig.dynamic_icon)
                        .apply(
                            RequestOptions().error(R.drawable.ic_notification)
                                .placeholder(R.drawable.ic_notification)
                                .fallback(R.drawable.ic_notification)
                        )
                        .into(requireView().findViewById<ImageView>(R.id.ivHomeNotification))
                }

                // The share button is shown only when is_share equals 1; any other value hides it.
                // The click shares the config's title, intro, URL and logo.
                if (specialConfig.is_share == 1) {
                    requireView().findViewById<ImageView>(R.id.image_share).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.image_share).setOnClickListener {
                        ShareUtils.share(activity, specialConfig.title, specialConfig.intro, specialConfig.share_url, specialConfig.logo)
                    }

                } else {
                    requireView().findViewById<ImageView>(R.id.image_share).visibility = View.GONE
                }
            }
        }, {
            it.printStackTrace()
            requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose).visibility = View.VISIBLE
        })
    }

    /**
     * Behind the login check, opens the activity in "create" mode for the current specID. It is
     * shared by the floating button, the create image and the header publish controls.
     */
    private fun createDisClose() {
        checkLogin(activity) {
            val intent = Intent(context, DiscloseJavaActivity::class.java)
            intent.putExtra("disclose_type","create")
            intent.putExtra("specID",specID)
            startActivity(intent)
        }
    }

    /**
     * Reloads the header's "my" row each time the fragment resumes, so an item created in the
     * opened activity shows on return. It reads headerView, so it also depends on getTopScrollView
     * having run.
     */
    override fun onResume() {
        super.onResume()
        getMyDiscloses()
    }

    /**
     * Inflates the header without a parent, tints its title, icons and share image with the theme
     * colour, and keeps it in headerView before handing it to the base list.
     */
    override fun getTopScrollView(): View? {
        val header = layoutInflater.inflate(R.layout.header_disclose_home, null)
        header.findViewById<TextView>(R.id.tv_my_disclose_tip)
            .setTextColor(AppUtil.themeColor)
        CommUtils.changeDrawableColor(
                header.findViewById<ImageView>(R.id.iv_hot).drawable,
                Config.getInstance().themeColor
                )
        CommUtils.changeDrawableColor(
                header.findViewById<ImageView>(R.id.iv_new).drawable,
                Config.getInstance().themeColor
                )

        ToolUtil.setImageThemeColor(header.findViewById<ImageView>(R.id.iv_my_disclose_tip))
        ToolUtil.setImageThemeColor(header.findViewById<ImageView>(R.id.image_share))
        headerView = header
        return header
    }

    /**
     * Main-list rows use the same binder as the hot list, with this fragment passed along.
     */
    override fun onViewBind(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, this)
    }

    /**
     * Fetches all columns, keeps the previously selected one when it still exists, builds the
     * tabs, and starts the newest and hot loads for the selection. It then sets specID and fetches
     * that column's config. For example, with ids [5, 8, 9] and a remembered id of 8, the index
     * becomes 1; if 8 is missing, the index becomes 0.
     */
    private fun getDiscloseColumn() {
        val columns = ArrayList<String>()
        request(CommApi.getSpecialColumns(),childFragmentManager , {
            // An empty response only shows a toast; the old columns, tabs and selection stay as
            // they were.
            if (it.isNotEmpty()) {
                this.specialColumns.clear()
                this.specialColumns.addAll(it!!)
                for (column in it) {
                    columns.add(column.short_title)
                }

                // Without a remembered id, the current index is kept as is; at first load that is
                // 0.
                if (currentSpecialColumnId != -1) {
                    val index = this.specialColumns.indexOfFirst { column -> column.id == currentSpecialColumnId }
                    currentSpecialColumnIndex = if (index >= 0) index else 0
                }
                // Order matters: the navigator must exist before onPageSelected can highlight a
                // tab. currentSpecialColumnId is stored so that the next reload can find the same
                // column.
                if (specialColumns.size > 0) {
                    showSpecialColumnInfo(this.specialColumns[currentSpecialColumnIndex])
                    initSpecialColumnTab(columns)
                    currentSpecialColumnId = this.specialColumns[currentSpecialColumnIndex].id

                    getNewestDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    getHotDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    requireView().findViewById<MagicIndicator>(R.id.magic_disclose).onPageSelected(currentSpecialColumnIndex)
                    specID = specialColumns[currentSpecialColumnIndex].id.toString()
                    specialConfig()
                }
                // A single column hides the tab strip. Two or more show both the strip and the
                // header's column block.
                if (specialColumns.size == 1){
                    requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.GONE
                }else{
                    requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.VISIBLE
                    headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.VISIBLE
                }
            }else {
                ToastUtil.showToast("暂无分类")
            }
        },{
            ToastUtil.showToast(it.message)
        })

    }

    /**
     * The logo loads only while the fragment has a context; the name and intro texts are set
     * either way, with a fixed prefix before the intro.
     */
    internal fun showSpecialColumnInfo(specialColumn: SpecialColumn) {
        context?.let {
            val ivSpecialColumnLogo = headerView.findViewById<CircleImageView>(R.id.ivSpecialColumnLogo)
            ivSpecialColumnLogo.let {ivSpecialColumnLogo ->
                loadImage(ivSpecialColumnLogo, it, specialColumn.logo, HostDrawable.getImageDefault(), true, 45, false)
            }
        }
        headerView.findViewById<TextView>(R.id.tvSpecialColumnName).text = specialColumn.title
        headerView.findViewById<TextView>(R.id.tvSpecialColumnIntro).text = "简介：" + specialColumn.intro
    }

    /**
     * Builds the tab navigator from the title list, which follows the order of specialColumns, so
     * a tab's index also indexes specialColumns.
     */
    private fun initSpecialColumnTab(titleDataList: ArrayList<String>) {
        val navigator = CommonNavigator(activity)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333033)
                simplePagerTitleView.selectedColor =  Config.getInstance().themeColor
                simplePagerTitleView.textSize = 18f

                simplePagerTitleView.text = titleDataList[index]
                simplePagerTitleView.setOnClickListener {
                    // The index, id and specID are updated before anything is requested.
                    // autoRefresh then fires onRefresh, and because specID is now set, it reloads
                    // the newest, my and hot items for the tapped column without refetching the
                    // column list.
                    currentSpecialColumnIndex = index
                    currentSpecialColumnId = specialColumns[index].id
                    specID = specialColumns[index].id.toString()
                    specialConfig()
                    showSpecialColumnInfo(specialColumns[index])
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()

                    // Moves the selected state to the tapped tab and rebuilds the title views so
                    // their colours update.
                    navigator.onPageSelected(index)
                    navigator.notifyDataSetChanged()
                }
                return simplePagerTitleView
            }

            // No indicator is drawn under the tabs; only the title colour and scale mark the
            // selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_disclose).navigator = navigator
    }

    /**
     * The row is always made visible. A logged-out user gets empty text and no request; otherwise
     * the text is the first returned item's burst_content, or empty when none come back.
     */
    private fun getMyDiscloses() {
        headerView.findViewById<LinearLayout>(R.id.ll_my_discloses).visibility = View.VISIBLE
        if (!UserManager.isLogined()) {
            headerView.findViewById<TextView>(R.id.tv_my_disclose).text = ""
            return
        }
        request(CommApi.getMyDiscloses(), {
            if (it.isNotEmpty()) {
                headerView.findViewById<TextView>(R.id.tv_my_disclose).text = it!![0].burst_content
            } else {
                headerView.findViewById<TextView>(R.id.tv_my_disclose).text = ""
            }
        })
    }

    /**
     * Only the first hot item is kept, through take(1); an empty response clears the hot list.
     */
    private fun getHotDiscloses(special_column_id: String) {
        request(CommApi.getHotDiscloses(special_column_id), {
            if (it.isNotEmpty()) {
                hotAdapter.replaceData(it!!.take(1))
            } else {
                hotAdapter.replaceData(ArrayList())
            }
        },{
            ToastUtil.showToast(it.message)
        })
    }

    /**
     * Requests page mPageIndex of the given column. Both refresh and load-more spinners are
     * stopped, since either may have started the request. A non-empty page is handed to putData,
     * and paging stops when it holds fewer than PAGE_SIZE items. For example, with a size of 20, a
     * 7-item page ends paging and a 20-item page does not.
     */
    private fun getNewestDiscloses(special_column_id: String) {
        request(CommApi.getNewestDiscloses(mPageIndex, special_column_id), {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            if (it.isNotEmpty()) {
                putData(it!!)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(it.size < CommConstants.PAGE_SIZE)
            } else {
                // An empty first page clears the whole list; any empty response stops further
                // paging.
                if (mPageIndex == CommConstants.PAGE_START) clearData()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(true)
            }
        },{
            // On failure the spinners stop and the failed page is asked for again next time; the
            // list keeps its current items.
            if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        })
    }

    /**
     * Chooses where the publish control sits. "leftTop" puts it in the header row and hides the
     * floating controls. Any other position, including null, uses the floating controls and hides
     * the header ones. In either layout, a non-empty send_button_logo replaces the default camera
     * look.
     */
    @SuppressLint("ResourceType")
    private fun setConfig(specialConfig: SpecialColumn) {
        if ("leftTop" == specialConfig?.button_position) {
            if (!TextUtils.isEmpty(specialConfig?.send_button_logo)) {
                val requestOptions = RequestOptions.placeholderOf(R.drawable.zg_camera)
                    .error(R.drawable.zg_camera)
                if (activity != null) {
                    Glide.with(activity!!)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(specialConfig?.send_button_logo).into(requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head))
                }
                // With a custom logo, the circle background and camera overlay are removed, so
                // only the loaded image shows.
                requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).background = null
                requireView().findViewById<ImageView>(R.id.imageCamera_head).visibility = View.GONE
            }else{
                // Clears a logo left from an earlier column, since setConfig runs again on each
                // column switch.
                requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).setImageBitmap(null)
                requireView().findViewById<ImageView>(R.id.imageCamera_head).visibility = View.VISIBLE
                // An existing background is recoloured in place. Otherwise a mutated copy of
                // bg_grey_circle is tinted, so the tint does not reach other users of that
                // drawable resource.
                if (requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).background != null) {
                    val background = requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).background as GradientDrawable
                    background.setColor(Config.getInstance().themeColor)
                    requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).background = background
                }else{
                    val background =resources.getDrawable(R.drawable.bg_grey_circle).mutate() as GradientDrawable
                    background.setColor(Config.getInstance().themeColor)
                    requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head).background = background
                }
            }

            // The label falls back to a fixed text when button_desc is null or empty.
            if (!TextUtils.isEmpty(specialConfig.button_desc)) {
                requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).text = specialConfig!!.button_desc
            }else{
                requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).text = "我要报料"
            }
            requireView().findViewById<View>(R.id.relate_PublishDisclose_head).setOnClickListener {
                createDisClose()
            }
            requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).setOnClickListener {
                createDisClose()
            }
            requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).setTextColor(Config.getInstance().themeColor)

            requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.relate_PublishDisclose_head).visibility = View.VISIBLE

            requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.image_create).visibility = View.GONE
        }else{
            // A custom logo goes on image_create and hides the floating layout; without one, the
            // floating layout shows and image_create is hidden.
            if (!TextUtils.isEmpty(specialConfig?.send_button_logo)) {
                val requestOptions = RequestOptions.placeholderOf(R.drawable.zg_camera)
                    .error(R.drawable.zg_camera)

                if (activity != null) {
                    Glide.with(activity!!).load(specialConfig?.send_button_logo).apply(requestOptions).into(requireView().findViewById<ImageView>(R.id.image_create))
                }
                requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.image_create).visibility = View.VISIBLE
            }else{
                requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.image_create).visibility = View.GONE
            }
            requireView().findViewById<View>(R.id.relate_PublishDisclose_head).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_publishDisclose_head).visibility = View.GONE
        }
    }

    /**
     * Finds the first item with the event's news_id in each list, marks it liked and redraws that
     * row. mAdapter positions are taken as one ahead of mData indexes, while hotAdapter positions
     * match its data directly. When no item matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun likedEvent(event: LikedEvent) {
        mData.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseLiked(it)
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseLiked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    /**
     * Mirrors likedEvent, but marks the matching item as disliked, with the same position rules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun dislikedEvent(event: DislikedEvent) {
        mData.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseDisliked(it)
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseDisliked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    /**
     * The index is read before removal, because the item is no longer findable afterwards. The
     * main list again uses the one-ahead position, and the hot list uses its own index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun deleteSuccessEvent(event: DeleteDiscloseSuccessEvent) {
        mData.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            val index = mData.indexOf(it)
            mData.remove(it)
            mAdapter.notifyItemRemoved(index + 1)
        }
        hotAdapter.data.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            val index = hotAdapter.data.indexOf(it)
            hotAdapter.data.remove(it)
            hotAdapter.notifyItemRemoved(index)
        }
    }

    /**
     * Copies only collectionStatus from the event's item onto the matching item in each list, then
     * redraws those rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun collectStatusChangedEvent(event: CollectStatusChangedEvent) {
        mData.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            it.collectionStatus = event.disclose.collectionStatus
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.firstOrNull { it.news_id == event.disclose.news_id }?.let {
            it.collectionStatus = event.disclose.collectionStatus
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }
}
