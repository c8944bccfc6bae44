/*
 * Wraps the camera header layout: two ImageViews and a nested search LinearLayout under a
 * LinearLayout root. inflate creates the views from the layout resource, optionally adds the root
 * to parent, and hands it to bind, which finds each child by id and builds the object only when
 * all three exist.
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

public final class TmQingNewsCameraHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraLogo;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final LinearLayout linearCameraSearch;

  private TmQingNewsCameraHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraLogo, @NonNull ImageView imageCamera,
      @NonNull LinearLayout linearCameraSearch) {
    this.rootView = rootView;
    this.cameraLogo = cameraLogo;
    this.imageCamera = imageCamera;
    this.linearCameraSearch = linearCameraSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsCameraHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsCameraHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_camera_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsCameraHeadBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // The order is camera_logo, then image_camera, then linear_camera_search. The first one not
    // found stops the block, so with the last two absent the message names image_camera.
    missingId: {
      id = R.id.camera_logo;
      ImageView cameraLogo = ViewBindings.findChildViewById(rootView, id);
      if (cameraLogo == null) {
        break missingId;
      }

      id = R.id.image_camera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.linear_camera_search;
      // linear_camera_search is a child LinearLayout, separate from the root.
      LinearLayout linearCameraSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearCameraSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TmQingNewsCameraHeadBinding((LinearLayout) rootView, cameraLogo, imageCamera,
          linearCameraSearch);
    }
    // The message gives the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
