/*
 * Gives typed access to the fragment_h5 layout, whose LinearLayout root has seven child views: a
 * FrameLayout, three ImageViews, a ProgressBar, a RelativeLayout and a TextView. The inflate
 * overloads build the tree and pass it to bind. bind looks each child up by its own ID rather than
 * through an included binding. It checks them in a fixed order and builds the instance only if all
 * seven exist; otherwise it throws for the first one missing.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;

/**
 * Every field is final and set once in the private constructor, so a binding always holds all
 * seven views.
 */
public final class FragmentH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final ImageView ivTitleBarBack;

  @NonNull
  public final ImageView ivTitleBarClose;

  @NonNull
  public final ImageView ivTitleBarMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvTitleBarTitle;

  private FragmentH5Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flWebView,
      @NonNull ImageView ivTitleBarBack, @NonNull ImageView ivTitleBarClose,
      @NonNull ImageView ivTitleBarMore, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.flWebView = flWebView;
    this.ivTitleBarBack = ivTitleBarBack;
    this.ivTitleBarClose = ivTitleBarClose;
    this.ivTitleBarMore = ivTitleBarMore;
    this.progressBar = progressBar;
    this.rlTitleBar = rlTitleBar;
    this.tvTitleBarTitle = tvTitleBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means root is the layout's top view that bind expects. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    // The lookups run flWebView, back, close, more, progressBar, rlTitleBar, then the title text.
    // If both the close icon and the progress bar are absent, id is R.id.ivTitleBarClose at the
    // break, and that ID is the one reported.
    missingId: {
      id = R.id.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.ivTitleBarBack;
      ImageView ivTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarBack == null) {
        break missingId;
      }

      id = R.id.ivTitleBarClose;
      ImageView ivTitleBarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarClose == null) {
        break missingId;
      }

      id = R.id.ivTitleBarMore;
      ImageView ivTitleBarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvTitleBarTitle;
      TextView tvTitleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new FragmentH5Binding((LinearLayout) rootView, flWebView, ivTitleBarBack,
          ivTitleBarClose, ivTitleBarMore, progressBar, rlTitleBar, tvTitleBarTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
