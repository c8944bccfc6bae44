/*
 * Wraps the tm_qing_news_zheng_ku_layout layout, whose root is a ConstraintLayout, and exposes its
 * three child views as typed final fields. Both inflate overloads feed the inflated root to bind,
 * which alone builds instances. bind looks up each ID in turn and throws a NullPointerException
 * naming the first one absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsZhengKuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RatioImageView comes from the app's widget package and is found like any other child.
   */
  @NonNull
  public final RatioImageView headPic;

  @NonNull
  public final TextView infoDescription;

  @NonNull
  public final TextView infoName;

  private TmQingNewsZhengKuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView headPic, @NonNull TextView infoDescription,
      @NonNull TextView infoName) {
    this.rootView = rootView;
    this.headPic = headPic;
    this.infoDescription = infoDescription;
    this.infoName = infoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsZhengKuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsZhengKuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs. Attaching
    // is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_zheng_ku_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsZhengKuLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.head_pic;
      // findChildViewById is generic, so the result is cast to RatioImageView on assignment. A
      // view of another class under head_pic fails here with a ClassCastException rather than
      // reaching the missing-ID branch.
      RatioImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.info_description;
      TextView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      return new TmQingNewsZhengKuLayoutBinding((ConstraintLayout) rootView, headPic,
          infoDescription, infoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
