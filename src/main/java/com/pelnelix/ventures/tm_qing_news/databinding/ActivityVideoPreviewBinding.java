/*
 * Binds the video preview layout to typed fields: a back image and a SimplePlayer, under a
 * FrameLayout root. Both inflate methods end in bind, which looks up each required child by id. It
 * builds the binding only when both children are found; otherwise it throws an exception that
 * names the first missing id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import com.pelnelix.ventures.tm_qing_news.widget.SimplePlayer;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

/** View binding of layout activity_video_preview. */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SimplePlayer videoPlayer;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull SimplePlayer videoPlayer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorter form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent afterwards when asked, so bind
    // always receives the layout root and not the parent. Passing attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // In the labelled block, each failed lookup breaks out early while id still holds the id that
    // was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.video_player;
      SimplePlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout; a root of any other type
      // throws ClassCastException.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, ivBack, videoPlayer);
    }
    // Converts the id number to its resource name, of the form package:id/video_player, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
