/*
 * Shows one group's detail page: a collapsing header with the group's name, logo, member count,
 * intro and join button, above two tabbed lists for the group. The group id comes from the
 * "details_id" argument. loadData fetches the group and stores it in details, which the create,
 * join and publish paths all read; they do nothing until it arrives. Scrolling the app bar fades
 * the toolbar in. The join button calls FCUtils and restyles itself from the returned state. The
 * create button leads through a popup and a bottom sheet to video capture or picking, and the
 * result opens PushShortActivity for this group.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnConfigListener;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.TopicGroupDetails;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.community.ui.activity.TakeVideoActivity;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.RoundedCornersTransform;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.CreatePopupWindow;
import com.ixnevex.community.view.SelectPhotoBottom;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class GroupDetailsFragment extends BaseFragment {
    /**
     * Request codes that onActivityResult uses to tell a picked video from a captured one.
     */
    private static final int REQUEST_VIDEO = 1003;
    private static final int REQUEST_TAKE_IMAGE_VIDEO = 1004;

    private ImageView ivBack, ivSearch, imageCreate;
    private TextView tvTopicGroup, textJoin, personNum, tvSynopsis;
    private Toolbar toolbar;

    private AppBarLayout appbarLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView imageBackground;
    private ImageView groupLogo;
    private TextView topicName;
    private List<String> stringList;
    private List<Fragment> fragmentList;

    private RequestOptions options;
    private int groupId;
    private Disposables disposables = new Disposables();
    private TopicGroupDetails details;
    private CreatePopupWindow popupWindow;
    private FCUtils fcUtils;
    private SelectPhotoBottom mSelectPhotoBottom;

    /**
     * The lists are made once per instance, so they outlive view rebuilds and onViewCreated fills
     * them only while they are empty.
     */
    public GroupDetailsFragment() {
        stringList = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_fragment_group_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> getActivity().finish());
        ivSearch = view.findViewById(R.id.iv_search);
        tvTopicGroup = view.findViewById(R.id.tv_topic_group);
        appbarLayout = view.findViewById(R.id.appbarLayout);
        magicIndicator = view.findViewById(R.id.group_indicator);
        viewPager = view.findViewById(R.id.group_viewPager);
        imageBackground = view.findViewById(R.id.image_background);
        groupLogo = view.findViewById(R.id.group_logo);
        topicName = view.findViewById(R.id.topic_name);
        textJoin = view.findViewById(R.id.text_join);
        personNum = view.findViewById(R.id.person_num);
        tvSynopsis = view.findViewById(R.id.tv_synopsis);
        toolbar = view.findViewById(R.id.toolbar);
        imageCreate = view.findViewById(R.id.image_create);
        // When the cached config has an entry icon, it replaces the create button image; the
        // bundled edit icon shows if loading it fails.
        ConfigData configData = CommunityUtils.getConfigData(getContext());
        if (configData != null) {
            if (!TextUtils.isEmpty(configData.entryIcon)) {
                RequestOptions requestOptions = new RequestOptions().error(R.mipmap.fc_community_details_edit);
                Glide.with(getContext()).load(configData.entryIcon).apply(requestOptions).into(imageCreate);
            }
        }

        Bundle arguments = getArguments();
        if (arguments != null)
            groupId = arguments.getInt("details_id");
        setbackGround(view.getContext());
        // A view built again shows the tabs built before.
        if (fragmentList.isEmpty()) {
            stringList.add("最新");
            stringList.add("热门");
            // Built after groupId is read, so both tabs get this group's id and differ only in
            // their second argument.
            fragmentList.add(TopicClassFragment.newInstance(groupId, "new", "group"));
            fragmentList.add(TopicClassFragment.newInstance(groupId, "hot", "group"));
        }
        popupWindow = new CreatePopupWindow(this);
        fcUtils = new FCUtils(view.getContext());
        mSelectPhotoBottom = new SelectPhotoBottom(view.getContext());
        // Runs after the lists are filled, since the indicator and the pager are built from them.
        initIndicatorAndPager(stringList);
        loadData();
        setListener();
    }

    /**
     * Uses the background URL from the cached config when there is one; otherwise it requests the
     * config and loads the image when it arrives, showing a toast with the message on failure. The
     * shared options show the bundled head image while loading, on error and for a null URL.
     */
    private void setbackGround(Context context) {
        options = new RequestOptions()
                .placeholder(R.mipmap.fc_community_group_details_head_background)
                .error(R.mipmap.fc_community_group_details_head_background)
                .fallback(R.mipmap.fc_community_group_details_head_background);
        ConfigData configData = CommunityUtils.getConfigData(context);
        if (configData != null && !TextUtils.isEmpty(configData.groupBackGround)) {
            Glide.with(context).load(configData.groupBackGround).apply(options).into(imageBackground);
        } else {
            CommunityUtils.getConfig(context, new OnConfigListener() {
                @Override
                public void onSuccess(ConfigData data) {
                    if (data != null && !TextUtils.isEmpty(data.groupBackGround)) {
                        Glide.with(context).load(data.groupBackGround).apply(options).into(imageBackground);
                    }
                }

                @Override
                public void onFailer(String message) {
                    UITools.toastShowLong(context, message);
                }
            });
        }
    }

    private void setListener() {
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed,
        // so the alpha runs from 0 to 255; e.g. a range of 400 and an offset of -200 give 255 /
        // 400 * -200 = -127.5, so alpha 127, a half-opaque white toolbar and a half-opaque black
        // title.
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            float percentage = 255f / appBarLayout1.getTotalScrollRange() * verticalOffset;
            int mAlpha = (int) Math.abs(percentage);
            toolbar.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
            tvTopicGroup.setTextColor(Color.argb(mAlpha, 0, 0, 0));
            // The same alpha as a fraction from 0 to 1 sets the tint of the back and search icons
            // through UITools.getCurrentColor with white and black.
            int currentColor = UITools.getCurrentColor(mAlpha / 255f, Color.WHITE, Color.BLACK);
            ivBack.setColorFilter(currentColor);
            ivSearch.setColorFilter(currentColor);
        });
        imageCreate.setOnClickListener((View view) -> {
            // Does nothing until loadData has filled details, since the popup gets the group's id
            // and name from it.
            if (popupWindow != null && details != null) {
                GroupPojo groupPojo = new GroupPojo();
                groupPojo.id = details.id;
                groupPojo.name = details.name;
                popupWindow.show(imageCreate, groupPojo, null);
            }
        });
        textJoin.setOnClickListener(v -> {
            // Taps are ignored while the state is 2 or before details has loaded; the current
            // state goes to joinGroup, and the code it returns becomes the new state shown.
            if (details != null&&details.joined != 2) {
                fcUtils.joinGroup(details.id, details.joined, new OnFcCallBack2() {
                    @Override
                    public void onSuccess(String message, int code) {
                        UITools.toastShowLong(getContext(), message);
                        details.joined = code;
                        changeJoinBg(code);
                    }

                    @Override
                    public void onFailder(String message) {
                        UITools.toastShowLong(getContext(), message);
                    }
                });
            }
        });
        // Publishing chain: the popup's camera item opens the bottom sheet, whose choices start
        // capture or the picker with the request codes that onActivityResult handles.
        popupWindow.setCameraClickListener(() -> {
            mSelectPhotoBottom.show();
        });

        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onPickPhoto() {

            }

            @Override
            public void onTakePhoto() {
                TakeVideoActivity.start(GroupDetailsFragment.this, REQUEST_TAKE_IMAGE_VIDEO, true, false);
            }

            @Override
            public void onPickVideo() {
                // Picks a single video from the gallery; its path comes back under
                // extra_result_video_uri.
                Matisse.from(GroupDetailsFragment.this)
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

    /**
     * Errors are only printed, and a reply with null data is ignored; in both cases the header
     * keeps its defaults and details stays null.
     */
    private void loadData() {
        Disposable subscribe = Api.getInstance().service.getGroupDetails(groupId, ServerConfig.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(communityBase -> {
                    if (communityBase.data != null) {
                        details = (TopicGroupDetails) communityBase.data;
                        setView((TopicGroupDetails) communityBase.data);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(subscribe);
    }

    private void setView(TopicGroupDetails groupDetails) {
        tvTopicGroup.setText(groupDetails.name);
        // The logo corners are rounded by 8 dp, converted to pixels for this screen.
        Glide.with(getActivity()).load(groupDetails.img).apply(new RequestOptions()
                .transform(new RoundedCornersTransform(getActivity(),
                        UITools.dip2px(getActivity(), 8), RoundedCornersTransform.CornerType.ALL))).into(groupLogo);
        topicName.setText(groupDetails.name);
        personNum.setText(groupDetails.user_num + "个成员");
        tvSynopsis.setText(groupDetails.intro);
        changeJoinBg(groupDetails.joined);
    }

    private void changeJoinBg(int joined){
        // The cast requires the button background to be a GradientDrawable; its fill color is
        // changed directly.
        GradientDrawable drawable = (GradientDrawable) textJoin.getBackground();
        // State 0 shows the theme-colored join button; 2 and 3 get their own labels, and any other
        // value shows the joined label, all on the grey background.
        if (joined == 0) {
            drawable.setColor(ServerConfig.getThemeColor(getActivity()));
            textJoin.setTextColor(Color.WHITE);
            textJoin.setText("+ 加入");
        } else {
            drawable.setColor(Color.parseColor("#F4F4F4"));
            textJoin.setTextColor(Color.parseColor("#8F8F8F"));
            if (joined == 2) {
                textJoin.setText("审核中");
            } else if (joined == 3) {
                textJoin.setText("审核退回");
            } else {
                textJoin.setText("已加入");
            }
        }
    }

    /**
     * 创建viewpager的indicator和切换效果
     */
    private void initIndicatorAndPager(List<String> list) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PagerNavigator(list, viewPager));
        // When the pager already holds a ViewPagerAdapter, it only gets the list again; otherwise
        // a new adapter is made on the child fragment manager.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
            viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
            // A limit of 8 keeps both pages of this two-tab pager alive while switching.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);
        }
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the indicator so the selected
        // tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or empty result carries no data and is dropped.
        if (data == null) return;
        if (requestCode == REQUEST_VIDEO) {
            String path = data.getStringExtra("extra_result_video_uri");
            toPushVideo(path);
        } else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO) {
            // Both paths end in toPushVideo, which skips a missing or empty path.
            String path = TakeVideoActivity.obtain(data);
            toPushVideo(path);
        }
    }

    private void toPushVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Passes the path together with details as it stands and the "group" tag.
            PushShortActivity.pushNewVideo(this, path, details, "group");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the details request so a late reply cannot reach the views, then releases the
        // FCUtils helper and the popup.
        disposables.clear();
        if (fcUtils != null) {
            fcUtils.onDestory();
        }
        if (popupWindow != null) {
            popupWindow.destory();
        }
        super.onDestroyView();
    }
}
