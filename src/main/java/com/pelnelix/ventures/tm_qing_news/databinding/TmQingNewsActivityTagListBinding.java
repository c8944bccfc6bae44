/*
 * Binds the tag-list activity layout, whose root is a LinearLayout, so callers reach its back
 * image, MagicIndicator, ViewPager, title text and title frame through final fields. Both inflate
 * overloads build the view tree and then call bind, and bind can also be called with a root that
 * already exists. bind finds every child, and it is the only caller of the private constructor.
 * After that the binding keeps fixed references and does no more lookups.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsActivityTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager newsViewPager;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  private TmQingNewsActivityTagListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager newsViewPager,
      @NonNull TextView title, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.back = back;
    this.magicIndicator = magicIndicator;
    this.newsViewPager = newsViewPager;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsActivityTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsActivityTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can build layout params from it. Attaching is
    // left false here and done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.tm_qing_news_activity_tag_list, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsActivityTagListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Children are checked in the listed order. If back is found but magic_indicator is missing,
    // magic_indicator's id is the one reported, and the last three ids are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here, even when
      // all five children were found.
      return new TmQingNewsActivityTagListBinding((LinearLayout) rootView, back, magicIndicator,
          newsViewPager, title, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
