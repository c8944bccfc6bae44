/*
 * Hosts one news plate page. It inflates a layout with a title bar and a head area, then works out
 * which plate to show from the fragment arguments, from a JSON "androidParam" string, or from app
 * Config fallbacks. That plate is added as a child fragment, instantiated by its class name. Once
 * the activity exists, it fetches the app config on an IO thread and builds the head view from it
 * on the main thread. Login, logout and EventBus string events reload the menu, refresh points or
 * release video players, and all of these registrations end in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单页
 */
public class TMSinglePageFragment extends BaseFragment {

    private FrameLayout mFrameHead;
    private TMMainHeadView headView;
    private FrameLayout titleContainer;

    private boolean mHideTitle;     //是否隐藏标题
    private int plateId;            // 版块ID，可能为 0；
    private String plateAddress;    // 版块地址，可能为 空

    /**
     * Cleared in onDestroyView, so a config result that arrives after the view is gone is dropped
     * instead of touching mFrameHead.
     */
    private Disposables disposables = new Disposables();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_single_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsUtils.initModule(getContext());
        // Paired with the unregister in onDestroyView; both String subscribers below receive every
        // posted String and filter by value.
        EventBus.getDefault().register(this);

        mFrameHead = view.findViewById(R.id.frame_title_head);
        headView = new TMMainHeadView(this);
        titleContainer = view.findViewById(R.id.title_container);
        CommonUtils.initTitleBar(getActivity(), titleContainer);
        // Must run after titleContainer is found, because getAndroidParam sets its visibility from
        // hide_title.
        getAndroidParam(view.getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NewsUtils.initModule(getContext());
        // Both listeners are removed in onDestroyView, matching this registration.
        UserManager.getInstance().addOnLoginListener(loginListener);
        UserManager.getInstance().addOnLogoutListener(logoutListener);
        headView = new TMMainHeadView(this);
        // The fetch runs on the IO scheduler and is delivered on the main thread, because
        // addHeadView adds views into mFrameHead.
        Disposable disposable = ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // A null result or a null config field only logs, leaving the head area empty.
                    if (appConfig != null && appConfig.config != null) {
                        AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                        headView.addHeadView(appConfig.config, mFrameHead);
                    } else {
                        LogUtils.e("info", "app config error");
                    }
                }, throwable -> {
                    // Failures are only printed; nothing retries the fetch.
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * 获取应用打开时的传递过来的参数
     */
    private void getAndroidParam(Context context) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An argument plate_id takes precedence; the JSON plate_id below is read only when
            // this gives 0.
            plateId = bundle.getInt("plate_id", 0);
            String androidParamStr = bundle.getString("androidParam");//打开参数
            if (!TextUtils.isEmpty(androidParamStr)) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(androidParamStr, JsonObject.class);
                // Only a JSON boolean counts, so "hide_title":"true" as a string is ignored and
                // the layout's default visibility stays.
                if (jsonObject.has("hide_title") &&
                        jsonObject.get("hide_title").isJsonPrimitive() &&
                        jsonObject.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = jsonObject.get("hide_title").getAsBoolean();
                    if (mHideTitle) {
                        titleContainer.setVisibility(View.GONE);
                    } else {
                        titleContainer.setVisibility(View.VISIBLE);
                    }
                }
                if (plateId == 0 &&
                        jsonObject.has("plate_id") &&
                        jsonObject.get("plate_id").isJsonPrimitive()) {
                    // Accepts a number or a numeric string: {"plate_id":"12"} gives 12, while
                    // "abc" is printed and leaves plateId at 0.
                    if (jsonObject.get("plate_id").getAsJsonPrimitive().isNumber())
                        plateId = jsonObject.get("plate_id").getAsInt();
                    else if (jsonObject.get("plate_id").getAsJsonPrimitive().isString()) {
                        try {
                            plateId = Integer.parseInt(jsonObject.get("plate_id").getAsString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (TextUtils.isEmpty(plateAddress) &&
                        jsonObject.has("plate_address") &&
                        jsonObject.get("plate_address").isJsonPrimitive() &&
                        jsonObject.get("plate_address").getAsJsonPrimitive().isString()) {
                    plateAddress = jsonObject.get("plate_address").getAsString();
                }
            }
        }
        // If either value is still missing, both are reloaded from Config. For example, plate_id
        // 12 with no address takes Config's id as well, unless fcNewsPlateID4 fails to parse, in
        // which case it keeps 12.
        if (plateId == 0 || TextUtils.isEmpty(plateAddress)) {
            try {
                plateId = Integer.parseInt(Config.getInstance().getString("fcNewsPlateID4"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                plateAddress = Config.getInstance().getString("fcNewsPlateAddress");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //加载版块
        if (plateId > 0 && !TextUtils.isEmpty(plateAddress)
                && getChildFragmentManager().findFragmentById(R.id.framelayout_page) == null) {
            // Loading needs a positive id and an address. The findFragmentById check skips adding
            // a second plate when the child manager already holds one in framelayout_page.
            try {
                Bundle args = new Bundle();
                args.putInt("plate_id", plateId);
                // plateAddress is used as a Fragment class name; an unknown or unusable class
                // throws here and ends in the toast below.
                Fragment fragment = Fragment.instantiate(context, plateAddress, args);
                // The plate is the only page here, so it is shown at once (a lazy plate loads when visible).
                fragment.setUserVisibleHint(true);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.framelayout_page, fragment)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
                // Shows a configuration-address error toast; the page stays empty.
                ToastUtils.showToast(getContext(), "配置地址错误");
            }
        }
    }

    /**
     * After login the tracking user is set and the menu and points are reloaded; the null check
     * covers a login before headView exists.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(final User user) {
            Track.setUser(getContext());
            if (headView != null) {
                headView.loadMenu();
                headView.updatePoint();
            }
        }
    };

    private OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
            // Logout refreshes points only; the menu is not reloaded.
            headView.updatePoint();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String log) {
        // Reacts only to the exact string "uploadMenu"; other posted strings are ignored.
        if (!TextUtils.isEmpty(log) && "uploadMenu".equals(log)) {
            headView.loadMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String desc) {
        // Releases every GSY player only when the news module's ServerConfig reports an item
        // player playing; this ServerConfig is a different class from the devkit one imported
        // above.
        if ("stop_tv_original".equals(desc)) {
            if (com.pelnelix.ventures.tm_qing_news.config.ServerConfig.itemPlayerPlaying) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a late config callback, and the listener and EventBus removals
        // stop callbacks into headView once the view is destroyed.
        disposables.clear();
        UserManager.getInstance().removeOnLoginListener(loginListener);
        UserManager.getInstance().removeOnLogoutListener(logoutListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
