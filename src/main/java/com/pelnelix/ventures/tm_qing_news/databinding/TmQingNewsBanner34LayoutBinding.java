/*
 * Binds the tm_qing_news_banner_3_4_layout view tree, a ConstraintLayout root holding a Banner and
 * a MagicIndicator, to two final fields. Both inflate overloads end in bind. bind resolves the two
 * children by id, then builds the binding or throws, naming the first id it could not find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsBanner34LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final MagicIndicator magicIndicator;

  private TmQingNewsBanner34LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBanner34LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBanner34LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_3_4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBanner34LayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // banner is looked up before magic_indicator, so a layout missing both reports banner.
    missingId: {
      id = R.id.banner;
      // The found view is cast to Banner on assignment. A view with this id but another class
      // throws ClassCastException instead of being reported as missing.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TmQingNewsBanner34LayoutBinding((ConstraintLayout) rootView, banner,
          magicIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
