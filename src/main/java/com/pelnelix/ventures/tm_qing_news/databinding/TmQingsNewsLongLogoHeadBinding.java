/*
 * Wraps the tm_qings_news_long_logo_head layout, exposing its three child views under a
 * LinearLayout root as typed final fields. The inflate overloads pass the inflated root to bind,
 * the only caller of the private constructor. bind throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingsNewsLongLogoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final LinearLayout linearWhiteSearch;

  @NonNull
  public final ImageView whiteLongLogo;

  private TmQingsNewsLongLogoHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSearch, @NonNull LinearLayout linearWhiteSearch,
      @NonNull ImageView whiteLongLogo) {
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.linearWhiteSearch = linearWhiteSearch;
    this.whiteLongLogo = whiteLongLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingsNewsLongLogoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingsNewsLongLogoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. A true attachToParent
    // adds it below and requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_qings_news_long_logo_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingsNewsLongLogoHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // image_search and linear_white_search are shared R.id constants, but the lookup searches
      // only beneath this rootView, so same-named views elsewhere do not interfere. If only
      // white_long_logo is missing, id holds it when the block breaks and it is the name reported.
      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.linear_white_search;
      LinearLayout linearWhiteSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearWhiteSearch == null) {
        break missingId;
      }

      id = R.id.white_long_logo;
      ImageView whiteLongLogo = ViewBindings.findChildViewById(rootView, id);
      if (whiteLongLogo == null) {
        break missingId;
      }

      return new TmQingsNewsLongLogoHeadBinding((LinearLayout) rootView, imageSearch,
          linearWhiteSearch, whiteLongLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
