/*
 * Wraps the inflated political-info layout, a LinearLayout root that holds a MagicIndicator and a
 * ViewPager, and exposes both children as final fields. Both inflate overloads end in bind, which
 * looks up each child by id and throws if any is absent. A returned instance therefore holds all
 * three views, root included, for as long as the caller keeps it.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsFragmentPoliticalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager politicalViewPager;

  private TmQingNewsFragmentPoliticalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager politicalViewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.politicalViewPager = politicalViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentPoliticalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentPoliticalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. A non-null parent still
    // supplies the layout params, and attaching happens explicitly just below when asked for.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_political_info, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentPoliticalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before checking the lookup, so breaking out leaves id on the first
    // missing view. For example, if magic_indicator is found but political_view_pager is not, the
    // message names political_view_pager.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.political_view_pager;
      ViewPager politicalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (politicalViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TmQingNewsFragmentPoliticalInfoBinding((LinearLayout) rootView, magicIndicator,
          politicalViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
