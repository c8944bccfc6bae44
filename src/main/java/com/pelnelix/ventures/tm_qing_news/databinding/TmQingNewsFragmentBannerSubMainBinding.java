/*
 * Binds the banner sub-main layout to typed fields. inflate builds the view tree from
 * R.layout.tm_qing_news_fragment_banner_sub_main and passes its root to bind. bind looks up the
 * Banner, two MagicIndicator views and the ViewPager beneath the CoordinatorLayout root, then
 * hands them to the private constructor. Because the constructor runs only after every lookup
 * succeeds, a binding that bind returns has no null field.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsFragmentBannerSubMainBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the view given to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Has the same type as magicIndicator and is told apart from it only by the
   * R.id.banner_indicator lookup in bind.
   */
  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager newsViewPager;

  private TmQingNewsFragmentBannerSubMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Banner banner, @NonNull MagicIndicator bannerIndicator,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager newsViewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.magicIndicator = magicIndicator;
    this.newsViewPager = newsViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentBannerSubMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentBannerSubMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is fixed at false, so parent only supplies layout parameters here.
    // Attaching is left to the check below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_banner_sub_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentBannerSubMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up in id before the lookup. A break therefore
    // leaves id naming the first missing view in the order banner, banner_indicator,
    // magic_indicator, news_view_pager.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.news_view_pager;
      ViewPager newsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (newsViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout. The later views are
      // never looked up once an earlier one is missing.
      return new TmQingNewsFragmentBannerSubMainBinding((CoordinatorLayout) rootView, banner,
          bannerIndicator, magicIndicator, newsViewPager);
    }
    // getResourceName gives the package:type/entry form, so the message says which required child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
