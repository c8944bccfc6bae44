/*
 * Wraps the tm_qing_news_wea_date_head layout, whose root is a RelativeLayout, so its seven child
 * views are reached through typed final fields. Either inflate overload builds the tree and
 * forwards its root to bind, which alone calls the private constructor. bind resolves the IDs in a
 * fixed order and stops with a NullPointerException at the first one it cannot find. Only when all
 * are found is the root cast and the binding created.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsWeaDateHeadBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final ConstraintLayout linearWeaService;

  @NonNull
  public final TextView weaServiceDate;

  @NonNull
  public final TextView weaServiceDateNl;

  @NonNull
  public final ImageView weaServiceLogo;

  @NonNull
  public final ImageView weaServiceSearch;

  @NonNull
  public final TextView weaServiceWeak;

  private TmQingNewsWeaDateHeadBinding(@NonNull RelativeLayout rootView, @NonNull View dot,
      @NonNull ConstraintLayout linearWeaService, @NonNull TextView weaServiceDate,
      @NonNull TextView weaServiceDateNl, @NonNull ImageView weaServiceLogo,
      @NonNull ImageView weaServiceSearch, @NonNull TextView weaServiceWeak) {
    this.rootView = rootView;
    this.dot = dot;
    this.linearWeaService = linearWeaService;
    this.weaServiceDate = weaServiceDate;
    this.weaServiceDateNl = weaServiceDateNl;
    this.weaServiceLogo = weaServiceLogo;
    this.weaServiceSearch = weaServiceSearch;
    this.weaServiceWeak = weaServiceWeak;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsWeaDateHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsWeaDateHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so it returns the layout root that bind expects. A true
    // attachToParent triggers the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_wea_date_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsWeaDateHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so after a break id names the view that failed.
      // If dot, linear_wea_service and wea_service_date are found but wea_service_date_nl is not,
      // the message names wea_service_date_nl and the later IDs are never searched.
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.linear_wea_service;
      ConstraintLayout linearWeaService = ViewBindings.findChildViewById(rootView, id);
      if (linearWeaService == null) {
        break missingId;
      }

      id = R.id.wea_service_date;
      TextView weaServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (weaServiceDate == null) {
        break missingId;
      }

      id = R.id.wea_service_date_nl;
      TextView weaServiceDateNl = ViewBindings.findChildViewById(rootView, id);
      if (weaServiceDateNl == null) {
        break missingId;
      }

      id = R.id.wea_service_logo;
      ImageView weaServiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (weaServiceLogo == null) {
        break missingId;
      }

      id = R.id.wea_service_search;
      ImageView weaServiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (weaServiceSearch == null) {
        break missingId;
      }

      id = R.id.wea_service_weak;
      TextView weaServiceWeak = ViewBindings.findChildViewById(rootView, id);
      if (weaServiceWeak == null) {
        break missingId;
      }

      return new TmQingNewsWeaDateHeadBinding((RelativeLayout) rootView, dot, linearWeaService,
          weaServiceDate, weaServiceDateNl, weaServiceLogo, weaServiceSearch, weaServiceWeak);
    }
    // getResourceName converts the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
