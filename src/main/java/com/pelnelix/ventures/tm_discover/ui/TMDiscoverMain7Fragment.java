/*
 * Shows a discovery screen with an editable grid of pinned home services above a vertical list of
 * service plates, a tab indicator kept in step with that list, a keyword search box and a QR scan
 * button. onViewCreated fetches the pinned list for the plate and user, and when that request
 * ends, with success or error, loadData fetches the plate index and builds the tab navigator and
 * the plate adapter. That adapter shares the pinned list by reference. Tapping any service asks
 * the server for its authorization state before jump opens it. Edit mode shows add and minus
 * markers on both adapters; Save posts the pinned ids, while Cancel restores a snapshot and
 * refetches.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.event.GotoEZhouH5Event;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.HomeServiceListAdapter;
import com.pelnelix.ventures.tm_discover.adapter.MoreServiceAdapter7;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.CountUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.SaveHomeServiceBean;
import com.pelnelix.ventures.tm_discover.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tm_discover.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_discover.widget.LeftIconIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns all list state for the screen; the pinned list and the plate list are shared with the
 * adapters rather than copied, so changes here are seen by them.
 */
public class TMDiscoverMain7Fragment extends BaseFragment {

    private MagicIndicator magicIndicator;
    private PagerNavigator pagerNavigator;
    private RecyclerView recycler;

    /**
     * Collects the fetch, plate-index and authorization subscriptions so onDetach can cancel them
     * together.
     */
    private Disposables mDisposables = new Disposables();
    /**
     * One list instance for the fragment's life. ListIndicatorScroll indexes it by the adapter
     * position of the top row, which relies on the plate adapter having one row per plate.
     */
    private List<Plates.Plate> plateList = new ArrayList<>();
    private LinearLayout linearList;

    private EditText editKey;
    private ImageView imageScan;

    private int themeColor;
    /**
     * Key of the search fragment now shown, or null while the plate list is shown; searchOrBack
     * uses it to ignore a repeated submit of the same key.
     */
    private String lastKeyword;

    private Context mContext;

    private RecyclerView recyclerHomeService;
    private LinearLayout llServiceSearch;
    private LinearLayout llHomeServiceMore;
    private TextView tvHomeServiceMore;
    private ImageView ivHomeServiceMore;
    private MoreServiceAdapter7 serviceAdapter;

    private ConstraintLayout clHomeServiceEdit;
    private LinearLayout llHomeServiceList;

    private TextView tvCancel;
    private TextView tvSave;
    private TextView tvEdit;

    /**
     * Recomputed from UserManager before editing, fetching and each authorization check; 0 means
     * no logged-in user. saveHomeService sends whatever value was computed last.
     */
    private int userID ;
    private HomeServiceListAdapter homeServiceListAdapter;
    /**
     * Pinned services in display order, also held by both adapters. A trailing entry with is_more
     * == 1 is kept last when services are added.
     */
    private List<HomeServiceListBean.DataBean> homeServiceList;
    /**
     * Copy of the pinned list taken when editing starts. It copies the list, not its items, so
     * Cancel undoes adds, removes and moves only.
     */
    private List<HomeServiceListBean.DataBean> homeServiceSnapshot;
    /**
     * Default plate id, replaced by plantId from the json_parameter argument when that parses.
     */
    private int mPlateId = 2;
    private Gson mGson;

