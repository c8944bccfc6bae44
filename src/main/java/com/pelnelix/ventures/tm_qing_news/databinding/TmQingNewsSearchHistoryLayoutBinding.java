/*
 * Binds a search-history screen whose root is a NestedScrollView, holding two RecyclerViews, two
 * TextViews and one plain View as final fields. inflate creates the layout and delegates to bind.
 * bind finds the five children by id in order and throws on the first one missing, so every field
 * of a returned instance is non-null.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsSearchHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView clearHistoryBtn;

  @NonNull
  public final RecyclerView recyclerHot;

  @NonNull
  public final RecyclerView searchHistoryRv;

  @NonNull
  public final View tag;

  @NonNull
  public final TextView tvHotTitle;

  private TmQingNewsSearchHistoryLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView clearHistoryBtn, @NonNull RecyclerView recyclerHot,
      @NonNull RecyclerView searchHistoryRv, @NonNull View tag, @NonNull TextView tvHotTitle) {
    this.rootView = rootView;
    this.clearHistoryBtn = clearHistoryBtn;
    this.recyclerHot = recyclerHot;
    this.searchHistoryRv = searchHistoryRv;
    this.tag = tag;
    this.tvHotTitle = tvHotTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsSearchHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the caller to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsSearchHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root but nothing is attached here. The addView below
    // does that only when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_search_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsSearchHistoryLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the message after a break names the absent view. For
    // example, if search_history_rv is missing, clear_history_btn and recycler_hot were found
    // first, and id still equals R.id.search_history_rv.
    int id;
    missingId: {
      id = R.id.clear_history_btn;
      TextView clearHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryBtn == null) {
        break missingId;
      }

      id = R.id.recycler_hot;
      RecyclerView recyclerHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHot == null) {
        break missingId;
      }

      id = R.id.search_history_rv;
      RecyclerView searchHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRv == null) {
        break missingId;
      }

      id = R.id.tag;
      View tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      // rootView must itself be a NestedScrollView, or this cast throws ClassCastException.
      return new TmQingNewsSearchHistoryLayoutBinding((NestedScrollView) rootView, clearHistoryBtn,
          recyclerHot, searchHistoryRv, tag, tvHotTitle);
    }
    // Converts the remembered int id into its readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
