/*
 * Binds the views of a header layout to five typed ImageView and LinearLayout fields, with a
 * FrameLayout as root. Each inflate call passes through bind, which looks up each child by id in a
 * fixed order. The object is built only when all five are found. Otherwise the first missing id is
 * turned into its resource name and thrown in a NullPointerException.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsNeimengHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageWhiteheadScan;

  @NonNull
  public final LinearLayout linearWhiteSearch;

  @NonNull
  public final ImageView matrixa;

  private TmQingNewsNeimengHeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView camera,
      @NonNull ImageView imageSearch, @NonNull ImageView imageWhiteheadScan,
      @NonNull LinearLayout linearWhiteSearch, @NonNull ImageView matrixa) {
    this.rootView = rootView;
    this.camera = camera;
    this.imageSearch = imageSearch;
    this.imageWhiteheadScan = imageWhiteheadScan;
    this.linearWhiteSearch = linearWhiteSearch;
    this.matrixa = matrixa;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNeimengHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNeimengHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView by hand, so passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tm_qing_news_neimeng_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNeimengHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks here with id still set to that child's id. Code after the block
    // reads that id to build the error message.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_whitehead_scan;
      ImageView imageWhiteheadScan = ViewBindings.findChildViewById(rootView, id);
      if (imageWhiteheadScan == null) {
        break missingId;
      }

      id = R.id.linear_white_search;
      LinearLayout linearWhiteSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearWhiteSearch == null) {
        break missingId;
      }

      id = R.id.matrixa;
      ImageView matrixa = ViewBindings.findChildViewById(rootView, id);
      if (matrixa == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new TmQingNewsNeimengHeadBinding((FrameLayout) rootView, camera, imageSearch,
          imageWhiteheadScan, linearWhiteSearch, matrixa);
    }
    // The id is resolved to its full resource name, so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
