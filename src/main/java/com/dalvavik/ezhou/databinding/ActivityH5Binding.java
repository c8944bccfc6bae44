/*
 * Gives typed access to the activity_h5 layout, a LinearLayout root that holds a FrameLayout. Each
 * inflate overload builds the view tree and passes it to bind. bind resolves the FrameLayout and
 * builds the instance, and it can also wrap a tree that was inflated elsewhere.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FrameLayout webviewFL;

  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull FrameLayout webviewFL) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.webviewFL = webviewFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always gets this layout's own root. A given
    // parent only supplies layout parameters, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      // The root itself becomes layoutRoot, so layoutRoot and rootView hold the same object; a
      // root of any other type throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.webviewFL;
      FrameLayout webviewFL = ViewBindings.findChildViewById(rootView, id);
      if (webviewFL == null) {
        break missingId;
      }

      return new ActivityH5Binding((LinearLayout) rootView, layoutRoot, webviewFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
