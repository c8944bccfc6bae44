package com.ixnevex.fc.usercenter.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.ixnevex.fc.android.sdk.core.CustomPXDialog
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.BottomMenuAdapter
import com.ixnevex.fc.usercenter.base.BaseFragment
import com.ixnevex.fc.usercenter.databinding.UFragmentHomeBinding
import com.ixnevex.fc.usercenter.databinding.UPopupwindowMatrixLayoutBinding
import com.ixnevex.fc.usercenter.entity.Feed
import com.ixnevex.fc.usercenter.entity.HomeHeadData
import com.ixnevex.fc.usercenter.entity.Item
import com.ixnevex.fc.usercenter.entity.LoadMatrix
import com.ixnevex.fc.usercenter.entity.LoginEvent
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.NavigateUtils
import com.ixnevex.fc.usercenter.entity.UpdateHeadBg
import com.ixnevex.fc.usercenter.utils.SaasConfig
import com.ixnevex.fc.usercenter.vb.BannerViewDelegate
import com.ixnevex.fc.usercenter.vb.GridViewDelegate
import com.ixnevex.fc.usercenter.vb.HomeHeadViewDelegate
import com.ixnevex.fc.usercenter.vb.MiniImageViewDelegate
import com.ixnevex.fc.usercenter.vb.TileViewDelegate
import com.ixnevex.fc.usercenter.vm.HomeViewModel
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.engine.impl.GlideEngine
import com.pelnelix.ventures.devkit.TmDevkit
import com.pelnelix.ventures.devkit.utils.UserCenterUploadUtils

import kotlinx.coroutines.launch