    /**
     * Keeps the host context for starting activities and for dp conversion in
     * reduceHomeServiceList.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tm_discover_main7_fragment_layout, container, false);
    }

    /**
     * Binds views and wires the edit buttons first, then reads the arguments so mPlateId is final
     * before initHomeService starts the network load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGson = new Gson();
        TmDevkit.init(getContext());
        CountUtils.upload(getContext());
        recyclerHomeService = view.findViewById(R.id.recyclerHomeService);

        llServiceSearch = view.findViewById(R.id.llServiceSearch);
        llHomeServiceMore = view.findViewById(R.id.llHomeServiceMore);
        tvHomeServiceMore = view.findViewById(R.id.tvHomeServiceMore);
        ivHomeServiceMore = view.findViewById(R.id.ivHomeServiceMore);
        clHomeServiceEdit = view.findViewById(R.id.clHomeServiceEdit);
        llHomeServiceList = view.findViewById(R.id.llHomeServiceList);

        tvCancel = view.findViewById(R.id.tvCancel);
        tvSave = view.findViewById(R.id.tvSave);
        tvEdit = view.findViewById(R.id.tvEdit);
        // Edit needs a logged-in user; without one it opens the login screen through an implicit
        // action built from the package name. It also returns early while serviceAdapter is null,
        // that is before the plate index has loaded.
        tvEdit.setOnClickListener(v->{
            userID = 0;
            if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
                userID = Integer.parseInt(UserManager.getInstance().getUser().getId());
            }

            if (userID == 0){//未登录 跳转登录页面
                Intent intent = new Intent(mContext.getPackageName() + ".usercenter.login");
                mContext.startActivity(intent);
                return;
            }

            if (serviceAdapter == null) {
                return;
            }
            homeServiceSnapshot = new ArrayList<>(homeServiceList);
            clHomeServiceEdit.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            llServiceSearch.setVisibility(View.GONE);
            serviceAdapter.showAddTag(true);
            homeServiceListAdapter.showMinusTag(true);
            // Editing always shows the whole grid, so every pinned item can be removed or dragged.
            expandHomeServiceList();
        });

        // Save collapses edit mode and sends the current pinned order to the server; the local
        // list is kept as the result.
        tvSave.setOnClickListener(v->{
            clHomeServiceEdit.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            llServiceSearch.setVisibility(View.VISIBLE);
            serviceAdapter.showAddTag(false);
            homeServiceListAdapter.showMinusTag(false);
            saveHomeService();
            reduceHomeServiceList();
        });
        tvCancel.setOnClickListener(v->{
            clHomeServiceEdit.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            llServiceSearch.setVisibility(View.VISIBLE);
            serviceAdapter.showAddTag(false);
            homeServiceListAdapter.showMinusTag(false);
            // Cancel discards local add, remove and reorder edits by restoring the list held when
            // editing began, then reloads the saved list from the server. Save, by contrast,
            // pushes the current list.
            if (homeServiceSnapshot != null) {
                homeServiceList = new ArrayList<>(homeServiceSnapshot);
                homeServiceListAdapter.setNewDatas(homeServiceList);
                serviceAdapter.setHomeServiceList(homeServiceList);
            }
            // fetchHomeServiceData also reloads the plate index on completion, which rebuilds
            // serviceAdapter around the restored list.
            fetchHomeServiceData();
            reduceHomeServiceList();
        });

        magicIndicator = view.findViewById(R.id.magic_indicator);

        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Keeps the selected tab in step with whichever plate is at the top of the list while
        // scrolling.
        recycler.addOnScrollListener(new ListIndicatorScroll());
        linearList = view.findViewById(R.id.plate_list);

        themeColor = ServerConfig.getThemeColor();
        editKey = view.findViewById(R.id.edit_key);
        final View viewState = view.findViewById(R.id.view_state);
        imageScan = view.findViewById(R.id.image_scan);

        // Reads the screen config. plantId sets mPlateId. A showState of "1" sizes view_state to
        // the status bar height and shows it, any other non-empty value hides it, and an empty one
        // leaves the layout default. A parse failure is logged; if it happens at plantId, mPlateId
        // stays 2 and showState is not applied.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString("json_parameter");
            try {
                ServiceConfigResp serviceConfigResp = new Gson().fromJson(json, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    mPlateId = Integer.parseInt(serviceConfigResp.plantId);
                    if (!TextUtils.isEmpty(serviceConfigResp.showState)) {
                        if (Integer.parseInt(serviceConfigResp.showState) == 1) {
                            ViewGroup.LayoutParams params = viewState.getLayoutParams();
                            params.height = (int) CommonUtils.getStatusBarHeight(view.getContext());
                            viewState.setLayoutParams(params);
                            viewState.setVisibility(View.VISIBLE);
                        } else {
                            viewState.setVisibility(View.GONE);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        initHomeService();
        initSearch();
    }
    private void initHomeService(){
        // Grid of five columns; its visible height is set by expandHomeServiceList and
        // reduceHomeServiceList, not by the manager.
        NonScrollableGridLayoutManager gridLayoutManager = new NonScrollableGridLayoutManager(mContext, 5, true);
        recyclerHomeService.setLayoutManager(gridLayoutManager);

        // The current label text is the toggle state: the tm_close label means the grid is
        // expanded, so a tap collapses it.
        llHomeServiceMore.setOnClickListener(view -> {
            if (TextUtils.equals(tvHomeServiceMore.getText().toString(),getString(R.string.tm_close))){
                reduceHomeServiceList();
            }else{
                expandHomeServiceList();
            }
        });
        homeServiceList = new ArrayList<>();
        homeServiceListAdapter = new HomeServiceListAdapter(mContext);
        homeServiceListAdapter.setOnClickListener(item -> {
            // Converts a pinned item into a Plates.Service by serializing it to JSON and reading
            // it back, so fields carry over only where their JSON names match.
            Plates.Service service = mGson.fromJson(mGson.toJson(item),Plates.Service.class);
            checkAuthentication(service);
        });
        homeServiceListAdapter.setOnChildClickListener(item ->{
            Log.e("-------------->>>>","list == " + new Gson().toJson(homeServiceList) );
            // Re-syncs the plate adapter with the pinned list after a change made in the grid.
            serviceAdapter.setHomeServiceList(homeServiceList);
        });
        // Lets the grid adapter ask for the pinned list to be saved on its own.
        homeServiceListAdapter.setNotifySaveListener(new HomeServiceListAdapter.ISaveListener() {
            @Override
            public void save() {
                saveHomeService();
            }
        });
        // The grid adapter supplies its own drag helper, which must be attached to this
        // RecyclerView for drag reordering to work.
        ItemTouchHelper itemTouchHelper = homeServiceListAdapter.getItemTouchHelper();
        itemTouchHelper.attachToRecyclerView(recyclerHomeService);
        recyclerHomeService.setAdapter(homeServiceListAdapter);

        fetchHomeServiceData();
    }

    private void initSearch() {
        editKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Searches only on the key-up of Enter, so one press runs one search; returning
                // true consumes the event, and every other key falls through.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    searchOrBack(editKey.getText().toString().trim());


                    return true;
                }
                return false;
            }
        });
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the plate list; searchOrBack(null) removes any
                // search fragment.
                if (TextUtils.isEmpty(s.toString())) {
                    searchOrBack(null);
                }
            }
        });
        imageScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera is always requested. From API 33 the media-images permission is added;
                // below that, read and write storage are added instead.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                PermissionX.with(TMDiscoverMain7Fragment.this)
                        .permissions(permissions)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(new CustomPXDialog(requireContext(),
                                getString(R.string.tm_qr_code_function_need_permission),
                                getString(R.string.tm_photo_and_storage)))
                        .setAskInterval(172800 * 1000L)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                try {
                                    // The scan screen is looked up by class name at run time. If
                                    // the class is absent, the ClassNotFoundException is logged
                                    // and nothing opens.
                                    startActivity(new Intent(getContext(), Class.forName("com.pelnelix.ventures.qrcode.QRActivity")));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(getContext(), getString(R.string.tm_please_open_necessary_permission), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Replaces the search result rather than stacking it. For example, "bus" adds a search
     * fragment and sets lastKeyword, a second "bus" is ignored, and clearing the box passes null,
     * which differs from "bus", so the fragment is removed and lastKeyword is reset. Clearing
     * again while lastKeyword is null still runs and just commits an empty transaction.
     */
    private void searchOrBack(String key) {
        if (lastKeyword != null && TextUtils.equals(key, lastKeyword)) {
            LogUtils.i("search", "search same keyword");
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Tagging with the class name lets the next call find and remove the previous result.
        String tag = TMDiscoverSearchFragment.class.getName();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }

        if (!TextUtils.isEmpty(key)) {
            lastKeyword = key;
            TMDiscoverSearchFragment searchFragment = TMDiscoverSearchFragment.newInstance(plateList, key);
            transaction.add(R.id.frame_lists, searchFragment, tag);
        } else {
            lastKeyword = null;
        }
        // Allowing state loss lets this commit run even after the fragment's state was saved, at
        // the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
        // A search hides the plate list; an empty key (back) shows it again.
        linearList.setVisibility(TextUtils.isEmpty(key) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the member id, plate id and the plate_service_id of each pinned item in display order.
     * The result is only logged, and this subscription is not added to mDisposables.
     */
    private void saveHomeService(){

        SaveHomeServiceBean bean = new SaveHomeServiceBean();
        bean.setMember_id(userID);
        bean.setPlate_id(mPlateId);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < homeServiceList.size(); i++) {
            list.add(homeServiceList.get(i).getPlate_service_id());
        }
        bean.setPlate_service_id(list);

        Api.getInstance().service.saveHomeServices(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o->{
                    Log.e("-------------->>>","success");

                },error->{
                    Log.e("-------------->>>","failed");
                    error.printStackTrace();
                });
    }

    /**
     * Loads the user's pinned services for the current plate, with userID 0 when nobody is logged
     * in. Both success and error go on to loadData, so the plate list appears even when this
     * request fails.
     */
    private void fetchHomeServiceData() {

        userID = 0;
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            userID = Integer.parseInt(UserManager.getInstance().getUser().getId());
        }

        mDisposables.add(Api.getInstance().service.getHomeServiceList(mPlateId,userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    loadData();
                    reduceHomeServiceList();
                    llHomeServiceList.setVisibility(View.VISIBLE);
                    // An empty or null response keeps the list already held, so the grid is not
                    // emptied by it.
                    if (bean.getData() != null && bean.getData().size() > 0){
                        homeServiceList = bean.getData();
                    }
                    homeServiceListAdapter.setNewDatas(homeServiceList);
                },error->{
                    loadData();
                    llHomeServiceList.setVisibility(View.VISIBLE);
                    error.printStackTrace();
                }));

    }

    /**
     * WRAP_CONTENT lets the grid show every row. The label is switched to tm_close, which the
     * toggle in initHomeService reads as the expanded state.
     */
    private void expandHomeServiceList(){

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerHomeService.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        recyclerHomeService.setLayoutParams(lp);
        tvHomeServiceMore.setText(getString(R.string.tm_close));
        ivHomeServiceMore.setImageResource(R.mipmap.ic_home_service_put_away);
    }
    /**
     * A fixed 75dp height clips the grid to what fits in it, and the tm_more label marks it as
     * collapsed.
     */
    private void reduceHomeServiceList(){

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerHomeService.getLayoutParams();
        int height = CommonUtils.dip2px(mContext,75);
        lp.height = height;
        recyclerHomeService.setLayoutParams(lp);
        tvHomeServiceMore.setText(getString(R.string.tm_more));
        ivHomeServiceMore.setImageResource(R.mipmap.ic_home_service_expand);
    }

    /**
     * Fetches the plate index for mPlateId. A null or empty result leaves the previous plates,
     * tabs and adapter as they were; otherwise the tab navigator and a new plate adapter are
     * rebuilt on each call.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getIndex(mPlateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plates -> {
                    if (plates != null && plates.plateList.size() > 0) {
                        // Each load replaces the shared plateList, which the navigator and the
                        // search fragment also read.
                        plateList.clear();
                        plateList.addAll(plates.plateList);
                        initIndicatorAndPager();
                        // The adapter receives the current pinned-list reference, so a later
                        // replacement of homeServiceList must be pushed with setHomeServiceList.
                        serviceAdapter = new MoreServiceAdapter7(plateList,homeServiceList);
                        serviceAdapter.setOnChildClickListener(item -> {
                            // At most 20 pinned services; adding beyond that only shows a toast.
                            if (homeServiceList.size() >= 20){
                                Toast.makeText(getContext(),getString(R.string.tm_20_most),Toast.LENGTH_SHORT).show();
                            }else{
                                HomeServiceListBean.DataBean dataBean = new HomeServiceListBean.DataBean();
                                dataBean.setName(item.getTitle());
                                dataBean.setImg(item.getIcon());
                                dataBean.setPlate_service_id(item.getId());
                                dataBean.setService_id(item.getServiceID());
                                // Keeps the "more" entry last. With five items and the more entry
                                // at index 4, the new item goes in at index 4, the size becomes 6
                                // and index 4 (6 - 2) is reported as inserted; without a more
                                // entry it is appended at size - 1.
                                if (homeServiceList.size() > 0 && homeServiceList.get(homeServiceList.size() - 1).getIs_more() == 1){

                                    homeServiceList.add(homeServiceList.size() - 1,dataBean);
                                    homeServiceListAdapter.notifyItemInserted(homeServiceList.size() - 2);
                                }else{
                                    homeServiceList.add(dataBean);
                                    homeServiceListAdapter.notifyItemInserted(homeServiceList.size() - 1);
                                }
                                serviceAdapter.setHomeServiceList(homeServiceList);
                            }

                        });
                        serviceAdapter.setOnItemClickListener(item -> {
                            checkAuthentication(item);
                        });
                        recycler.setAdapter(serviceAdapter);
                    }
                }, throwable -> throwable.printStackTrace());
        mDisposables.add(disposable);
    }

    /**
     * Cases come from the server reply: if no authorization is required, open the service
     * directly. Otherwise, with no user, open login; with status 0, open
     * ServiceAuthenticationActivity carrying the service data and the reply as JSON; else open the
     * service. A JSONException from jump ends this subscription through its error handler.
     */
    private void checkAuthentication(Plates.Service item) {
        userID = 0;
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            userID = Integer.parseInt(UserManager.getInstance().getUser().getId());
        }
        mDisposables.add(Api.getInstance().service.getAuthenticationState(item.serviceId, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getData().getAuthorize_required() == 0) {
                        jump(item);
                    } else {
                        if (userID == 0) {
                            Intent intent = new Intent(mContext.getPackageName() + ".usercenter.login");
                            mContext.startActivity(intent);
                        } else if (bean.getData().getAuthorize_status() == 0) {
                            Intent intent = new Intent(mContext, ServiceAuthenticationActivity.class);
                            intent.putExtra("serviceH5", item.url);
                            intent.putExtra("serviceThumbnail", item.thumbnail);
                            intent.putExtra("serviceId", item.serviceId);
                            intent.putExtra("serviceName", item.serviceName);
                            intent.putExtra("authenticationData", new Gson().toJson(bean.getData()));
                            mContext.startActivity(intent);
                        } else {
                            jump(item);
                        }
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Type 1 with a non-empty androidConf is parsed as JSON. If any key equals requires_login
     * ignoring case, an H5 event flagged true is posted; only the key's presence counts, not its
     * value. Otherwise NavigateUtils opens it. Type 1 with an empty androidConf does nothing; any
     * other type posts an H5 event flagged false.
     */
    private void jump(Plates.Service item) throws JSONException {
        if (item.serviceType == 1) {
            if (!TextUtils.isEmpty(item.androidConf)) {

                JSONObject jsonAndroid = new JSONObject(item.androidConf);

                boolean isContain = false;
                Iterator<String> keys = jsonAndroid.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    Log.e("------------>>>>","key == " +key );

                    if (key.equalsIgnoreCase("requires_login")){
                        isContain = true;
                        break;
                    }
                }
                if (isContain) {
                    EventBus.getDefault().post(new GotoEZhouH5Event(item.url, item.serviceName, item.thumbnail, true, item.androidConf));
                    return;
                }
                NavigateUtils.navigate2(mContext, item, true);
            }
        } else {
            EventBus.getDefault().post(new GotoEZhouH5Event(item.url, item.serviceName, item.thumbnail, false,item.androidConf));
        }
    }

    /**
     * Builds a new navigator over the shared plateList on each plate load and selects the first
     * tab, matching a list that was just rebuilt from its top.
     */
    private void initIndicatorAndPager() {
        pagerNavigator = new PagerNavigator(plateList);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdapter(pagerNavigator);

        magicIndicator.setNavigator(navigator);
        magicIndicator.onPageSelected(0);
    }

    /**
     * Cancels pending requests so their callbacks don't touch a detached fragment, and releases
     * the search history singleton.
     */
    @Override
    public void onDetach() {
        mDisposables.clear();
        HistoryManger.getInstance().destroy();
        super.onDetach();
    }

    /**
     * Supplies one title per plate to the indicator, reading the list it was given so it follows
     * plateList's contents.
     */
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
            // Grey for unselected titles and a darker grey for the selected one.
            titleView.setNormalColor(Color.parseColor("#6E6E6E"));
            titleView.setSelectedColor(Color.parseColor("#2A2A2A"));
            titleView.setText(categoryList.get(index).plateName);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stopScroll first, so a fling still running can't move the list after the
                    // jump. Tab index equals list position, which holds while each plate is one
                    // row.
                    recycler.stopScroll();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(index, 0);

                    // Refreshes the titles and marks the tapped tab, since no ViewPager drives the
                    // indicator here.
                    magicIndicator.getNavigator().notifyDataSetChanged();
                    magicIndicator.onPageSelected(index);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return new LeftIconIndicator(context);
        }

        /**
         * Returns the first plate with this name, so plates that share a name map to the earliest;
         * returns 0 when none matches or the list is null.
         */
        private int indexTitle(String title) {
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (TextUtils.equals(categoryList.get(i).plateName, title)) return i;
                }
            }
            return 0;
        }
    }

    private class ListIndicatorScroll extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll step: the topmost attached row gives an adapter position, that
            // gives a plate name, and the name gives the tab to select.
            if (recyclerView.getChildCount() > 0) {
                View topView = recyclerView.getChildAt(0);
                int index = recyclerView.getChildAdapterPosition(topView);
                // A row leaving or entering during a layout change has no adapter position, so
                // this step is skipped.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                String title = plateList.get(index).plateName;

                if (!TextUtils.isEmpty(title) && pagerNavigator != null) {
                    int tab = pagerNavigator.indexTitle(title);
                    magicIndicator.getNavigator().notifyDataSetChanged();
                    magicIndicator.onPageSelected(tab);
                }
            }
        }
    }


}
