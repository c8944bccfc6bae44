/*
 * Wraps the tm_qings_news_long_short_head layout and exposes its three child views, under a
 * LinearLayout root, as typed final fields. Both inflate overloads hand the inflated root to bind,
 * the sole caller of the private constructor. bind reports the first missing ID through a
 * NullPointerException.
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

public final class TmQingsNewsLongShortHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final LinearLayout linearWhiteSearch;

  @NonNull
  public final ImageView whiteShortLogo;

  private TmQingsNewsLongShortHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSearch, @NonNull LinearLayout linearWhiteSearch,
      @NonNull ImageView whiteShortLogo) {
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.linearWhiteSearch = linearWhiteSearch;
    this.whiteShortLogo = whiteShortLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingsNewsLongShortHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingsNewsLongShortHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that inflate returns the layout root, not parent. A
    // true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.tm_qings_news_long_short_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingsNewsLongShortHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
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

      // Reached only once image_search and linear_white_search are found. If white_short_logo is
      // then absent, id holds it at the break and the message names it.
      id = R.id.white_short_logo;
      ImageView whiteShortLogo = ViewBindings.findChildViewById(rootView, id);
      if (whiteShortLogo == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups, so a root of another type fails with a
      // ClassCastException only when every child exists.
      return new TmQingsNewsLongShortHeadBinding((LinearLayout) rootView, imageSearch,
          linearWhiteSearch, whiteShortLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
