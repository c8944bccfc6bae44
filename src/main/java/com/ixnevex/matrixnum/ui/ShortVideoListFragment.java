/*
 * Drives a community screen with two jobs: listing columns and publishing new posts. loadConfig
 * fetches the app config first, then loadData fetches the user's column page, from which
 * initIndicatorAndPager builds a tab strip and pager, while the group/topic list appears only when
 * the config flag is set. The menu button runs the publish flow: login check, matrix registration
 * when matrixId is 0, and a server status check that opens either the image-text activity or a
 * photo/video bottom sheet. Chosen or recorded videos return through onActivityResult and go to
 * the push activity. Login events run loadData again, and all requests sit in mDisposables until
 * onDestroyView.
 */
package com.ixnevex.matrixnum.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.binder.adapter.CommunityAdapter;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.matrixnum.utils.AgreeMentDialog;
import com.ixnevex.community.utils.AppConfiger;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.community.view.SelectPhotoBottom;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShortVideoListFragment extends BaseFragment {

    /**
     * Request code for a video chosen in the picker, read back in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 1003;

    /**
     * Request code for a video recorded by TakeVideoActivity, read back in onActivityResult.
     */
    private static final int REQUEST_TAKE_IMAGE_VIDEO = 1004;

    private RecyclerView mRecyclerView;

    private Disposables mDisposables = new Disposables();

    private ImageView imageMenu;

    private PopupWindow popupWindow;

    private SelectPhotoBottom mSelectPhotoBottom;

    private ShortWaterPullFragment shortWaterPullFragment;

    private CommunityFragment communityFragment;

    /**
     * Tab titles, kept index-aligned with fragments so title i labels page i.
     */
    private List<String> strings = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Columns from the last loadData response that had a column list; the menu click reads their
     * count and type.
     */
    private List<ShortListResp.Column> columnList = new ArrayList<>();

    private ViewPager viewPager;

    private MagicIndicator magicIndicator;

    /**
     * 0 means the user has no matrix yet. loadData and registerMic overwrite it.
     */
    private long matrixId;

    private int matrixAttr;

    private String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CommunityAdapter communityAdapter;

    /**
     * Stays null until loadConfig receives a config, and null is treated as the topic/group flag
     * being off.
     */
    private AppConfig.Config appConfig;

    /**
     * Visibility is set right away from the current config; loadData sets it again when its
     * response arrives.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            loadData();
            if (appConfig != null && appConfig.isShowMatrixClassTopicGroup) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_short_video_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MatrixnumUtis.initModule(getContext());

        // One bottom sheet per view. Its callbacks ask for permissions and then open the recorder
        // or the video picker.
        mSelectPhotoBottom = new SelectPhotoBottom(view.getContext());
        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onPickPhoto() {

            }

            @Override
            public void onTakePhoto() {
                // The list is rebuilt on each tap: three permissions on API 33 and above, where
                // READ_MEDIA_VIDEO replaces the two storage permissions, and four below it.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.RECORD_AUDIO);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                // BeforeRequest shows the reason dialog before the system prompt.
                PermissionX.with(ShortVideoListFragment.this).permissions(permissions)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest).setReasonDialog(new CustomPXDialog(ShortVideoListFragment.this.getContext(), "申请获取相机,录音,存储权限,用于完整使用短视频发布相关的功能", "相机,录音,存储")).setAskInterval(172800000L).request((allGranted, grantedList, deniedList) -> {
                            // Recording opens only when every requested permission was granted,
                            // for example 3 of 3 on API 33+. Anything less shows a toast.
                            if (allGranted && grantedList.size() == permissions.size()) {
                                TakeVideoActivity.start(ShortVideoListFragment.this, REQUEST_TAKE_IMAGE_VIDEO, true, false);
                            } else {
                                UITools.toastShowLong(ShortVideoListFragment.this.getContext(), "需要获取相关权限");
                            }
                        });
            }

            @Override
            public void onPickVideo() {
                // One permission on API 33 and above, two below it.
                List<String> permissions = new ArrayList<>();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                PermissionX.with(ShortVideoListFragment.this).permissions(permissions).setReasonStrategy(ReasonStrategy.BeforeRequest).setReasonDialog(new CustomPXDialog(ShortVideoListFragment.this.getContext(), "申请获取存储权限,用于完整使用短视频发布相关的功能", "存储")).setAskInterval(172800000L).request((allGranted, grantedList, deniedList) -> {
                            if (allGranted && grantedList.size() == permissions.size()) {
                                // Picker limited to videos, one item, uncounted. Its result comes
                                // back under REQUEST_VIDEO.
                                Matisse.from(ShortVideoListFragment.this).choose(MimeType.ofVideo()).theme(R.style.Matisse_Dracula_ixnevex).showSingleMediaType(true).countable(false).maxSelectable(1).
                                        imageEngine(new GlideEngine()).
                                        forResult(REQUEST_VIDEO);
                            } else {
                                UITools.toastShowLong(ShortVideoListFragment.this.getContext(), "需要获取相关权限");
                            }
                        });
            }
        });

        mRecyclerView = view.findViewById(R.id.water_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        communityAdapter = new CommunityAdapter(view.getContext());
        mRecyclerView.setAdapter(communityAdapter);

        magicIndicator = view.findViewById(R.id.community_indicator);
        viewPager = view.findViewById(R.id.community_viewPager);

        // Paired with removeOnLoginListener in onDestroyView.
        UserManager.getInstance().addOnLoginListener(onLoginListener);

        // Single instances, so each rebuild of the pager reuses the same two pages and does not
        // create new ones.
        communityFragment = new CommunityFragment();
        shortWaterPullFragment = new ShortWaterPullFragment();

        imageMenu = view.findViewById(R.id.image_menu);
        AgreeMentDialog agreeMentDialog = new AgreeMentDialog(view.getContext());

        // loadConfig calls loadData on both success and failure. When config arrives, appConfig is
        // therefore set before columns are read; without it the group/topic list stays hidden.
        loadConfig();

        imageMenu.setOnClickListener(v -> {

            // A null result from toLogin ends the click.
            if (UITools.toLogin(getActivity()) == null) {
                return;
            }

            // With no matrix yet, the agreement dialog runs registerMic when confirmed. This click
            // ends there, so publishing needs another tap once matrixId is set.
            if (matrixId == 0) {
                agreeMentDialog.showDialog(() -> registerMic());
                return;
            }

            // With exactly one column the popup is skipped: type 12 checks status for image-text
            // (1) and any other type for video (2). With zero or several columns the popup is
            // shown.
            if (columnList.size() == 1) {
                if (columnList.get(0).type == 12) {
                    getMatrixStatus(1);
                } else {
                    getMatrixStatus(2);
                }
            } else {
                showPopupWindows();
            }
        });
    }

    /**
     * Any non-empty message in the result is shown as a toast and blocks publishing. With no
     * message, type 1 opens MicrographicsActivity and every other value opens the bottom sheet.
     */
    private void getMatrixStatus(int type) {
        Disposable disposable = Api.getInstance().service.getMatrixStates(matrixId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            if (!TextUtils.isEmpty(baseResult.message)) {
                UITools.toastShowLong(getActivity(), baseResult.message);
            } else {
                if (type == 1) {
                    startActivity(new Intent(getActivity(), MicrographicsActivity.class));
                } else {
                    mSelectPhotoBottom.show();
                }
            }
        }, e -> e.printStackTrace());
        mDisposables.add(disposable);
    }

    /**
     * Rebuilds titles and pages from columnList. Both lists are cleared first, so columns are
     * never added twice.
     */
    private void initIndicatorAndPager() {
        strings.clear();
        fragments.clear();

        for (ShortListResp.Column column : columnList) {
            // Only types 12 and 10 get a page and a title, so strings and fragments stay aligned.
            if (column.type == 12) {
                strings.add(column.title);
                fragments.add(communityFragment);
            } else if (column.type == 10) {
                strings.add(column.title);
                fragments.add(shortWaterPullFragment);
            }
        }

        // Exactly one title hides the tab strip. Zero or several keep it visible.
        if (strings.size() == 1) {
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
        }

        // A new navigator is built on each call so it picks up the rebuilt title list.
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new PagerNavigator(strings, viewPager));
        // On later calls the existing adapter is notified and the pager goes back to the first
        // page. The first call creates the adapter on the child fragment manager with an offscreen
        // limit of 8.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments);
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        }

        // Bound after the pager has its adapter, so the strip and pages follow each other's
        // selection.
        magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service.getColumnPage(ServerConfig.getUserId(getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(video -> {

            // A response without a column list returns early, leaving the previous columns,
            // matrixId and lists unchanged.
            if (null == video.shortListResp.columnList) {
                return;
            }

            columnList.clear();

            // The server's value replaces any local one. If it is 0, the next menu tap takes the
            // registration path again.
            matrixId = video.shortListResp.matrixId;
            matrixAttr = video.shortListResp.matrixAttr;
            // Groups and topics reach the adapter only when the config flag is on. Otherwise the
            // list is hidden and its data stays as before.
            if (appConfig != null && appConfig.isShowMatrixClassTopicGroup) {
                mRecyclerView.setVisibility(View.VISIBLE);
                communityAdapter.setGroupList(video.shortListResp.groups);
                communityAdapter.setTopicList(video.shortListResp.topicList);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }

            columnList.addAll(video.shortListResp.columnList);

            // The pager is rebuilt before the adapter is notified, in the order the steps run
            // here.
            initIndicatorAndPager();

            communityAdapter.notifyDataSetChanged();
        }, e -> e.printStackTrace());
        mDisposables.add(disposable);
    }

    private void showPopupWindows() {
        // Built once on first use and reused after that. Both options run the status check and
        // then dismiss the popup.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.matrix_community_popup_layout, null);

            LinearLayout linearImgText = view.findViewById(R.id.linear_img_text);
            LinearLayout linearShort = view.findViewById(R.id.linear_short);
            linearImgText.setOnClickListener(v -> {
                getMatrixStatus(1);
                popupWindow.dismiss();
            });

            linearShort.setOnClickListener(v -> {
                getMatrixStatus(2);
                popupWindow.dismiss();
            });

            // Fixed size of 150 by 110 dp, converted to pixels.
            popupWindow = new PopupWindow(view, UITools.dip2px(view.getContext(), 150),
                    UITools.dip2px(view.getContext(), 110));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // Shown relative to imageMenu, shifted 100 dp left and 180 dp up.
        popupWindow.showAsDropDown(imageMenu, -UITools.dip2px(getContext(), 100), -UITools.dip2px(getContext(), 180), Gravity.NO_GRAVITY);
    }

    /**
     * 注册矩阵号
     */
    private void registerMic() {

        // On success the string id is parsed into matrixId, so the next menu tap skips the
        // agreement dialog. Nothing on screen is refreshed here.
        Disposable disposable = Api.getInstance().service.regCommunity(ServerConfig.getUserId(getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            if (res.dataBean != null) {
                matrixId = Long.parseLong(res.dataBean.matrixId);
            }
        }, e -> {
            e.printStackTrace();
        });
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here because the sheet was built on this view's context.
        if (mSelectPhotoBottom.isShowing()) {
            mSelectPhotoBottom.dismiss();
        }
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        mDisposables.clear();
        super.onDestroyView();
    }

    private void loadConfig() {
        // The full class name is needed because a different ServerConfig is already imported. Both
        // the success path and the error path continue to loadData.
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (data != null && data.config != null) {
                        // The config is saved through AppConfiger and also kept in appConfig for
                        // loadData's visibility check.
                        AppConfiger.getInstance().saveConfig(getContext(), data.config);
                        appConfig = data.config;
                    }
                    loadData();
                }, throwable -> {
                    throwable.printStackTrace();
                    loadData();
                });
        mDisposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends the handling for either request code.
        if (data == null) return;
        if (requestCode == REQUEST_VIDEO) {
            // The picker returns the chosen video under this extra key.
            final String videoPath = data.getStringExtra("extra_result_video_uri");
            toPushVideo(videoPath);
        } else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO) {
            // TakeVideoActivity reads the recorded path out of its own result Intent.
            String videoPath = TakeVideoActivity.obtain(data);
            toPushVideo(videoPath);
        }
    }

    private void toPushVideo(String videoPath) {
        // A null or empty path is ignored, so no push screen opens.
        if (!TextUtils.isEmpty(videoPath)) {
            PushShortActivity.pushNewVideo(this, videoPath);
        }
    }
}
