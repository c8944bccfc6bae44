/*
 * Binds the activity_advertise_h5 layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up five required children by id. bind builds the binding, or
 * throws naming the first id it cannot find. The root must be a LinearLayout, and every field is
 * final, set once by the private constructor.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ActivityAdvertiseH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commonContentLl;

  @NonNull
  public final TextView dcTitleTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView share;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityAdvertiseH5Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commonContentLl, @NonNull TextView dcTitleTv, @NonNull ImageView ivBack,
      @NonNull ImageView share, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.commonContentLl = commonContentLl;
    this.dcTitleTv = dcTitleTv;
    this.ivBack = ivBack;
    this.share = share;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertiseH5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertiseH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below. When it attaches,
    // LayoutInflater.inflate returns the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_advertise_h5, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertiseH5Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both iv_back and share are absent the message names
      // iv_back. The generic lookup casts at assignment, so a view of an unrelated class throws
      // ClassCastException.
      id = R.id.common_content_ll;
      FrameLayout commonContentLl = ViewBindings.findChildViewById(rootView, id);
      if (commonContentLl == null) {
        break missingId;
      }

      id = R.id.dc_title_tv;
      TextView dcTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dcTitleTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityAdvertiseH5Binding((LinearLayout) rootView, commonContentLl, dcTitleTv,
          ivBack, share, titleContainer);
    }
    // getResourceName gives the full package:id/entry form, for example ending in
    // id/title_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
