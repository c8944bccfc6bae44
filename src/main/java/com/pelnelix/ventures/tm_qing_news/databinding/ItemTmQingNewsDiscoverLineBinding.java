/*
 * Inflates or wraps the item_tm_qing_news_discover_line layout and keeps its ConstraintLayout
 * root, a TextView and a plain View. inflate always ends in bind. bind resolves discover_title and
 * then view_line, and throws a NullPointerException naming the first absent ID.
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

public final class ItemTmQingNewsDiscoverLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discoverTitle;

  @NonNull
  public final View viewLine;

  private ItemTmQingNewsDiscoverLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discoverTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.discoverTitle = discoverTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsDiscoverLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsDiscoverLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_discover_line, parent, false);
    // Attaching is done here by addView, because inflation passes attachToRoot false. A null
    // parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsDiscoverLineBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break exits with the absent child's ID.
    // discover_title is tried first and is the one reported if both are absent.
    missingId: {
      id = R.id.discover_title;
      TextView discoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed as View, so any view class under view_line is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout root
      // differs.
      return new ItemTmQingNewsDiscoverLineBinding((ConstraintLayout) rootView, discoverTitle,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the fixed prefix followed by the resource name of the ID left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
