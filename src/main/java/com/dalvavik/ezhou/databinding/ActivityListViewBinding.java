/*
 * Gives typed access to the activity_list_view layout: an included title bar, a ListView, a
 * LetterIndexView, a RelativeLayout and a TextView under a LinearLayout root. The inflate
 * overloads build the tree and pass it to bind. bind looks up the five children by ID in a fixed
 * order and leaves at the first absent one. The binding is built only when all five are found, and
 * the title bar is reached through its own TitleBarBinding rather than through plain views.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.view.LetterIndexView;

public final class ActivityListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made from the included title bar view, not the view itself.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LetterIndexView livLetters;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvHint;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once one
   * exists.
   */
  private ActivityListViewBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull ListView listview,
      @NonNull LetterIndexView livLetters, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.listview = listview;
    this.livLetters = livLetters;
    this.rlContent = rlContent;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters while the layout root is returned.
    // Attaching happens separately and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    // id always names the lookup in progress, so after a break it is the ID not found. For
    // example, if listview is absent, id still holds R.id.listview when the block ends.
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Reached only after the include was found, so this call never gets a null view from this
      // path.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.liv_letters;
      LetterIndexView livLetters = ViewBindings.findChildViewById(rootView, id);
      if (livLetters == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new ActivityListViewBinding((LinearLayout) rootView, binding_includeTitleBar, listview,
          livLetters, rlContent, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
