/*
 * Shows a service home screen with a row of plate titles on top and a vertical list of plates
 * below, kept in step in both directions, plus a keyword search that swaps the list for a child
 * search fragment. onViewCreated reads an optional plate id and status-bar flag from the
 * "json_parameter" argument, then loadData fetches the plates and builds the titles and adapter
 * over the shared plateList. Tapping the scan icon asks for camera and image permissions and, once
 * all are granted, opens a QR screen looked up by class name. Tapping a service first asks the
 * server whether that service needs authorization and what the user's status is. Depending on the
 * answer, it then navigates to the service, opens login or opens ServiceAuthenticationActivity.
 * Request subscriptions are collected in mDisposables and cleared on detach.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.MoreServiceAdapter;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.CountUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tm_discover.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_discover.widget.LeftIconIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 服务 - 主页
 */

public class TMDiscoverMain6Fragment extends BaseFragment {

    private MagicIndicator magicIndicator;
    /**
     * Null until the first non-empty reply, so ListIndicatorScroll checks it before use.
     */
    private PagerNavigator pagerNavigator;
    private RecyclerView recycler;
    private LinearLayout linearList;
    private MoreServiceAdapter serviceAdapter;
    private ImageView imageScan;
    private int themeColor;
    private EditText editKey;
    /**
     * Keyword of the search fragment now shown, or null while the plate list is showing; lets a
     * repeated identical search return early.
     */
    private String lastKeyword;
    /**
     * Set in onAttach and used by the checkAuthentication callbacks to start activities.
     */
    private Context mContext;

    /**
     * Every request subscription, including those from service taps, is collected here so onDetach
     * can clear them together.
     */
    private Disposables mDisposables = new Disposables();

    /**
     * The adapter, the title navigator and the search fragment all receive this list, and loadData
     * replaces its contents with each non-empty reply.
     */
    private List<Plates.Plate> plateList = new ArrayList<>();
    /**
     * Plate id sent to getIndex; stays 2 unless json_parameter holds a plantId that parses as an
     * int.
     */
    private int mPlateId = 2;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_main6_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TmDevkit.init(getContext());
        CountUtils.upload(getContext());
        magicIndicator = view.findViewById(R.id.magic_indicator);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler.addOnScrollListener(new ListIndicatorScroll());
        linearList = view.findViewById(R.id.plate_list);
        themeColor = ServerConfig.getThemeColor();
        editKey = view.findViewById(R.id.edit_key);
        // Spacer view that the showState flag below can size to the status bar height.
        View viewState = view.findViewById(R.id.view_state);
        imageScan = view.findViewById(R.id.image_scan);

        //解析 json_parameter
        Bundle arguments = getArguments();
        // A missing argument, malformed JSON or non-numeric value ends in the catch below. Because
        // plantId is parsed first, a bad showState still keeps the parsed plate id.
        if (arguments != null) {
            String jsonParameter = arguments.getString("json_parameter");
            try {
                Gson gson = new Gson();
                ServiceConfigResp serviceConfigResp = gson.fromJson(jsonParameter, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    //获取到plant_id
                    mPlateId = Integer.parseInt(serviceConfigResp.plantId);
                    // An empty showState leaves the spacer as the layout defines it. "1" sets its
                    // height to the status bar height and shows it, and any other number hides it.
                    if (!TextUtils.isEmpty(serviceConfigResp.showState)) {
                        int showState = Integer.parseInt(serviceConfigResp.showState);
                        if (showState == 1) {
                            ViewGroup.LayoutParams layoutParams = viewState.getLayoutParams();
                            layoutParams.height = (int) CommonUtils.getStatusBarHeight(view.getContext());
                            viewState.setLayoutParams(layoutParams);
                            viewState.setVisibility(View.VISIBLE);
                        } else {
                            viewState.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //请求列表数据
        loadData();
        initSearch();
    }

    private void initSearch() {
        // Only the release of Enter searches, with trimmed text, so all-blank input acts like
        // clearing; the key press returns false and passes on.
        editKey.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                //搜索
                searchOrBack(editKey.getText().toString().trim());
                return true;
            }
            return false;
        });
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only emptied text acts here; typing does not trigger a search until Enter is
            // released.
            @Override
            public void afterTextChanged(Editable s) {
                //输入清空时移除搜索结果并显示列表
                if (TextUtils.isEmpty(s.toString())) {
                    searchOrBack(null);
                    //切换
                    linearList.setVisibility(View.VISIBLE);
                }
            }
        });

