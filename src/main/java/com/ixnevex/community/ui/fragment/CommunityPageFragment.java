/*
 * Hosts a two-page pager with a tab indicator, plus two header buttons: one opens messages and the
 * other starts post creation. When the view is created, it loads remote config to swap the camera
 * icon, registers login and logout listeners, builds the pages and wires the clicks. matrixId is
 * the shared state. It is set by the identity request on resume or login, reset to 0 on logout or
 * when the login check fails, and read by the camera button to choose between the agreement dialog
 * and the create popup. Videos that are picked or recorded come back through onActivityResult and
 * open the publish screen.
 */
package com.ixnevex.community.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PagerNavigator;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.IdentityCallBack;
import com.ixnevex.community.config.callBack.OnConfigListener;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.IdentityPojo;
import com.ixnevex.community.ui.activity.MessageActivity;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.community.ui.activity.TakeVideoActivity;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.SelectPhotoBottom;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.permission.PermissionX;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CommunityPageFragment extends BaseFragment {

    /**
     * The two request codes let onActivityResult tell the gallery picker's result from the
     * recorder's.
     */
    private static final int REQUEST_VIDEO = 1001;
    private static final int REQUEST_TAKE_IMAGE_VIDEO = 1002;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Collects the identity subscriptions so onDestroyView can cancel any still pending.
     */
    private Disposables disposables = new Disposables();
    /**
     * Kept as a fragment field, so it outlives the view and addFragment fills it only once.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView imageMessage, imageCamera;
    private PopupWindow popupWindow;
    private SelectPhotoBottom mSelectPhotoBottom;
    /**
     * Stays 0 until an identity arrives; any value below 1 makes the camera button show the
     * agreement dialog instead of the popup.
     */
    private int matrixId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MatrixnumUtis.initModule(getContext());
        viewPager = view.findViewById(R.id.viewPager);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        imageMessage = view.findViewById(R.id.image_message);
        imageCamera = view.findViewById(R.id.image_camera);
        // The icon is replaced only when the config has a non-empty postEnter; on failure, or when
        // it is empty, the layout's own image stays.
        CommunityUtils.getConfig(view.getContext(), new OnConfigListener() {
            @Override
            public void onSuccess(ConfigData data) {
                if (data != null && !TextUtils.isEmpty(data.postEnter)) {
                    if (imageCamera != null) {
                        Glide.with(view.getContext()).load(data.postEnter).into(imageCamera);
                    }
                }
            }

            @Override
            public void onFailer(String throwable) {
            }
        });
        UITools.initTitleBar(getActivity(), view.findViewById(R.id.frameLayout_head), Color.WHITE);
        CommunityUtils.getSpace(view.getContext());
        // Each view creation registers one pair of listeners, and onDestroyView removes the same
        // pair.
        UserManager.getInstance().addOnLoginListener(loginListener);
        UserManager.getInstance().addOnLogoutListener(onLogoutListener);
        addFragment();
        mSelectPhotoBottom = new SelectPhotoBottom(view.getContext());
        setListener();
    }

    /**
     * A login fetches the identity at once, so matrixId can be ready before the camera button is
     * tapped.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            getIndentity();
        }
    };

    private OnLogoutListener onLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            // After logout the next camera tap shows the agreement dialog again, until a new
            // identity is fetched.
            matrixId = 0;
        }
    };

    private void addFragment() {
        // A view built again shows the pages built before.
        if (fragmentList.isEmpty()) {
            GridFragment microVideoFragment = new GridFragment();
            fragmentList.add(microVideoFragment);
            CommunityMainFragment communityMainFragment = new CommunityMainFragment();
            Bundle args = new Bundle();
            args.putBoolean("hide_toolbar", true);
            communityMainFragment.setArguments(args);
            fragmentList.add(communityMainFragment);
        }
        List<String> dataList = new ArrayList<>();
        // Titles map by position onto fragmentList: index 0 is the grid page and index 1 is the
        // main page.
        dataList.add("微视频");
        dataList.add("微图文");
        initIndicatorAndPager(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an identity bound elsewhere reaches matrixId when the user
        // comes back.
        getIndentity();
    }


    private void setListener() {
        imageMessage.setOnClickListener(v -> {
            // A null result from toLogin stops the click before the messages screen opens.
            if (UITools.toLogin(getContext()) == null) return;
            startActivity(new Intent(getActivity(), MessageActivity.class));
        });
        imageCamera.setOnClickListener(v -> {
            if (UITools.toLogin(getContext()) == null) {
                matrixId = 0;
                return;
            }
            // From API 33 (TIRAMISU) the media read permissions replace the storage pair, so three
            // permissions are requested on either branch.
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            PermissionX.with(this)
                    .permissions(permissions)
                    .setAskInterval(48 * 60 * 60 * 1000)
                    .request((allGranted, grantedList, deniedList) -> {
                        // Proceeds only when the granted list has as many entries as were
                        // requested, for example 3 of 3; one denial shows the toast.
                        if (grantedList.size() == permissions.size()) {
                            // The dialog's bind success sets matrixId and then opens the same
                            // popup, so both paths end there.
                            if (matrixId < 1) {
                                showBindDialog();
                            } else {
                                showPopWindow(imageCamera);
                            }
                        } else {
                            UITools.toastShowLong(getContext(), "请开启必要的权限");
                        }
                    });
        });
        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onPickPhoto() {
            }

            @Override
            public void onPickVideo() {
                // Offers a single video; the result returns under REQUEST_VIDEO and is handled in
                // onActivityResult.
                Matisse.from(CommunityPageFragment.this)
                        .choose(MimeType.ofVideo())
                        .theme(R.style.Matisse_Dracula_ixnevex)
                        .showSingleMediaType(true)
                        .countable(false)
                        .maxSelectable(1)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_VIDEO);
            }

            @Override
            public void onTakePhoto() {
                // The recorder's result returns under REQUEST_TAKE_IMAGE_VIDEO and its path is
                // read by TakeVideoActivity.obtain.
                TakeVideoActivity.start(CommunityPageFragment.this, REQUEST_TAKE_IMAGE_VIDEO, true, false);
            }
        });
    }

    private void initIndicatorAndPager(List<String> dataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator pagerNavigator = new PagerNavigator(dataList, viewPager);
        commonNavigator.setAdapter(pagerNavigator);
        // The child fragment manager makes the pages children of this fragment.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Opens on index 1, the main page, instead of the first tab.
        viewPager.setCurrentItem(1);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showPopWindow(View parent) {
        // The popup and its click handlers are built once and reused on later taps.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fc_community_popup_layout, null);
            TextView tv_create_image = view.findViewById(R.id.tv_create_image);
            TextView tv_create_video = view.findViewById(R.id.tv_create_video);
            TextView tv_user_center = view.findViewById(R.id.tv_user_center);
            tv_create_image.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), MicrographicsActivity.class));
            });
            tv_create_video.setOnClickListener(v -> {
                mSelectPhotoBottom.show();
            });
            tv_user_center.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                // Reads the field when the item is tapped, so it passes the current matrixId, not
                // the value at build time.
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("is_perconal", true);
                startActivity(intent);
            });
            // 140 dp is converted to pixels for the width, and the height wraps the content.
            popupWindow = new PopupWindow(view, UITools.dip2px(getContext(), 140), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // With focusable and outside touch on, a tap outside the popup closes it.
            popupWindow.setFocusable(true);
        }
        // Drops below the camera icon, shifted 20 px right and 20 px down and aligned by
        // Gravity.RIGHT.
        popupWindow.showAsDropDown(parent, 20, 20, Gravity.RIGHT);
    }

    private void getIndentity() {
        String userId = ServerConfig.getUserId();
        // With no user id no request is made and matrixId keeps its value.
        if (!TextUtils.isEmpty(userId)) {
            Disposable disposable = Api.getInstance().service
                    .getIdentity(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseData -> {
                        // A response with null data, or an error, which is only printed, leaves
                        // matrixId unchanged.
                        if (baseData.data != null) {
                            matrixId = ((IdentityPojo) baseData.data).matrixId;
                        }
                    }, throwable -> throwable.printStackTrace());
            // Added so onDestroyView can dispose it if the response arrives after the view is
            // gone.
            disposables.add(disposable);
        }
    }

    private void showBindDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("社区用户注册服务协议")
                .setMessage(getString(R.string.fc_community_mic_register_protocol))
                .setPositiveButton("同意", (dialogInterface, which) -> {
                    // Binding runs through the callback; success stores the new id and opens the
                    // popup, and failure shows the error text in a toast.
                    MatrixnumUtis.bindMatrix(getContext(), new IdentityCallBack() {
                        @Override
                        public void onSuccess(int matrix_id) {
                            matrixId = matrix_id;
                            showPopWindow(imageCamera);
                        }

                        @Override
                        public void onFailder(String err) {
                            UITools.toastShowLong(getContext(), err);
                        }
                    });
                    // The dialog is dismissed right after binding starts, without waiting for the
                    // callback.
                    dialogInterface.dismiss();
                })
                .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();

        // Reflection reaches the dialog's internal title and message views to set black text. It
        // runs after show(), and if a field is missing, the exception is printed and the dialog
        // keeps its default colors.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(Color.BLACK);
            Field mTitleField = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitleField.setAccessible(true);
            TextView mTitleView = (TextView) mTitleField.get(mAlertController);
            mTitleView.setTextColor(Color.BLACK);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, whatever the resultCode.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_VIDEO) {
            // The picker returns the chosen video under the "extra_result_video_uri" extra.
            String path = data.getStringExtra("extra_result_video_uri");
            toPushVideo(path);
        } else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO) {
            String videoPath = TakeVideoActivity.obtain(data);
            toPushVideo(videoPath);
        }
    }

    private void toPushVideo(String videoPath) {
        // A null or empty path opens nothing.
        if (!TextUtils.isEmpty(videoPath)) {
            PushShortActivity.pushNewVideo(this, videoPath);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and both listeners removed so no callback runs against
        // the destroyed view.
        disposables.clear();
        UserManager.getInstance().removeOnLoginListener(loginListener);
        UserManager.getInstance().removeOnLogoutListener(onLogoutListener);
        super.onDestroyView();
    }
}
