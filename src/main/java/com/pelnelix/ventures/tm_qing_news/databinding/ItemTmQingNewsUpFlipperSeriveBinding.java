/*
 * Binds the item_tm_qing_news_up_flipper_serive layout: a FrameLayout root holding an
 * AdViewFlipper2 with id flipper and a MagicIndicator with id magic_indicator. Both inflate
 * overloads end in bind, which finds the two views in that order and keeps them in final fields. A
 * binding therefore exists only when both views are present.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.AdViewFlipper2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ItemTmQingNewsUpFlipperSeriveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdViewFlipper2 flipper;

  @NonNull
  public final MagicIndicator magicIndicator;

  private ItemTmQingNewsUpFlipperSeriveBinding(@NonNull FrameLayout rootView,
      @NonNull AdViewFlipper2 flipper, @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsUpFlipperSeriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsUpFlipperSeriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is left to addView below, so a
    // null parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_tm_qing_news_up_flipper_serive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsUpFlipperSeriveBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // A missing flipper exits with id still R.id.flipper. magic_indicator is then never searched,
    // so the message names flipper even if both views are absent.
    missingId: {
      id = R.id.flipper;
      AdViewFlipper2 flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that isn't a FrameLayout throws
      // ClassCastException here.
      return new ItemTmQingNewsUpFlipperSeriveBinding((FrameLayout) rootView, flipper,
          magicIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
