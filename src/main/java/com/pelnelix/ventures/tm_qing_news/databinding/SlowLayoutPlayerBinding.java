/*
 * Binds the slow_layout_player layout: a RelativeLayout root with nine looked-up children. Among
 * them are five ImageViews (back, fullscreen, image_dlna, start and voice), a LinearLayout
 * layout_bottom, a PlayerLoadingView loading_constom and two RelativeLayouts, surface_container
 * and thumb. Both inflate overloads end in bind, which searches the ids in order and keeps the
 * views in public final fields. The binding exists only when all nine are present, so callers can
 * use every field without null checks.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.PlayerLoadingView;

public final class SlowLayoutPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView imageDlna;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final PlayerLoadingView loadingConstom;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView voice;

  /**
   * Private; bind is the only caller, and only after every lookup has returned non-null.
   */
  private SlowLayoutPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView fullscreen, @NonNull ImageView imageDlna,
      @NonNull LinearLayout layoutBottom, @NonNull PlayerLoadingView loadingConstom,
      @NonNull ImageView start, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull ImageView voice) {
    this.rootView = rootView;
    this.back = back;
    this.fullscreen = fullscreen;
    this.imageDlna = imageDlna;
    this.layoutBottom = layoutBottom;
    this.loadingConstom = loadingConstom;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.voice = voice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlowLayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params aren't resolved against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlowLayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only shapes the root's layout params,
    // and addView below attaches when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.slow_layout_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlowLayoutPlayerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // If back, fullscreen and image_dlna are found but layout_bottom isn't, the block exits with
    // id equal to R.id.layout_bottom and the remaining five lookups are skipped.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.image_dlna;
      ImageView imageDlna = ViewBindings.findChildViewById(rootView, id);
      if (imageDlna == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.loading_constom;
      PlayerLoadingView loadingConstom = ViewBindings.findChildViewById(rootView, id);
      if (loadingConstom == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups succeed; any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new SlowLayoutPlayerBinding((RelativeLayout) rootView, back, fullscreen, imageDlna,
          layoutBottom, loadingConstom, start, surfaceContainer, thumb, voice);
    }
    // getResourceName turns the recorded id into its package:id/entry form, for instance
    // package:id/layout_bottom, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
