/*
 * Wraps the tm_qing_news_web_layout_header layout and exposes its four child views, under a
 * LinearLayout root, as typed final fields. The inflate overloads build the tree and route its
 * root through bind, the single caller of the private constructor. bind fails fast with a
 * NullPointerException naming the first ID it cannot find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsWebLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * dcBackRl and dcBaseHeaderRl share the RelativeLayout type and differ only in the ID each was
   * found under.
   */
  @NonNull
  public final RelativeLayout dcBackRl;

  @NonNull
  public final RelativeLayout dcBaseHeaderRl;

  @NonNull
  public final ImageView dcCommonBackIv;

  @NonNull
  public final TextView dcTitleTv;

  private TmQingNewsWebLayoutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dcBackRl, @NonNull RelativeLayout dcBaseHeaderRl,
      @NonNull ImageView dcCommonBackIv, @NonNull TextView dcTitleTv) {
    this.rootView = rootView;
    this.dcBackRl = dcBackRl;
    this.dcBaseHeaderRl = dcBaseHeaderRl;
    this.dcCommonBackIv = dcCommonBackIv;
    this.dcTitleTv = dcTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsWebLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned detached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsWebLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the inflated root rather than parent. A true
    // attachToParent then adds the root by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_web_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsWebLayoutHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id tracks the lookup in progress. If dc_back_rl and dc_base_header_rl exist but
      // dc_common_back_iv does not, the break leaves id on dc_common_back_iv and that name is
      // reported.
      id = R.id.dc_back_rl;
      RelativeLayout dcBackRl = ViewBindings.findChildViewById(rootView, id);
      if (dcBackRl == null) {
        break missingId;
      }

      id = R.id.dc_base_header_rl;
      RelativeLayout dcBaseHeaderRl = ViewBindings.findChildViewById(rootView, id);
      if (dcBaseHeaderRl == null) {
        break missingId;
      }

      id = R.id.dc_common_back_iv;
      ImageView dcCommonBackIv = ViewBindings.findChildViewById(rootView, id);
      if (dcCommonBackIv == null) {
        break missingId;
      }

      id = R.id.dc_title_tv;
      TextView dcTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dcTitleTv == null) {
        break missingId;
      }

      return new TmQingNewsWebLayoutHeaderBinding((LinearLayout) rootView, dcBackRl, dcBaseHeaderRl,
          dcCommonBackIv, dcTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
