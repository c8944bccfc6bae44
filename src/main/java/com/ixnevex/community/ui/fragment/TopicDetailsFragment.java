/*
 * Shows one topic's details page, loading the topic by the id passed in its arguments. The page
 * has a header, a collapsing toolbar and two pager tabs of topic posts. The loaded details feed
 * the header views and the follow button, and are needed before the create button does anything.
 * The create button opens a popup whose camera entry leads to a bottom sheet. From there the user
 * can record a video or pick one, and the chosen path comes back through onActivityResult and is
 * passed on to the short-post publisher together with the loaded details. Pending requests and
 * helper objects are released when the view is destroyed.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.ixnevex.community.pojo.TopicGroupDetails;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.community.ui.activity.TakeVideoActivity;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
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

@SuppressWarnings("all")
public class TopicDetailsFragment extends BaseFragment {

  /**
   * Read from the "details_id" argument; it stays 0 when no arguments were set, and that 0 is then
   * used for both the tabs and the details request.
   */
  private int topicId;
  private SelectPhotoBottom mSelectPhotoBottom;
  private CreatePopupWindow popupWindow;
  private FCUtils fcUtils;
  private Disposables disposables = new Disposables();
  private MagicIndicator magicIndicator;
  private ViewPager viewPager;
  private List<String> stringList = new ArrayList<>();
  private List<Fragment> fragmentList = new ArrayList<>();
  private ImageView imageBackground;
  private TextView textAttent;
  private TextView topicName;
  private TextView contentNum;
  private TextView tvScan;
  private TextView tvSynopsis;
  /**
   * Null until loadData succeeds; the create and follow clicks ignore taps until then, and it is
   * what gets handed to the publisher.
   */
  private TopicGroupDetails details;
  private AppBarLayout appbarLayout;
  private Toolbar toolbar;
  private TextView tvTopicGroup;
  private ImageView ivBack;
  private ImageView ivSearch;
  private ImageView imageCreate;

  /**
   * Request codes that onActivityResult uses to tell a picked video (Matisse) from a recorded one
   * (TakeVideoActivity).
   */
  private static final int REQUEST_VIDEO = 1003;
  private static final int REQUEST_TAKE_IMAGE_VIDEO = 1004;
  /**
   * Kept as a field so the asynchronous config callback in setBackGround can apply the same
   * placeholder, error and fallback image.
   */
  private RequestOptions options;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fc_community_fragment_details_topic, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ivBack = view.findViewById(R.id.iv_back);
    ivBack.setOnClickListener(v -> getActivity().finish());
    ivSearch = view.findViewById(R.id.iv_search);
    tvTopicGroup = view.findViewById(R.id.tv_topic_group);
    appbarLayout = view.findViewById(R.id.appbarLayout);
    magicIndicator = view.findViewById(R.id.topic_indicator);
    viewPager = view.findViewById(R.id.topic_viewPager);
    imageBackground = view.findViewById(R.id.image_background);
    textAttent = view.findViewById(R.id.text_attent);
    topicName = view.findViewById(R.id.topic_name);
    contentNum = view.findViewById(R.id.content_num);
    tvScan = view.findViewById(R.id.tv_scan);
    tvSynopsis = view.findViewById(R.id.tv_synopsis);
    toolbar = view.findViewById(R.id.toolbar);
    imageCreate = view.findViewById(R.id.image_create);
    // The create button takes its icon from the cached config, falling back to the bundled edit
    // icon if loading fails; without a cached icon the layout's own image stays.
    ConfigData configData = CommunityUtils.getConfigData(getContext());
    if (configData != null && !TextUtils.isEmpty(configData.entryIcon)) {
      Glide.with(getContext())
          .load(configData.entryIcon)
          .apply(new RequestOptions().error(R.mipmap.fc_community_details_edit))
          .into(imageCreate);
    }

    Bundle bundle = getArguments();
    if (bundle != null) {
      topicId = bundle.getInt("details_id");
    }
    setBackGround(view.getContext());
    // A view built again shows the tabs built before.
    if (fragmentList.isEmpty()) {
      // Titles and fragments are matched by index, so the first title goes with the "new" list and
      // the second with the "hot" list.
      stringList.add("最新");
      stringList.add("热门");
      fragmentList.add(TopicClassFragment.newInstance(topicId, "new", "topic"));
      fragmentList.add(TopicClassFragment.newInstance(topicId, "hot", "topic"));
    }
    // Must run after both lists are filled, since the navigator and the pager adapter read them.
    initIndicatorAndPager(stringList);
    popupWindow = new CreatePopupWindow(this);
    fcUtils = new FCUtils(view.getContext());
    mSelectPhotoBottom = new SelectPhotoBottom(view.getContext());
    // The details request goes out before the listeners are set, but its result is delivered later
    // on the main thread, so setView always finds the views already bound.
    loadData();
    setListener();
  }

  /**
   * Uses the cached config's topic background when present; otherwise fetches the config and loads
   * the image only if the fetched background is non-empty, and shows a toast with the message if
   * the fetch fails.
   */
  private void setBackGround(Context context) {
    options = new RequestOptions().placeholder(R.mipmap.fc_community_topic_details_head_background)
        .error(R.mipmap.fc_community_topic_details_head_background)
        .fallback(R.mipmap.fc_community_topic_details_head_background);
    ConfigData configData = CommunityUtils.getConfigData(context);
    if (configData != null && !TextUtils.isEmpty(configData.topicBackGround)) {
      Glide.with(context).load(configData.topicBackGround).apply(options).into(imageBackground);
    } else {
      CommunityUtils.getConfig(context, new OnConfigListener() {
        @Override
        public void onSuccess(ConfigData data) {
          if (data != null && !TextUtils.isEmpty(data.topicBackGround)) {
            Glide.with(context).load(data.topicBackGround).apply(options).into(imageBackground);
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
    appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
      // verticalOffset is 0 when expanded and negative when collapsing, so abs turns it into a
      // fade-in; e.g. with a scroll range of 300 and offset -150, 255/300*-150 = -127.5 gives
      // alpha 127, and fully collapsed (-300) gives 255.
      int alpha = (int) Math.abs(255 / (float) appBarLayout.getTotalScrollRange() * verticalOffset);
      toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
      tvTopicGroup.setTextColor(Color.argb(alpha, 0, 0, 0));
      // The back and search icons are tinted by blending white toward black by the same fraction,
      // so they stay visible against the toolbar as it turns opaque.
      int color = UITools.getCurrentColor(alpha / 255f, Color.WHITE, Color.BLACK);
      ivBack.setColorFilter(color);
      ivSearch.setColorFilter(color);
    });
    imageCreate.setOnClickListener(view -> {
      if (popupWindow != null && details != null) {
        TopicPojo topic = new TopicPojo();
        topic.id = details.id;
        topic.name = details.name;
        popupWindow.show(imageCreate, null, topic);
      }
    });
    textAttent.setOnClickListener(view -> {
      if (details != null) {
        // Sends the current joined state so the helper can decide the direction of the toggle; the
        // returned state is saved into details so the next tap toggles from the new value.
        fcUtils.joinTopic(details.id, details.joined, new OnFcCallBack2() {
          @Override
          public void onSuccess(String msg, int ret) {
            UITools.toastShowLong(getContext(), msg);
            details.joined = ret;
            changeTextBg(ret);
          }

          @Override
          public void onFailder(String msg) {
            UITools.toastShowLong(getContext(), msg);
          }
        });
      }
    });

    popupWindow.setCameraClickListener(() -> mSelectPhotoBottom.show());

    // Each choice launches a screen for a result; onActivityResult then routes the returned video
    // path by request code.
    mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
      @Override
      public void onPickPhoto() {
      }

      @Override
      public void onTakePhoto() {
        TakeVideoActivity.start(TopicDetailsFragment.this, REQUEST_TAKE_IMAGE_VIDEO, true, false);
      }

      @Override
      public void onPickVideo() {
        Matisse.from(TopicDetailsFragment.this)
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

  private void initIndicatorAndPager(@NonNull List<String> list) {
    // Title clicks in PagerNavigator drive viewPager, and ViewPagerHelper.bind below drives the
    // indicator from the pager's scrolling, so the two stay in step.
    CommonNavigator navigator = new CommonNavigator(getActivity());
    navigator.setSkimOver(true);
    navigator.setAdjustMode(false);
    navigator.setAdapter(new PagerNavigator(list, viewPager));
    // An existing ViewPagerAdapter is refilled with the same fragment list instead of replaced;
    // otherwise a new one is created on the child fragment manager.
    if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
      ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
      adapter.resetData(fragmentList);
      viewPager.setCurrentItem(0);
    } else {
      ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
      // With only two tabs, a limit of 8 keeps every page alive, so switching tabs never rebuilds
      // a list.
      viewPager.setOffscreenPageLimit(8);
      viewPager.setAdapter(adapter);
      viewPager.setCurrentItem(0);
    }

    magicIndicator.setNavigator(navigator);
    ViewPagerHelper.bind(magicIndicator, viewPager);
  }

  private void loadData() {
    // Fetches the details for topicId and the current user on an IO thread and handles the result
    // on the main thread; on error the stack trace is printed and details stays null.
    Disposable disposable = Api.getInstance()
        .service.getTopicDetails(topicId, ServerConfig.getUserId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(topic -> {
          if (topic.data != null) {
            details = topic.data;
            setView(topic.data);
          }
        }, Throwable::printStackTrace);
    // Tracked so onDestroyView can cancel the request before the views it writes to are gone.
    disposables.add(disposable);
  }

  private void setView(TopicGroupDetails data) {
    // The topic name is inserted into a string resource format rather than shown raw; the toolbar
    // title on the next lines uses the raw name.
    String topicString = String.format(getResources().getString(R.string.fc_community_topic_string), data.name);
    topicName.setText(topicString);
    tvSynopsis.setText(data.intro);
    contentNum.setText(data.post_num + "篇内容");
    tvScan.setText(UITools.int2String(data.scan_num) + "次浏览");
    tvTopicGroup.setText(data.name);
    if (data.selected == 1) {
      Drawable drawable = getResources().getDrawable(R.mipmap.fc_community_select_icon);
      // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
      // intrinsic minimum size first.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      topicName.setCompoundDrawables(null, null, drawable, null);
      topicName.setCompoundDrawablePadding(10);
    } else {
      topicName.setCompoundDrawables(null, null, null, null);
    }
    // Brings the follow button into line with the loaded joined state.
    changeTextBg(data.joined);
  }

  /**
   * A ret of 1 gives the grey followed style, and any other value gives a theme-colored follow
   * button; the background is recoloured in place and only when the view has one.
   */
  private void changeTextBg(int ret) {
    GradientDrawable drawable = (GradientDrawable)textAttent.getBackground();
    if (drawable != null) {
      if (ret == 1) {
        drawable.setColor(Color.parseColor("#F4F4F4"));
        textAttent.setTextColor(Color.parseColor("#8F8F8F"));
        textAttent.setText("已关注");
      } else {
        drawable.setColor(ServerConfig.getThemeColor(getActivity()));
        textAttent.setTextColor(Color.WHITE);
        textAttent.setText("+ 关注");
      }
      textAttent.setBackground(drawable);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without an Intent, such as a cancelled screen, carries no path, so nothing is
    // published.
    if (data == null) {
      return;
    }

    // 视频选择结果回调
    if (requestCode == REQUEST_VIDEO) {
      toPushVideo(data.getStringExtra("extra_result_video_uri"));
    } else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO) {
      String videoPath = TakeVideoActivity.obtain(data);
      toPushVideo(videoPath);
    }
  }

  /**
   * Empty or null paths are ignored; otherwise the publisher receives the loaded details (possibly
   * still null) and the "topic" source tag.
   */
  private void toPushVideo(String videoPath) {
    if (!TextUtils.isEmpty(videoPath)) {
      PushShortActivity.pushNewVideo(TopicDetailsFragment.this, videoPath, details, "topic");
    }
  }

  @Override
  public void onDestroyView() {
    // Cancelling first stops pending loads from writing into views that are about to be destroyed.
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