import me.bravanex.android.permission.PermissionX
import me.bravanex.android.permission.strategy.ReasonStrategy
import me.bravanex.android.router.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    private lateinit var binding: UFragmentHomeBinding
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    private var menuResp: MenuResp? = null
    private val adapter = MultiTypeAdapter()
    private var popupWindow: PopupWindow? = null
    private val onLoginListener: (User) -> Unit = {
        refreshHead()
        // a member who signs in after the tab was made gets the unread badge too
        lifecycleScope.launch { refreshMsgNum(viewModel.getNoReadMessge()?.allCount ?: 0, adapter.items) }
        menuResp = null
        menuDataList.clear()
    }
    private val logoutListener = OnLogoutListener {
        // the head shows no member and no unread count of the member who left (a new item: its grid redraws it)
        (adapter.items.firstOrNull() as? HomeHeadData)?.feed?.let { feed ->
            feed.list = feed.list?.map { if (it.msgNum > 0) it.copy(msgNum = 0) else it }?.toMutableList()
        }
        refreshHead()
        menuResp = null
        menuDataList.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UFragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()

        UserManager.instance.addOnLoginListener(onLoginListener)
        UserManager.instance.addOnLogoutListener(logoutListener)

        TmDevkit.init(view.context)

        EventBus.getDefault().register(this)

        if (!UserCenterUploadUtils.getInstance().isInitliza) {
            UserCenterUploadUtils.getInstance().init(requireActivity().applicationContext)
        }
        lifecycleScope.launch {
            val homePageData = viewModel.getHomePageData()
            if (homePageData.isNotEmpty()) {
                adapter.items = homePageData
            }
            binding.recyclerView.adapter = adapter

            viewModel.appConfigs()
            if (TextUtils.isEmpty(SaasConfig.saasDomain).not() &&
                UserManager.instance.getUser() != null
            ) {
                val data = viewModel.getNoReadMessge()
                val noReadCount = data?.allCount ?: 0
                refreshMsgNum(noReadCount, homePageData)
                queryHead()
            }
        }
    }

    private fun refreshMsgNum(noReadCount: Int, homePageData: List<Any>) {
        if (noReadCount > 0) {
            val index = homePageData.indexOfFirst {
                val messageItem = when (it) {
                    is HomeHeadData -> {
                        findMessageItem(it.feed)
                    }

                    is Feed -> {
                        if ("grid" == it.type) findMessageItem(it) else null
                    }

                    else -> {
                        null
                    }
                }

                if (messageItem == null) {
                    false
                } else {
                    messageItem.msgNum = noReadCount
                    // a new item in a new list too: a full rebind (a head redraw merged with this one) submits it to the grid
                    val feed = (it as? HomeHeadData)?.feed ?: it as Feed
                    feed.list = feed.list?.map { item -> if (item === messageItem) item.copy() else item }?.toMutableList()
                    true
                }
            }
            if (index != -1) {
                adapter.notifyItemChanged(index, "refreshMsg")
            }
        }
    }

    private fun findMessageItem(feed: Feed?): Item? {
        return feed?.list?.find {
            it.params?.androidUrl == "/user/activity/message"
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            queryHead()
        }
    }

    private suspend fun queryHead() {
        val userDynamicInfo = viewModel.getUserDynamicInfo()
        val items = adapter.items
        if (userDynamicInfo != null && items.isNotEmpty()) {
            (items[0] as? HomeHeadData)?.apply {
                showPoint = userDynamicInfo.point
                showLevel = userDynamicInfo.level
                medalList = userDynamicInfo.medalList
            }
        }
        refreshHead()
    }

    private fun refreshHead() {
        if (adapter.items.isNotEmpty()) {
            adapter.notifyItemChanged(0, "")
        }
    }

    private fun initAdapter() {
        adapter.register(String::class.java, TileViewDelegate())
        adapter.register(HomeHeadViewDelegate())
        adapter.register(Feed::class)
            .to(
                GridViewDelegate(),
                MiniImageViewDelegate(),
                BannerViewDelegate()
            )
            .withLinker { _, item ->
                when (item.type) {
                    "mini_image" -> 1
                    "banner" -> 2
                    else -> 0
                }
            }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserManager.instance.removeOnLoginListener(onLoginListener)
        UserManager.instance.removeOnLogoutListener(logoutListener)
        EventBus.getDefault().unregister(this)
    }

    private var menuDataList: ArrayList<MenuResp.MenuData> = ArrayList()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadMatrix(loadMatrix: LoadMatrix) {
        if (menuResp != null) {
            if (menuDataList.size < 2) {
                loadMediaConfig()
            } else {
                handleData()
            }
        } else {
            loadMediaConfig()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        menuResp = null
        menuDataList.clear()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHeadbg(event: UpdateHeadBg) {
        refreshHead()
    }

    private val popupBinding by lazy { UPopupwindowMatrixLayoutBinding.inflate(layoutInflater) }


    private fun loadMediaConfig() {
        lifecycleScope.launch {
            menuResp = viewModel.getUserMatrixMenu()
            menuResp?.menuDataList?.let { list ->
                if (list.isNotEmpty()) {
                    menuDataList.clear()
                    menuDataList.addAll(list)
                    val menuData = MenuResp.MenuData()
                    menuData.type = -1
                    menuData.title = "个人中心"

                    menuDataList.add(menuData)

                }
            }

            handleData()
        }
    }

    private fun handleData() {
        if (menuDataList.size > 1) {
            showPopupWindow()
        }
    }

    /**
     * 弹出PopupWindow
     */
    private fun showPopupWindow() {
        val layoutManager = GridLayoutManager(context, 5)
        popupBinding.recycler.layoutManager = layoutManager
        val popupAdapter = BottomMenuAdapter(menuDataList)
        popupBinding.recycler.adapter = popupAdapter
        popupAdapter.setOnItemClickListener(object : BottomMenuAdapter.OnItemClickListener {
            override fun OnItemListener(position: Int) {
                popupWindowClick(position)
                popupWindow?.dismiss()
            }
        })
        popupWindow = PopupWindow(
            popupBinding.root,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        popupWindow?.isOutsideTouchable = true
        //表示弹出窗口是可以聚焦的
        popupWindow?.isFocusable = true
        //设置退出监听
        popupWindow?.setOnDismissListener { setBackgroundAlpha(1.0f) }
        setBackgroundAlpha(0.4f)
        popupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = requireActivity().window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        requireActivity().window.attributes = lp
    }

    private fun popupWindowClick(position: Int) {
        // 如果用户没有登录，需要先进行登录
        if (UserManager.instance.getUser() == null) {
            Router.build("/user/activity/login").start(requireActivity())
        } else {
            if (menuDataList.get(position).type == 11) {
                if (TextUtils.equals("问政", menuDataList.get(position).title)) {
                    NavigateUtils.navigateMedia(requireContext(), "qa_politic")
                } else {
                    NavigateUtils.navigateMedia(requireContext(), "QA_type")
                }
                popupWindow?.dismiss()
                return
            }
            if (menuResp?.identity == 0) {
                NavigateUtils.navigateAsset(requireContext())
                popupWindow?.dismiss()
                return
            }

            if (menuResp?.effect == 0) {
                Toast.makeText(
                    requireContext(),
                    getContext()?.getString(R.string.u_current_account_is_freeze),
                    Toast.LENGTH_SHORT
                ).show()
                popupWindow?.dismiss()
                return
            }
            when (menuDataList[position].type) {
                1 -> NavigateUtils.navigateMedia(requireContext(), "article_type")
                2 -> NavigateUtils.navigatePic(requireContext())
                4 -> {
                    val permissionList: MutableList<String> = ArrayList()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
                    } else {
                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }

                    PermissionX.with(this)
                        .permissions(permissionList)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(
                            CustomPXDialog(
                                requireContext(),
                                mContext.getString(R.string.u_apply_storage_permission_hint),
                                mContext.getString(R.string.u_storage)
                            )
                        )
                        .setAskInterval(172800000L)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                val map: MutableMap<String, String> = HashMap()
                                map["class_type"] = "video_type"
                                Matisse.from(this)
                                    .choose(MimeType.ofVideo())
                                    .showSingleMediaType(true)
                                    .countable(false)
                                    .maxSelectable(1)
                                    .imageEngine(GlideEngine())
                                    .setTurnToClass("com.ixnevex.matrixnum.ui.activity.PostMediaActivity")
                                    .setKeyValues(map)
                                    .forResult(100)
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getContext()?.getString(R.string.u_please_access_necessary_permission),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                }

                6 -> NavigateUtils.navigateLive(requireContext(), "live_type", menuResp?.matrix_id ?: 0)
                10 -> NavigateUtils.navigateShort(requireContext())
                -1 -> {
                    NavigateUtils.navigatePersonMatrix(requireContext(), menuResp?.matrix_id ?: 0)
                }

                99 -> NavigateUtils.navigateManuscript(requireContext())
            }
        }
    }
}
