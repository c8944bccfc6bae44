/*
 * Binds the political details layout, whose root is a LinearLayout, to nine child views: two
 * ImageViews, a NestedScrollView, a MagicIndicator, a RecyclerView, a SmartRefreshLayout and three
 * TextViews. inflate reads R.layout.tm_qing_news_activity_political_details and hands the root to
 * bind. bind looks each id up in turn and builds the holder only when all nine are present.
 * Otherwise it throws, naming the first absent id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsActivityPoliticalDetailsBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given root to that class, so getRoot returns it
   * without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final NestedScrollView introduceContainer;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvName;

  private TmQingNewsActivityPoliticalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvBack, @NonNull ImageView imvHead,
      @NonNull NestedScrollView introduceContainer, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvIntroduce, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.imvHead = imvHead;
    this.introduceContainer = introduceContainer;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDescription = tvDescription;
    this.tvIntroduce = tvIntroduce;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsActivityPoliticalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the root gets no container layout params, and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsActivityPoliticalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below is the only attaching step;
    // passing parent still gives the root layout params built for that parent. With attachToParent
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tm_qing_news_activity_political_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsActivityPoliticalDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The id is set before each search so that, on a break, it identifies the failing view; if
      // imv_back and imv_head exist but introduce_container does not, the message names
      // introduce_container.
      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imv_head;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.introduce_container;
      NestedScrollView introduceContainer = ViewBindings.findChildViewById(rootView, id);
      if (introduceContainer == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // The result is cast to MagicIndicator at this assignment; a view of another class under
      // magic_indicator throws ClassCastException here rather than taking the missing-view branch.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all nine lookups succeed, so a
      // root of another class fails with ClassCastException here instead of the missing-view
      // error.
      return new TmQingNewsActivityPoliticalDetailsBinding((LinearLayout) rootView, imvBack, imvHead,
          introduceContainer, magicIndicator, recyclerView, smartRefreshLayout, tvDescription,
          tvIntroduce, tvName);
    }
    // getResourceName maps the numeric id to its package:type/entry name so the message identifies
    // the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
