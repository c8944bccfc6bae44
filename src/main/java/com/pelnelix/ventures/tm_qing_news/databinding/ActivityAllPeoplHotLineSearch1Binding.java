/*
 * Binds the activity_all_peopl_hot_line_search1 layout to six typed fields. Both inflate overloads
 * hand their root to bind. bind looks each view up by id and either builds the binding or throws
 * with the name of the first id it cannot find. The only caller of the private constructor is
 * bind, so every public field of an instance is non-null.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ActivityAllPeoplHotLineSearch1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSearch2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as EditText, so callers get editable text from it through getText, unlike tvTitle,
   * which is a plain TextView.
   */
  @NonNull
  public final EditText tvSearch2;

  @NonNull
  public final TextView tvTitle;

  private ActivityAllPeoplHotLineSearch1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSearch2, @NonNull ImageView ivBack,
      @NonNull LinearLayout linearSearch, @NonNull RecyclerView recyclerView,
      @NonNull EditText tvSearch2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageSearch2 = imageSearch2;
    this.ivBack = ivBack;
    this.linearSearch = linearSearch;
    this.recyclerView = recyclerView;
    this.tvSearch2 = tvSearch2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPeoplHotLineSearch1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeoplHotLineSearch1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root that bind
    // expects; the view is attached afterward only when asked, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_all_peopl_hot_line_search1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPeoplHotLineSearch1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The lookups run in this order, so when several ids are absent, the message names the
    // earliest one, for example image_search2 ahead of tvTitle.
    missingId: {
      id = R.id.image_search2;
      ImageView imageSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup is generic: a view with this id that is not a RecyclerView passes
      // findChildViewById but fails with ClassCastException at this assignment.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_search2;
      EditText tvSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed, even after all six lookups
      // have passed.
      return new ActivityAllPeoplHotLineSearch1Binding((ConstraintLayout) rootView, imageSearch2,
          ivBack, linearSearch, recyclerView, tvSearch2, tvTitle);
    }
    // id still holds the value from the failed lookup, and it becomes a readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