        //扫码前申请相机和存储权限
        imageScan.setOnClickListener(view -> {
            // The list depends on API level. On 33 (TIRAMISU) and later it is camera plus
            // READ_MEDIA_IMAGES; below that it is camera plus read and write external storage.
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // A reason dialog is shown before the system request, and the ask interval of
            // 172800000 ms equals 48 hours.
            PermissionX.with(this)
                    .permissions(permissions)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(requireContext(), getString(R.string.tm_qr_code_function_need_permission), getString(R.string.tm_photo_and_storage)))
                    .setAskInterval(172800000L)
                    .request((allGranted, grantedList, deniedList) -> {
                        // The QR screen is loaded by name at run time; if that class is absent,
                        // the exception is printed and nothing opens.
                        if (allGranted) {
                            try {
                                Intent intent = new Intent(getContext(), Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any denied permission ends here with a short toast and no scan
                            // screen.
                            Toast.makeText(getContext(), getString(R.string.tm_please_open_necessary_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    private void searchOrBack(String keyword) {
        if (lastKeyword != null && TextUtils.equals(keyword, lastKeyword)) {
            LogUtils.i("search", "search same keyword");
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        String fragmentTag = TMDiscoverSearchFragment.class.getName();
        Fragment fragment = childFragmentManager.findFragmentByTag(fragmentTag);
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
        }
        if (!TextUtils.isEmpty(keyword)) {
            lastKeyword = keyword;
            fragment = TMDiscoverSearchFragment.newInstance(plateList, keyword);
            fragmentTransaction.add(R.id.frame_lists, fragment, fragmentTag);
        } else {
            lastKeyword = null;
        }
        //show搜索fragment
        fragmentTransaction.commitAllowingStateLoss();
        //切换
        linearList.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    //请求接口拿到数据后，初始化指示器和列表
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getIndex(mPlateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.plateList.size() > 0) {
                        plateList.clear();
                        plateList.addAll(resp.plateList);
                        initIndicatorAndPager();
                        serviceAdapter = new MoreServiceAdapter(plateList);
                        // Each service tap goes through the server authorization check instead of
                        // opening the service directly.
                        serviceAdapter.setOnItemClickListener(service -> {
                            checkAuthentication(service);
                        });
                        recycler.setAdapter(serviceAdapter);

                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Uses uid 0 when no user is logged in or the user id is empty; otherwise the id string is
     * parsed as the uid. The reply decides the route. If authorization is not required, the
     * service opens. If it is required and uid is 0, the login screen opens. If uid is set, the
     * service opens unless the authorize status is 0, which opens the authentication screen. A
     * failed request is only printed, so the tap does nothing.
     */
    private void checkAuthentication(Plates.Service service) {
        int uid;
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            uid = Integer.parseInt(UserManager.getInstance().getUser().getId());
        } else {
            uid = 0;
        }
        Disposable disposable = Api.getInstance().service.getAuthenticationState(service.serviceId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    //0：不需要认证， 1：需要认证
                    if (state.getData().getAuthorize_required() == 0) {
                        NavigateUtils.navigate(mContext, service);
                    } else {
                        if (uid == 0) {
                            // An implicit intent whose action is the app's package name plus
                            // ".usercenter.login"; for package "com.example.app" the action is
                            // "com.example.app.usercenter.login".
                            Intent intent = new Intent(mContext.getPackageName() + ".usercenter.login");
                            mContext.startActivity(intent);
                        } else {

                            //认证状态 0：未认证
                            if (state.getData().getAuthorize_status() == 0) {
                                // Passes the service's url, thumbnail, id and name, plus the whole
                                // authorization data as JSON, so the next screen has what it needs
                                // to continue.
                                Intent intent = new Intent(mContext, ServiceAuthenticationActivity.class);
                                intent.putExtra("serviceH5", service.url);
                                intent.putExtra("serviceThumbnail", service.thumbnail);
                                intent.putExtra("serviceId", service.serviceId);
                                intent.putExtra("serviceName", service.serviceName);
                                intent.putExtra("authenticationData", new Gson().toJson(state.getData()));
                                mContext.startActivity(intent);
                            } else {
                                NavigateUtils.navigate(mContext, service);
                            }
                        }
                    }
                }, Throwable::printStackTrace);
        // Added to the same collection as the list request, so a reply still pending when onDetach
        // runs is cleared with the rest.
        mDisposables.add(disposable);
    }

    //初始化顶部指示器
    private void initIndicatorAndPager() {
        // The navigator reads the fragment's own plateList, so title index i and list position i
        // name the same plate.
        pagerNavigator = new PagerNavigator(plateList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        magicIndicator.setNavigator(commonNavigator);
        // Each rebuild starts with the first title selected.
        magicIndicator.onPageSelected(0);
    }

    @Override
    public void onDetach() {
        // Clears all collected subscriptions, including pending authorization checks, before
        // detaching.
        mDisposables.clear();
        HistoryManger.getInstance().destroy();
        super.onDetach();
    }

    //顶部自定义指示UI
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<Plates.Plate> categoryList;

        PagerNavigator(List<Plates.Plate> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ChangeSizeTitleView titleView = new ChangeSizeTitleView(context);
            titleView.setNormalColor(Color.parseColor("#6E6E6E"));
            titleView.setSelectedColor(Color.parseColor("#2A2A2A"));
            titleView.setText(categoryList.get(index).plateName);
            // stopScroll ends any running fling first, so it cannot carry the list past the chosen
            // plate. scrollToPositionWithOffset(index, 0) then puts that plate at the top before
            // its title is selected.
            titleView.setOnClickListener(view -> {
                recycler.stopScroll();
                // The cast relies on the LinearLayoutManager set in onViewCreated.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
                magicIndicator.getNavigator().notifyDataSetChanged();
                magicIndicator.onPageSelected(index);
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The indicator is drawn by LeftIconIndicator and does not use the theme color.
            return new LeftIconIndicator(context);
        }

        /**
         * Returns the first index whose plateName equals title, or 0 when none matches; with names
         * [A, B, A] and title A it returns 0.
         */
        private int indexTitle(String title) {
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (TextUtils.equals(categoryList.get(i).plateName, title)) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    //上部标题联动
    private class ListIndicatorScroll extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() > 0) {
                // The first attached child is taken as the top row, and its adapter position
                // selects the plate.
                View topView = recyclerView.getChildAt(0);
                int topViewIndex = recyclerView.getChildAdapterPosition(topView);
                // A row being removed or rebound has no adapter position, so that scroll event is
                // ignored.
                if (topViewIndex == RecyclerView.NO_POSITION) {
                    return;
                }
                // This indexes plateList with an adapter position, so it relies on one row per
                // plate in the same order.
                String plateName = plateList.get(topViewIndex).plateName;
                if (!TextUtils.isEmpty(plateName) && pagerNavigator != null) {
                    int position = pagerNavigator.indexTitle(plateName);
                    // The navigator is refreshed before the matching title is selected, as in the
                    // title click handler.
                    magicIndicator.getNavigator().notifyDataSetChanged();
                    magicIndicator.onPageSelected(position);
                }
            }
        }
    }

}
