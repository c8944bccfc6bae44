/*
 * Builds one of several configurable top bars for a news home screen inside a given parent view,
 * chosen by `config.topStyle`. It wires up search, QR scan, camera, publish-menu and weather
 * actions. A publish menu is fetched from the server into `menuDataList`; two kinds of popup and
 * the click router `popupWindowClick` all read that shared list and the shared `popupWindow`.
 * Weather styles seed `mArea` from the config, ask for location permission, try a one-shot
 * location fix and then request the weather for the resolved or fallback area. Call
 * `setChangeHeadColor` before `addHeadView` for it to take effect. `changeHeadColor` and
 * `updatePoint` only act once styles 13 and 6 respectively have been built.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.NmPopopWindowAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.PopupListAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsDataUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

/**
 * Holds the host Fragment and takes its Context once, at construction, so the fragment must
 * already be attached. Otherwise `mContext` would be null and the constructor's `dip2px` call and
 * every later inflate would fail.
 */
public class TMMainHeadView {

    /**
     * Root of the bottom grid popup's content. It is kept in a field because every later call to
     * `showNmPopupwindow` passes it to `showAtLocation` again, after the window itself has been
     * reused.
     */
    private View view;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Set only when style 13 is built, together with `voiceHeadsearch` and `voiceScan`;
     * `changeHeadColor` recolours these three views later.
     */
    private ImageView voiceHeadLogo;
    /**
     * Created with the dropdown popup and notified before each show, so changes `loadMenu` makes
     * to `menuDataList` become visible.
     */
    private PopupListAdapter listAdapter;
    private NmPopopWindowAdapter nmPopopWindowAdapter;
    /**
     * Doubles as the "style 13 was built" marker: `changeHeadColor` returns at once while this is
     * null.
     */
    private LinearLayout voiceHeadsearch;
    private ImageView voiceScan;
    // 自己添加的个人中心
    private TextView tvGrads;
    // 菜单相关
    private MenuResp menuResp;
    /**
     * Rounds logo corners with a radius of 8dp converted to pixels. It is applied only to the
     * logos of styles 2, 3, 5, 12 and 13; the other styles load their logos unrounded.
     */
    private RequestOptions requestOptions;
    /**
     * Created lazily by whichever of `showPopWindow` or `showNmPopupwindow` runs first, then
     * reused by both. `popupWindowClick` dismisses it on every path.
     */
    private PopupWindow popupWindow;
    /**
     * The same list instance is handed to both popup adapters, so `loadMenu` refills it in place
     * rather than replacing it. For example, a server menu of 3 entries leaves 4 here: the 3
     * followed by the appended entry of type -1.
     */
    private List<MenuResp.MenuData> menuDataList = new ArrayList<>();
    /**
     * Read only while style 13 is being inflated, so it must be set before `addHeadView` to tint
     * that logo white.
     */
    private boolean isChangeHeadColor = false;

