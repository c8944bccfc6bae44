/*
 * Builds the community home screen: a toolbar shaped by fragment arguments, an image banner, a
 * horizontal row of recommended topics, and a tab indicator bound to a ViewPager of feed pages.
 * onViewCreated fetches remote config icons, reads the arguments, registers login and logout
 * listeners, and starts the RxJava network loads, whose disposables are gathered in one container
 * and cleared in onDestroyView. matrixId is shared state: getIndentity refreshes it on resume and
 * after login, and logout or a failed login check resets it to 0. The camera button uses matrixId
 * to choose between the agreement dialog and the creation popup, and picked or recorded videos
 * come back through onActivityResult to the publishing screen.
 */
package com.ixnevex.community.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.JsonParam;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.RecommendAdapter;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.IdentityCallBack;
import com.ixnevex.community.config.callBack.OnConfigListener;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.BannerPojo;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.NavPojo;
import com.ixnevex.community.ui.activity.MessageActivity;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.community.ui.activity.TakeVideoActivity;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.CustomRoundImageLoader;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.SelectPhotoBottom;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.sobeybanner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bravanex.android.permission.PermissionX;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CommunityMainFragment extends BaseFragment {
    /**
     * Request codes tell the two media results apart in onActivityResult: 1003 for a video chosen
     * in the gallery picker, 1004 for one recorded in TakeVideoActivity.
     */
    private static final int REQUEST_VIDEO = 1003;
    private static final int REQUEST_TAKE_IMAGE_VIDEO = 1004;
    private ImageView imageMessage;
    private ImageView imageCamera;
    private ImageView imageTopicRecommend;
    private Banner banner;
    private MagicIndicator magicIndicator; //指示器容器
    private ViewPager viewPager;
    private LinearLayout linearTopic; //话题布局
    private RecyclerView recyclerRecommend;
    private TextView tvCommunity;
    private TextView tvSearch;


    /**
     * Tab titles, kept the same length and order as fragmentList. Both are fields of the fragment
     * instance, so they outlive a rebuilt view, which is why onViewCreated can reuse them.
     */
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds every network subscription made here so onDestroyView can cancel them all in one call.
     */
    private Disposables disposables = new Disposables();
    /**
     * All four must be granted before the camera button goes on; the request callback compares the
     * granted count with this array's length.
     */
    private String[] permission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private SelectPhotoBottom mSelectPhotoBottom;
    private PopupWindow popupWindow;

    /**
     * Values below 1 mean the user has no bound identity, so the camera button shows the agreement
     * dialog first. It is set by getIndentity and by a successful bind, and reset to 0 on logout
     * or when login is required.
     */
    private int matrixId;

    /**
     * Fetches the identity again after a login so matrixId matches the new account.
     */
    private OnLoginListener onLoginListener = user -> getIndentity();

    private OnLogoutListener onLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            matrixId = 0;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_fragment_main_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatrixnumUtis.initModule(getContext()); //初始化,获取配置列表
        // The null checks cover a config callback that arrives before imageCamera and
        // imageTopicRecommend are looked up further down. On failure nothing changes, so the
        // layout's own icons stay.
        CommunityUtils.getConfig(view.getContext(), new OnConfigListener() {
            @Override
            public void onSuccess(ConfigData configData) {
                if(configData != null){
                    if(!TextUtils.isEmpty(configData.postEnter) && imageCamera!=null){
                        Glide.with(view.getContext()).load(configData.postEnter).into(imageCamera);
                    }
                    if(!TextUtils.isEmpty(configData.topicRecommendIcon) && imageTopicRecommend != null){
                        Glide.with(view.getContext()).load(configData.topicRecommendIcon).into(imageTopicRecommend);
                    }
                }
            }

            @Override
            public void onFailer(String errorMessage) {

            }
        });
        CommunityUtils.getSpace(view.getContext());

        //Header
        RelativeLayout relativeLayout = view.findViewById(R.id.relate_toolbar);
        ImageView back = view.findViewById(R.id.image_back);
        TextView title = view.findViewById(R.id.tv_title);
        imageMessage = view.findViewById(R.id.image_message);
        imageCamera = view.findViewById(R.id.image_camera);

        banner = view.findViewById(R.id.banner);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewPager);
        linearTopic = view.findViewById(R.id.linear_topic);
        imageTopicRecommend = view.findViewById(R.id.image_topic_recommend);
        recyclerRecommend = view.findViewById(R.id.recycler_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecommend.setLayoutManager(layoutManager);//横向

        View viewState = view.findViewById(R.id.view_state);
        tvCommunity = view.findViewById(R.id.tv_community);
        tvSearch = view.findViewById(R.id.tv_search);
        // Boolean arguments give the defaults, and a json_parameter string overrides each
        // JsonParam field it sets, with 1 meaning true and any other integer false. For example,
        // hide_toolbar false plus a JsonParam hideToolbar of "1" hides the toolbar. A bad JSON or
        // number is caught, and flags already read stay as they were. With no arguments at all,
        // none of the visibility settings below run.
        Bundle bundle = getArguments();
        if(bundle != null){
            boolean showTitle = bundle.getBoolean("show_title");
            boolean hideToolBar = bundle.getBoolean("hide_toolbar", false);
            boolean showState = bundle.getBoolean("show_state", false);
            boolean showSearch = bundle.getBoolean("show_search", false);
            String jsonParameter = bundle.getString("json_parameter");
            if(!TextUtils.isEmpty(jsonParameter)){
                try {
                    JsonParam jsonParam = new Gson().fromJson(jsonParameter, JsonParam.class);
                    if(jsonParam != null){
                        //先判断工具条

                        if(!TextUtils.isEmpty(jsonParam.hideToolbar)){
                            hideToolBar = Integer.parseInt(jsonParam.hideToolbar) == 1;

                        }
                        if(!TextUtils.isEmpty(jsonParam.showState)){
                            showState = Integer.parseInt(jsonParam.showState) == 1;
                        }
                        if(!TextUtils.isEmpty(jsonParam.showTitle)){
                            showTitle = Integer.parseInt(jsonParam.showTitle) == 1;
                        }
                        if(!TextUtils.isEmpty(jsonParam.showSearch)){
                            showSearch = Integer.parseInt(jsonParam.showSearch) == 1;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(showTitle){
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                // The back arrow closes the whole hosting activity, not just this fragment.
                back.setOnClickListener(v -> {
                    getActivity().finish();
                });
            }
            if(showSearch){
                tvCommunity.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
            }

            if(hideToolBar){
                relativeLayout.setVisibility(View.GONE);
            }else{
                relativeLayout.setVisibility(View.VISIBLE);
            }
            if(showState){
                // The spacer takes the status bar's height so the toolbar and content start below
                // it.
                ViewGroup.LayoutParams layoutParams = viewState.getLayoutParams();
                layoutParams.height = (int) UITools.getStatusBarHeight(view.getContext());
                viewState.setLayoutParams(layoutParams);
                viewState.setVisibility(View.VISIBLE);
            }else{
                viewState.setVisibility(View.GONE);
            }

        }

        // Added here and removed in onDestroyView, so both listeners live exactly as long as this
        // view.
        UserManager.getInstance().addOnLoginListener(onLoginListener);
        UserManager.getInstance().addOnLogoutListener(onLogoutListener);



        loadBanner(); //广告
        loadRecommend(); //请求推荐话题
        // A view built again shows the pages built before; the navigation is loaded once.
        if(fragmentList.isEmpty()){
            loadNavs();
        }else{
            initIndicatorAndPager(stringList);
        }
        // Created before setListener, which attaches the bottom sheet's selection listener.
        mSelectPhotoBottom = new SelectPhotoBottom(view.getContext());
        setListener();//头部事件

    }

    private void loadRecommend(){
        // Asks for page 1 with 10 topics for the current user. The topic row is made visible only
        // for a non-empty list, so errors and empty results leave it as the layout set it.
        Disposable disposable = Api.getInstance().service.recommendedList(ServerConfig.getUserId(),1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommendTopicListBaseResp -> {
                    if(recommendTopicListBaseResp.circleResp != null && !recommendTopicListBaseResp.circleResp.getData.isEmpty()){
                        RecommendAdapter recommendAdapter = new RecommendAdapter(recommendTopicListBaseResp.circleResp.getData);
                        recyclerRecommend.setAdapter(recommendAdapter);
                        linearTopic.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * 获取顶部导航
     */
    private void loadNavs(){
        // Loads the tab list once per fragment instance. The pages and titles are built into the
        // two field lists, then bound to the indicator and pager.
        Disposable disposable = Api.getInstance().service.getNavList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(!result.datas.isEmpty()){
                        // Only entries with one of the four column values below add a page and a
                        // title, and "new" and "selected" both use MatrixFragment.
                        for(NavPojo navPojo : result.datas){//获取名字
                            if("new".equals(navPojo.column)){//最新
                                fragmentList.add(MatrixFragment.newInstance(navPojo.column));
                            }else if("selected".equals(navPojo.column)){
                                fragmentList.add(MatrixFragment.newInstance(navPojo.column));
                            }else if("followed".equals(navPojo.column)){//关注
                                fragmentList.add(AttentionFragment.newInstance(navPojo.column));
                            }else if("group".equals(navPojo.column)){
                                fragmentList.add(GroupFragment.newInstance(navPojo.column));
                            }
                            // A title is added only when the entry just added a page, which keeps
                            // both lists the same length. For example, columns new, foo, followed
                            // give two pages and the titles of the first and third entries.
                            if(fragmentList.size() > stringList.size()){
                                stringList.add(navPojo.name);
                            }
                        }
                        initIndicatorAndPager(stringList);//导航和跳转
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void setListener(){
        imageCamera.setOnClickListener(view -> {
            // toLogin returning null counts as not logged in; clearing matrixId keeps a stale
            // identity from being used after the login flow.
            if(UITools.toLogin(getContext())==null){//判断是否登录如果没有登录跳到登录
                matrixId = 0;
                return;
            }
            PermissionX.with(this)
                    .permissions(permission)
                    .request((allGranted, grantedList, deniedList) -> {
                        if(allGranted && grantedList.size()==permission.length){
                            // Without an identity the agreement dialog opens, and a successful
                            // bind there opens the popup itself.
                            if(matrixId<1){
                                showBindDialog();
                            }else{
                                showPopWindow(imageCamera);
                            }
                        }else{
                            UITools.toastShowLong(getContext(),"请开启必要的权限");
                        }
                    });
        });

        imageMessage.setOnClickListener(view -> {
            if(UITools.toLogin(getContext())==null){//判断是否登录如果没有登录跳到登录
                return;
            }
            startActivity(new Intent(getActivity(), MessageActivity.class));
        });

        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onTakePhoto() {

                // The recording comes back through onActivityResult under
                // REQUEST_TAKE_IMAGE_VIDEO.
                TakeVideoActivity.start(CommunityMainFragment.this, REQUEST_TAKE_IMAGE_VIDEO,true, false);

            }

            @Override
            public void onPickPhoto() {
            }

            @Override
            public void onPickVideo() {
                // Picker limited to one video only; its path returns under REQUEST_VIDEO as the
                // extra_result_video_uri string.
                Matisse.from(CommunityMainFragment.this)
                        .choose(MimeType.ofVideo())
                        .theme(R.style.Matisse_Dracula_ixnevex)
                        .showSingleMediaType(true)
                        .countable(false)
                        .maxSelectable(1)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_VIDEO);
            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes matrixId each time the page comes to the front, for example after logging in
        // or binding elsewhere.
        getIndentity();
    }

    /**
     * 加载广告
     */
    private void loadBanner(){
        Disposable disposable = Api.getInstance().service.getAppBanner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.datas != null) {
                        setBanner(result.datas);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Banner
     * @param pojos
     */
    private void setBanner(List<BannerPojo> pojos){
        // An empty list returns before the banner is sized or made visible.
        if(pojos.size()<1){
            return;
        }

        // Height follows width at a ratio of 1.77: a 1080px window minus 30dp (90px at density 3)
        // gives 990px wide and (int)(990/1.77) = 559px high.
        int width = UITools.getWindowWidth(getContext())-UITools.dip2px(getContext(),30);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) (width/1.77);
        banner.setLayoutParams(layoutParams);
        banner.setVisibility(View.VISIBLE);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new CustomRoundImageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // URLs stay in the same order as pojos, so a clicked position maps straight back to its
        // BannerPojo.
        List<String> strings = new ArrayList<>();
        for(int i=0;i<pojos.size();i++){
            strings.add(pojos.get(i).bannerImg);
        }
        banner.setImages(strings);
        banner.setOnBannerListener(position -> {
            BannerPojo bannerData = pojos.get(position);
            JumpUtils.navigateBanner(getContext(), bannerData);
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();


    }

    /**
     * Shrinks pages vertically as they move away from the centre: position 0 keeps scale 1,
     * position 0.1 gives 0.9, and from 0.2 on the floor of 0.8 holds. Pages beyond ±1.5 keep
     * whatever scale they last had.
     */
    private static class ScalePageTransformer implements ViewPager.PageTransformer {
        private float MIN_SCALE = 0.8f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position >= -1.5d && position <= 1.5d) {
                page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            }
        }
    }
    /**
     * Created lazily on the first scheduled upload and then reused.
     */
    private Handler handler;
    /**
     * Maps a page index to 0 before its delayed point upload is scheduled and 1 after, so each
     * page schedules at most once per pager setup.
     */
    private Map<Integer, Integer> uploadMap = new HashMap<>();
    private Runnable runnable = () -> PointUtils.Companion.addPoint(PointUtils.Companion.getList(),"0");



    /**
     * 切换上传点位
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page 0 is handled here because the page listener is added after setCurrentItem(0), so it
        // never reports the first page. Before the tabs load, the map has no entry and nothing
        // runs. The configured delay is in seconds, hence the factor 1000.
        if(uploadMap.get(0) != null && uploadMap.get(0) == 0){
            if(handler == null){
                handler = new Handler();
            }
            handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getCommunity()) * 1000L);
            uploadMap.put(0,1);
        }
    }

    //注意手势滑动事件
    private void initIndicatorAndPager(List<String> stringList){
        //指示器配置
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true); //自适应模式


        PagerNavigator pagerNavigator = new PagerNavigator(stringList, viewPager);

        //设置适配器
        commonNavigator.setAdapter(pagerNavigator);
        //初始化uploadMap
        for(int i=0;i<stringList.size();i++){
            // Each call resets all pages to 0, so after a rebuilt view, pages that had already
            // scheduled an upload can schedule again.
            uploadMap.put(i,0);
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),getActivity(),fragmentList);

        // Pages up to 8 away from the current one stay created, so swiping back does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(8);//设置加载页面
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);//第0页开始,默认页

        //注意commonNavigator在ViewPagerHelper绑定之前设置
        magicIndicator.setNavigator(commonNavigator);
        //结合ViewPager
        ViewPagerHelper.bind(magicIndicator, viewPager);


        // Forwards scroll events to the indicator and schedules the point upload the first time
        // each page is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // An index missing from the map skips scheduling.
                if(uploadMap.get(position) == null){
                    return;
                }
                if(uploadMap.get(position) == 0){
                    if(handler == null){
                        handler = new Handler();
                    }
                    handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getCommunity()) * 1000L);
                    uploadMap.put(position,1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void showPopWindow(ImageView iv){
        // The popup is built once and reused; the user-centre click reads matrixId when tapped, so
        // it always passes the latest value.
        if(popupWindow == null){
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.fc_community_popup_layout, null);
            TextView createImage = popupView.findViewById(R.id.tv_create_image);
            TextView createVideo = popupView.findViewById(R.id.tv_create_video);
            TextView userCenter = popupView.findViewById(R.id.tv_user_center);
            createImage.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), MicrographicsActivity.class));
            });
            createVideo.setOnClickListener(view -> {
                mSelectPhotoBottom.show();
            });
            userCenter.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                intent.putExtra("matrix_id",matrixId);
                intent.putExtra("is_perconal",true);
                startActivity(intent);
            });
            // 140dp wide, with height following the content.
            popupWindow = new PopupWindow(popupView, UITools.dip2px(getContext(),140), WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Drops below the camera icon, offset 20px on each axis and aligned to its right edge.
        popupWindow.showAsDropDown(iv,20,20, Gravity.RIGHT);
    }

    //判断是不是公众人物权限
    private void getIndentity(){
        // With no user id, no request is made and matrixId keeps its value.
        String userId = ServerConfig.getUserId();
        if(!TextUtils.isEmpty(userId)){
            Disposable disposable = Api.getInstance().service.getIdentity(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if(resp.data != null){
                            matrixId = resp.data.matrixId;
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            disposables.add(disposable);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or recording returns no data and ends here.
        if(data == null) return;
        if(requestCode == REQUEST_VIDEO){
            toPushVideo(data.getStringExtra("extra_result_video_uri"));
        }else if(requestCode == REQUEST_TAKE_IMAGE_VIDEO){
            toPushVideo(TakeVideoActivity.obtain(data));
        }
    }

    private void toPushVideo(String videoUrl){
        // A null or empty path from either source is ignored.
        if(!TextUtils.isEmpty(videoUrl)){
            PushShortActivity.pushNewVideo(this,videoUrl);
        }
    }

    //复写销毁方法
    @Override
    public void onDestroyView() {
        // Cancelling the subscriptions first keeps late callbacks from touching views being torn
        // down.
        disposables.clear();
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        UserManager.getInstance().removeOnLogoutListener(onLogoutListener);
        super.onDestroyView();
    }

    /**
     * Agreement dialog: agreeing binds an identity and cancelling only closes the dialog.
     */
    private void showBindDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("社区用户注册服务协议")
                .setMessage(getString(R.string.fc_community_mic_register_protocol))
                .setPositiveButton("同意", (dialog, which) -> {
                    // On success the new id is stored and the creation popup opens at the camera
                    // icon; on failure the returned text is shown as a toast.
                    MatrixnumUtis.bindMatrix(getContext(), new IdentityCallBack() {
                        @Override
                        public void onSuccess(int matrix) {
                            matrixId = matrix;
                            showPopWindow(imageCamera);
                        }

                        @Override
                        public void onFailder(String identity) {
                            UITools.toastShowLong(getContext(),identity);
                        }
                    });
                    dialog.dismiss();
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create();
        alertDialog.show();
        //修改对话框字体颜色
        try {
            // Reads AlertDialog's internal controller by reflection after show(), once the title
            // and message views exist, and colours both black. If those fields are missing, the
            // exception is logged and the default colours stay.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);

            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            //设置对话框内容的字体颜色
            mMessageView.setTextColor(Color.BLACK);

            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            //设置对话框标题的字体颜色
            mTitleView.setTextColor(Color.BLACK);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