    /**
     * Fetches the publish menu right away, so the list may be filled before any head is added.
     * `addHeadView` fetches it once more.
     */
    public TMMainHeadView(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
        // `dip2px` converts 8dp to pixels for the current screen density; `RoundTransformation`
        // uses the result as the corner radius in every Glide load that applies these options.
        this.requestOptions = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(mContext, 8)));
        loadMenu();
    }

    public void setChangeHeadColor(boolean changeHeadColor) {
        isChangeHeadColor = changeHeadColor;
    }

    /**
     * Requests the menu for the stored user id on an IO thread and handles the reply on the main
     * thread, so the shared list and its adapters are only touched on the UI thread. Errors are
     * only printed, and the list keeps whatever it held before.
     */
    public void loadMenu() {
        Api.getInstance().service.getPublishMenu(ServerConfig.getUserId(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menu -> {
                    // A reply with no `menuResp` changes nothing. A reply whose menu list is null
                    // or empty still replaces `menuResp`, but the old entries stay in
                    // `menuDataList`.
                    if (menu.menuResp != null) {
                        this.menuResp = menu.menuResp;
                        if (menuResp.menuDataList != null && !menuResp.menuDataList.isEmpty()) {
                            menuDataList.clear();
                            menuDataList.addAll(menuResp.menuDataList);
                            // The synthetic entry with type -1 goes last so that server entries
                            // keep their positions; `popupWindowClick` routes type -1 to the
                            // personal matrix page.
                            menuDataList.add(new MenuResp.MenuData(-1, "个人中心"));
                        }
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * Only works after style 6 has set `tvGrads`. It shows "0" when no user is signed in, while
     * the initial build in `addHeadView` leaves the layout's own text in that case.
     */
    public void updatePoint() {
        if (tvGrads == null) return;
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            tvGrads.setText(UIUtils.getPointNumber(user.getPoint()));
        } else {
            tvGrads.setText("0");
        }
    }

    /**
     * Inflates exactly one layout, chosen by `config.topStyle`. Styles 1–10, 12 and 13 are
     * handled; any other value, such as 11, adds nothing. Every branch inflates without attaching
     * and then calls `addView`, except style 10, which attaches during inflation.
     */
    public void addHeadView(AppConfig.Config config, ViewGroup parent) {
        // The publish menu of a user signed in before the head is built (a later sign-in reloads it).
        loadMenu();

        // Style 1: the home logo, an optional matrix icon that opens the publish menu, and a
        // search button.
        if (config.topStyle == 1) {
            //首页顶部布局: 首页
            View headFirst = LayoutInflater.from(mContext).inflate(R.layout.tim_qing_news_default_head, parent, false);
            ImageView matrixa = headFirst.findViewById(R.id.matrixa); //矩阵
            ImageView logo = headFirst.findViewById(R.id.logo);
            ImageView search = headFirst.findViewById(R.id.search);
            Glide.with(mContext)
                    .load(config.siteHomeLogo)
                    .into(logo);

            if (config.matrixSwitch) {
                matrixa.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(config.matrixLogo)
                        .into(matrixa);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the other
                // views stay where they are when the matrix switch is off.
                matrixa.setVisibility(View.INVISIBLE);
            }

            //配置图片的颜色
            CommonUtils.setImageColor(search);
            //矩阵跳转
            matrixa.setOnClickListener(view -> {
                // The menu opens only when media publishing is enabled and the menu has loaded;
                // otherwise the tap does nothing. Code 0 selects the left arrow and a rightward
                // offset in `showPopWindow`.
                if (config.isEnableMedia) {
                    if (menuDataList != null && !menuDataList.isEmpty()) {
                        showPopWindow(matrixa, 0);
                    }
                }
            });
            search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            parent.addView(headFirst);

        } else if (config.topStyle == 2) {
            // Style 2: a rounded site logo, a search bar that opens `TMNewsSearchActivity`, and a
            // scan button that goes through the permission flow in `qrCode`.
            View whitePositioning = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_white_search_head, parent, false);
            ImageView whitehead_logo = whitePositioning.findViewById(R.id.white_search_logo);
            LinearLayout linear_search = whitePositioning.findViewById(R.id.linear_white_search);
            ImageView image_whitehead_scan = whitePositioning.findViewById(R.id.image_whitehead_scan);

            Glide.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(whitehead_logo);

            linear_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));

            });
            image_whitehead_scan.setOnClickListener(v -> {
                qrCode();


            });
            parent.addView(whitePositioning);
        } else if (config.topStyle == 3) {
            // Style 3: a rounded logo, an area label and a temperature label filled from the
            // weather lookup, plus a search bar.
            View yellowWeather = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_yellow_wea_head, parent, false);
            ImageView yellow_wea_logo = yellowWeather.findViewById(R.id.yellow_wea_logo);
            TextView tv_yellow_area = yellowWeather.findViewById(R.id.tv_yellow_area);
            TextView yellow_temperature = yellowWeather.findViewById(R.id.yellow_temperature);
            LinearLayout linear_yellow_search = yellowWeather.findViewById(R.id.linear_yellow_search);
            Glide.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(yellow_wea_logo);
            //配置顶部标题的颜色
            CommonUtils.setTitleColor(tv_yellow_area);
            CommonUtils.setTitleColor(yellow_temperature);

            // `config.area` is the fallback area, shown and used for the weather whenever
            // permission is refused or the location fix fails.
            this.mArea = config.area;
            //判断是否有定位权限  获取天气
            PermissionX.with(mFragment)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(mContext, "申请获取定位权限，用于获取天气信息及基于位置的推荐，并完整使用其他与位置相关的功能", "定位"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                    .request((allGranted, grantedList, deniedList) -> {
                        // Location is looked up only when all permissions were granted and the
                        // granted list has exactly one entry. Every other outcome shows the
                        // configured area and fetches its weather directly.
                        if (allGranted) {
                            if (grantedList.size() == 1) {
                                initLocation(tv_yellow_area, yellow_temperature);
                            } else {
                                tv_yellow_area.setText(mArea);
                                getWeather(yellow_temperature, mArea);
                            }
                        } else {
                            tv_yellow_area.setText(mArea);
                            getWeather(yellow_temperature, mArea);
                        }
                    });

            linear_yellow_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            parent.addView(yellowWeather);
        } else if (config.topStyle == 5) {
            // Style 5: a rounded logo, a search bar, and a tinted camera button that either opens
            // the publish menu or takes a photo.
            View cameraSearch = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_camera_head, parent, false);
            ImageView camera_logo = cameraSearch.findViewById(R.id.camera_logo);
            LinearLayout linear_camera_search = cameraSearch.findViewById(R.id.linear_camera_search);
            ImageView image_camera = cameraSearch.findViewById(R.id.image_camera);
            Glide.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(camera_logo);
            CommonUtils.setImageColor(image_camera);

            linear_camera_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            image_camera.setOnClickListener(view -> {
                // With media publishing enabled the menu opens with code 1, which means a right
                // arrow. Otherwise camera permission is requested and the system capture screen is
                // opened with `startActivity`, so no photo result comes back to this class.
                if (config.isEnableMedia) {
                    if (menuDataList != null && !menuDataList.isEmpty()) {
                        showPopWindow(image_camera, 1);
                    }
                } else {
                    PermissionX.with(mFragment)
                            .permissions(Manifest.permission.CAMERA)
                            .setReasonStrategy(ReasonStrategy.BeforeRequest)
                            .setReasonDialog(new CustomPXDialog(mContext, "申请获取相机权限，用于获取拍照功能，并完整使用其他与相机相关的功能", "相机"))
                            .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    //启动系统相机
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            });
            parent.addView(cameraSearch);
        } else if (config.topStyle == 4) {
            // Style 4: the home logo, today's date, the weekday and the lunar date as formatted by
            // `NewsDataUtils`, a search icon, and a dot whose background is recoloured.
            View dateWea = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_wea_date_head, parent, false);
            TextView wea_service_date = dateWea.findViewById(R.id.wea_service_date); //日期
            TextView wea_service_weak = dateWea.findViewById(R.id.wea_service_weak);
            TextView wea_service_date_nl = dateWea.findViewById(R.id.wea_service_date_nl);
            ImageView wea_service_search = dateWea.findViewById(R.id.wea_service_search);
            ImageView wea_service_logo = dateWea.findViewById(R.id.wea_service_logo);
            View dot = dateWea.findViewById(R.id.dot);

            //logo图片加载
            Glide.with(mContext).load(config.siteHomeLogo).into(wea_service_logo);
            //配置文字的颜色
            CommonUtils.setTitleColor(wea_service_date);
            CommonUtils.setTitleColor(wea_service_weak);
            CommonUtils.setTitleColor(wea_service_date_nl);
            CommonUtils.setImageColor(wea_service_search);
            CommonUtils.setViewBgDrawableColor(dot);
            //日期相关
            wea_service_date.setText(NewsDataUtils.getYLDate());
            wea_service_weak.setText(NewsDataUtils.getWeek());
            wea_service_date_nl.setText(NewsDataUtils.lunar());
            wea_service_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            parent.addView(dateWea);
        } else if (config.topStyle == 6) {
            // Style 6: a logo, a search bar, the user's points and a user-centre button. `tvGrads`
            // is kept in a field so `updatePoint` can refresh the points later.
            View personalCenter = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_add_user_center, parent, false);
            ImageView image_logo = personalCenter.findViewById(R.id.image_logo);
            LinearLayout linear_white_search = personalCenter.findViewById(R.id.linear_white_search);
            LinearLayout linear_grads = personalCenter.findViewById(R.id.linear_grads);
            tvGrads = personalCenter.findViewById(R.id.tv_grads);
            ImageView image_userCenter = personalCenter.findViewById(R.id.image_userCenter);

            Glide.with(mContext)
                    .load(config.siteLogo)
                    .into(image_logo);

            User user = UserManager.getInstance().getUser();
            // With no signed-in user the points label keeps the text from the layout.
            if (user != null) {
                tvGrads.setText(UIUtils.getPointNumber(user.getPoint()));
            }

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });

            image_userCenter.setOnClickListener(v -> {
                try {
                    // Builds an implicit intent whose action is the app's package name plus a
                    // fixed suffix. The extras carry the target fragment's class name under "url",
                    // the JSON `{"tmHideNavgation":1}` under "param" and 1 under "type". If no
                    // activity answers the action, `startActivity` throws
                    // `ActivityNotFoundException`, which the catch only prints.
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intentImage = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "com.pelnelix.ventures.usercenter.UserCenterNew2Fragment");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("tmHideNavgation", 1);
                    bundle.putString("param", new Gson().toJson(jsonObject));
                    bundle.putInt("type", 1);
                    intentImage.putExtras(bundle);
                    mContext.startActivity(intentImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            parent.addView(personalCenter);
        } else if (config.topStyle == 7) {
            // Style 7: the long home logo and a search bar.
            View LongLogoSys = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_long_logo_head, parent, false);

            ImageView logo = LongLogoSys.findViewById(R.id.white_long_logo);
            LinearLayout linear_white_search = LongLogoSys.findViewById(R.id.linear_white_search);
            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            Glide.with(mContext)
                    .load(config.siteHomeLogo)
                    .into(logo);
            parent.addView(LongLogoSys);
        } else if (config.topStyle == 8) {
            // Style 8: the short site logo and a search bar.
            View LongShortSys = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_long_short_head, parent, false);

            ImageView logo = LongShortSys.findViewById(R.id.white_short_logo);
            LinearLayout linear_white_search = LongShortSys.findViewById(R.id.linear_white_search);
            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            Glide.with(mContext)
                    .load(config.siteLogo)
                    .into(logo);
            parent.addView(LongShortSys);
        } else if (config.topStyle == 9) {
            // Style 9: a logo, a search bar, and a scan button that uses `qrCode`.
            View outQrcodeSys = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_out_qrcode_head, parent, false);
            ImageView logo = outQrcodeSys.findViewById(R.id.white_short_logo);
            LinearLayout linear_white_search = outQrcodeSys.findViewById(R.id.linear_white_search);
            ImageView image_whitehead_scan = outQrcodeSys.findViewById(R.id.image_whitehead_scan);

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });

            image_whitehead_scan.setOnClickListener(v -> {
                qrCode();

            });
            Glide.with(mContext)
                    .load(config.siteLogo)
                    .into(logo);
            parent.addView(outQrcodeSys);
        } else if (config.topStyle == 10) {
            // 布局直接挂到 parent 上，返回的是 parent 本身
            View neimengHead = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_neimeng_head, parent);
            // No `addView` follows in this branch because the layout is already attached. The
            // lookups below therefore run against the whole parent.
            ImageView logo = neimengHead.findViewById(R.id.matrixa);
            LinearLayout linear_white_search = neimengHead.findViewById(R.id.linear_white_search);
            ImageView camera = neimengHead.findViewById(R.id.camera);
            ImageView image_whitehead_scan = neimengHead.findViewById(R.id.image_whitehead_scan);
            // The camera icon is tinted from the config first. When `topRightIcon` is non-empty,
            // the loaded image then replaces that icon's picture.
            CommonUtils.setCameraColor(camera, config);
            Glide.with(mContext).load(config.siteHomeLogo).into(logo);

            if (!TextUtils.isEmpty(config.topRightIcon)) {
                Glide.with(mContext).load(config.topRightIcon).into(camera);
            }

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            camera.setOnClickListener(view -> {
                // With media publishing enabled, the full-width grid popup is used instead of the
                // arrow dropdown. Otherwise it follows the same camera-permission-then-capture
                // flow as style 5.
                if (config.isEnableMedia) {
                    if (menuDataList != null && !menuDataList.isEmpty()) {
                        showNmPopupwindow();
                    }
                } else {
                    PermissionX.with(mFragment)
                            .permissions(Manifest.permission.CAMERA)
                            .setReasonStrategy(ReasonStrategy.BeforeRequest)
                            .setReasonDialog(new CustomPXDialog(mContext, "申请获取相机权限，用于获取拍照功能，并完整使用其他与相机相关的功能", "相机"))
                            .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    //启动系统相机
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            });
            image_whitehead_scan.setOnClickListener(v -> {
                //先检查sd卡读取和相机权限
                qrCode();
            });
        } else if (config.topStyle == 12) {

            // Style 12: the same views as style 3, but the location fix is tried whenever all
            // permissions are granted, with no check on how many entries were granted.
            View yellowWeatherRight = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_right_weather_head, parent, false);
            ImageView yellow_wea_logo = yellowWeatherRight.findViewById(R.id.yellow_wea_logo);
            TextView tv_yellow_area = yellowWeatherRight.findViewById(R.id.tv_yellow_area);
            TextView yellow_temperature = yellowWeatherRight.findViewById(R.id.yellow_temperature);
            LinearLayout linear_yellow_search = yellowWeatherRight.findViewById(R.id.linear_yellow_search);

            Glide.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(yellow_wea_logo);

            //配置顶部标题的颜色
            CommonUtils.setTitleColor(tv_yellow_area);
            CommonUtils.setTitleColor(yellow_temperature);

            // This seeds the same shared fallback area as style 3; a successful fix in
            // `initLocation` overwrites it.
            this.mArea = config.area;
            //判断是否有定位权限  获取天气
            PermissionX.with(mFragment)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(mContext, "申请获取定位权限，用于获取天气信息及基于位置的推荐，并完整使用其他与位置相关的功能", "定位"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            initLocation(tv_yellow_area, yellow_temperature);
                        } else {
                            tv_yellow_area.setText(mArea);
                            getWeather(yellow_temperature, mArea);
                        }
                    });

            linear_yellow_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            parent.addView(yellowWeatherRight);
        } else if (config.topStyle == 13) {
            //语音搜索
            View voiceSearch = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_qr_voice_search_head, parent, false);
            // These views are stored in fields rather than locals so that `changeHeadColor` can
            // restyle them after the head is built.
            voiceHeadLogo = voiceSearch.findViewById(R.id.white_search_logo);
            voiceHeadsearch = voiceSearch.findViewById(R.id.linear_search);
            ImageView voice = voiceSearch.findViewById(R.id.image_voice);
            voiceScan = voiceSearch.findViewById(R.id.image_whitehead_scan);
            Glide.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(voiceHeadLogo);
            //配置图片的颜色

            if (isChangeHeadColor) {
                // The white tint is set only here, at build time; `changeHeadColor` later clears
                // it or replaces it with the `CommonUtils` tint.
                voiceHeadLogo.setColorFilter(Color.WHITE);
            }
            voiceHeadsearch.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));

            });

            // The voice button only shows a short toast; no speech input is started.
            voice.setOnClickListener(v -> {
                Toast.makeText(mContext, "语音搜索", Toast.LENGTH_SHORT).show();
            });
            voiceScan.setOnClickListener(v -> {
                //先检查sd卡读取和相机权限
                qrCode();
            });
            parent.addView(voiceSearch);
        }
    }

    /**
     * 修改顶部颜色
     */
    public void changeHeadColor(boolean isNull) {
        // Does nothing unless style 13 was built. When `isNull` is true, the search bar turns
        // light grey, the logo tint is cleared and the scan icon turns grey. When false, the bar
        // turns white, the logo gets the `CommonUtils` tint and the scan icon tint is cleared. The
        // cast requires the search bar's background to be a `GradientDrawable`; any other drawable
        // throws `ClassCastException`.
        if (voiceHeadsearch == null) {
            return;
        }
        GradientDrawable background = (GradientDrawable) voiceHeadsearch.getBackground();
        if (isNull) {
            voiceHeadLogo.clearColorFilter();
            background.setColor(Color.parseColor("#efefef"));
            voiceScan.setColorFilter(Color.GRAY);
        } else {
            CommonUtils.setImageColor(voiceHeadLogo);
            background.setColor(Color.WHITE);
            voiceScan.clearColorFilter();
        }
        // The colour was changed on the drawable object itself, and this hands that same object
        // back to the view.
        voiceHeadsearch.setBackground(background);
    }

    /**
     * 权限判断
     */
    private void qrCode() {

        // Camera is always requested. API 33 and above adds only `READ_MEDIA_IMAGES`, while older
        // versions add both external-storage permissions, so the list holds 2 entries on API 33
        // and 3 on API 32.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        PermissionX.with(mFragment)
                .permissions(permissions)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(new CustomPXDialog(mContext, "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能", "相机,存储"))
                .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        //扫码开启
                        Intent scanIntent = null;
                        try {
                            // The scanner activity is found by class name at run time. If that
                            // class is not in the app, `ClassNotFoundException` is printed and
                            // nothing opens; the user sees no message.
                            scanIntent = new Intent(mContext, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                            mContext.startActivity(scanIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The last known area: `config.area` when a weather style is built, then replaced by the
     * district from a successful fix. It is the fallback text and weather city whenever a fix
     * fails.
     */
    private String mArea;

    /**
     * 获取位置信息
     */
    private AMapLocationClient mLocationClient;

    /**
     * Requests a single high-accuracy fix. On success the listener shows the district and fetches
     * its weather; on failure it shows a toast and falls back to `mArea`. Any exception while the
     * client is being set up is only printed, which leaves the labels unfilled.
     */
    private void initLocation(TextView tv_yellow_area, TextView yellow_temperature) {
        // 声明定位回调监听器
        AMapLocationListener mLocationListener = aMapLocation -> {
            // An error code of 0 marks a successful fix. A null location and a non-zero code both
            // take the fallback branch.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getDistrict();//获取区
                mArea = city;
                tv_yellow_area.setText(city);
                // The district name is used as the weather city, so the label and the weather
                // always refer to the same area.
                getWeather(yellow_temperature, city);
            } else {
                //定位失败
                ToastUtils.showToast(mContext, "获取位置信息失败");
                tv_yellow_area.setText(mArea);
                getWeather(yellow_temperature, mArea);
            }
        };
        // 声明客户端参数类
        AMapLocationClientOption mLocationOption;
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 使用高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        try {
            // A new client is created on every call, and the field keeps only the latest one.
            // The previous client, if any, is destroyed first.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            // The client is created from the Fragment's Context, which must be non-null at this
            // point.
            mLocationClient = new AMapLocationClient(mContext); //初始化定位
            mLocationClient.setLocationListener(mLocationListener); //设置定位回调监听
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 先停止再开始定位
            mLocationClient.stopLocation();
            // Because the option sets a single fix, the listener is expected to fire once per
            // start.
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取天气
     */
    private void getWeather(TextView tv_yellow_temperature, String city) {


        // Runs the weather request on an IO thread and writes the label on the main thread. When
        // `dataBean` or `weather` is null the label keeps its old text, and request errors are
        // only printed.
        Api.getInstance().service.getWeather("https://weather.example/saas/api/getweather", city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tmWeather -> {
                    if (tmWeather.dataBean != null && tmWeather.dataBean.weather != null) {
                        // The temperature is formatted through a string resource that takes it as
                        // an argument. The label text is the current weather description followed
                        // directly by that formatted temperature.
                        String temperature = mContext.getResources().getString(R.string.tm_qing_news_weather_temperature, tmWeather.dataBean.weather.nowWeather.temperature);
                        tv_yellow_temperature.setText(tmWeather.dataBean.weather.nowWeather.weather + temperature);
                    }
                }, e -> e.printStackTrace());
    }


    //弹窗
    private void showPopWindow(ImageView imageCamera, int code) {
        // The arrow side, adapter and width are all set when the window is first built. Later
        // calls only refresh the list and choose the drop offset from `code`.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_popup_layout, null);
            ListView listView = contentView.findViewById(R.id.popup_listView);
            ImageView imageLeft = contentView.findViewById(R.id.image_left);
            ImageView imageRight = contentView.findViewById(R.id.image_right);
            //设置箭头方向
            if (code == 0) {
                imageLeft.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.GONE);
            } else {
                imageLeft.setVisibility(View.GONE);
                imageRight.setVisibility(View.VISIBLE);
            }
            //为控件指定相应的事件
            listAdapter = new PopupListAdapter(menuDataList, mContext);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
                //实现业务逻辑
                popupWindowClick(i);
                // Closes the popup after routing the tap. Most paths in `popupWindowClick` have
                // already dismissed it.
                popupWindow.dismiss();
            });
            // The width is the widest measured row in pixels; the height wraps the list.
            popupWindow = new PopupWindow(contentView, measureContentWidth(listAdapter), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Making the window focusable and outside-touchable lets a touch outside it close the
            // popup.
            popupWindow.setFocusable(true);
        }
        listAdapter.notifyDataSetChanged();
        // Code 0 drops the window 20px to the right of the anchor, aligned left. Any other code
        // drops it 20px left and 20px down, aligned right.
        if (code == 0) {
            popupWindow.showAsDropDown(imageCamera, 20, 0, Gravity.LEFT);
        } else {
            popupWindow.showAsDropDown(imageCamera, -20, 20, Gravity.RIGHT);
        }

    }

    /**
     * 计算popupWindow 应该宽度多宽
     */
    private int measureContentWidth(PopupListAdapter adapter) {
        // Measures every row with unconstrained width and height and returns the largest measured
        // width. An empty adapter returns 0.
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // When the row type changes, the reusable view is dropped so that `getView` never
            // receives a view made for a different type.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A throwaway FrameLayout supplies the parent argument that `getView` expects. It is
            // only created when the adapter has at least one row.
            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(mContext);
            }

            // The previous row's view is passed back for reuse, so rows of one type are measured
            // with a single view.
            itemView = adapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }


    /**
     * Shows the menu as a five-column grid across the full screen width at the bottom of the
     * window, and dims the activity while it is open. Like `showPopWindow`, it builds the window
     * only when none exists yet.
     */
    private void showNmPopupwindow() {
        if (popupWindow == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_nm_popupwindow_layout, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
            recyclerView.setLayoutManager(layoutManager);
            nmPopopWindowAdapter = new NmPopopWindowAdapter(menuDataList);
            recyclerView.setAdapter(nmPopopWindowAdapter);
            nmPopopWindowAdapter.setOnItemClickListener((int position) -> {
                //实现业务逻辑
                popupWindowClick(position);
                popupWindow.dismiss();

            });
            // Full width with wrapped height, so the grid spans the screen and is only as tall as
            // its rows need.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(mContext.getDrawable(R.drawable.tm_qing_news_nm_popupwindow_bg));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Full opacity is restored on every dismiss, whichever path closes the popup.
            popupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(1.0f);
            });

        }
        // The window is dimmed on every show, not only at creation, because the dismiss listener
        // has reset it to 1.0 by then.
        setBackgroundAlpha(0.4f);

        nmPopopWindowAdapter.notifyDataSetChanged();

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Casts the Context to Activity, so the Fragment's Context must be an Activity or this throws
     * `ClassCastException`. It writes the alpha into the activity window's attributes, adds the
     * dim-behind flag and applies the changed attributes back to the window.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //但取值范围在0.0f-1.0f之间， 0.0f为完全透明，1.0f为完全不透明
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Checks run in a fixed order: login, then type 11, then `identity`, then `effect`, and only
     * then the dispatch by type. Type 11 is therefore routed for any identity or account state,
     * while every later type needs a non-zero `identity` and `effect`. `menuResp` must already be
     * loaded, since its fields are read directly.
     */
    private void popupWindowClick(int position) {
        
        // When `toLogin` returns null, the popup closes and no menu action runs.
        if (CommonUtils.toLogin(mContext) == null) {
            popupWindow.dismiss();
            return;
        }

        // Type 11 picks one of two media targets by comparing the entry's title with a fixed
        // label; any other title takes the second target.
        if (menuDataList.get(position).type == 11) {
            if (TextUtils.equals("问政", menuDataList.get(position).title)) {
                NavigateUtils.navigateMedia(mContext, "qa_politic");
            } else {
                NavigateUtils.navigateMedia(mContext, "QA_type");
            }
            popupWindow.dismiss();
            return;
        }

        // An `identity` of 0 sends every remaining entry, including the type -1 entry, to the
        // asset page instead of its own target.
        if (menuResp.identity == 0) {
            NavigateUtils.navigateAsset(mContext);
            popupWindow.dismiss();
            return;
        }

        // An `effect` of 0 shows the frozen-account toast and stops.
        if (menuResp.effect == 0) {
            ToastUtils.showToast(mContext, "当前账号已冻结");
            popupWindow.dismiss();
            return;
        }

        // Types 1, 4, 10, 6, -1, 2 and 99 each have a target. Any other type leaves this method
        // without acting, and the caller then dismisses the popup.
        if (menuDataList.get(position).type == 1) {//图文
            //实现业务逻辑
            NavigateUtils.navigateMedia(mContext, "article_type");

        } else if (menuDataList.get(position).type == 4) {
            // On API 33 and above only `READ_MEDIA_VIDEO` is requested; older versions request
            // both external-storage permissions.
            List<String> permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android 13
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            PermissionX.with(mFragment)
                    .permissions(permissions)
                    .setReasonStrategy(ReasonStrategy.BeforeRequest)
                    .setReasonDialog(new CustomPXDialog(mContext, "申请获取存储权限,用于完整使用视频发布相关的功能", "存储"))
                    .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            Map<String, String> param = new HashMap<>();
                            param.put("class_type", "video_type");
                            // Opens a picker limited to one video, with no selection counter. The
                            // extra pair `class_type = video_type` and the name of the activity to
                            // open next are passed to the picker. The result comes back to the
                            // Fragment with request code 100.
                            Matisse.from(mFragment)
                                    .choose(MimeType.ofVideo())
                                    .showSingleMediaType(true)
                                    .countable(false)
                                    .maxSelectable(1)
                                    .imageEngine(new GlideEngine())
                                    .setTurnToClass("com.ixnevex.matrixnum.ui.activity.PostMediaActivity")
                                    .setKeyValues(param)
                                    .forResult(100);
                        } else {
                            ToastUtils.showToast(mContext, "需要获取相关权限");
                        }
                    });
        } else if (menuDataList.get(position).type == 10) {
            NavigateUtils.navigateShort(mContext);
        } else if (menuDataList.get(position).type == 6) {
            // The live and personal-matrix targets both take `matrix_id` from the latest menu
            // reply.
            NavigateUtils.navigateLive(mContext, "live_type", menuResp.matrix_id);
        } else if (menuDataList.get(position).type == -1) {
            NavigateUtils.navigatePersonMatrix(mContext, menuResp.matrix_id);
        } else if (menuDataList.get(position).type == 2) {
            //大图
            NavigateUtils.navigatePic(mContext);
        } else if (menuDataList.get(position).type == 99) {
            NavigateUtils.navigateManuscript(mContext);
        }
    }

}
