/*
 * Binds the search activity layout, a LinearLayout root with six direct child views found by id
 * plus one included sub-layout. The sub-layout is wrapped in its own
 * TmQingNewsSearchHistoryLayoutBinding. inflate reads R.layout.tm_qing_news_activity_search and
 * passes the root to bind. bind checks each id in order, binds the nested layout as soon as its
 * root is found and builds the holder only when every step succeeds.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final FrameLayout searchGroup;

  /**
   * Holds the nested binding rather than the raw view, so callers reach the included layout's
   * views through it; the included root is what was found under search_history_layout.
   */
  @NonNull
  public final TmQingNewsSearchHistoryLayoutBinding searchHistoryLayout;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView titleManager;

  private TmQingNewsActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView searchCancel, @NonNull EditText searchEt,
      @NonNull FrameLayout searchGroup,
      @NonNull TmQingNewsSearchHistoryLayoutBinding searchHistoryLayout,
      @NonNull FrameLayout titleContainer, @NonNull TextView titleManager) {
    this.rootView = rootView;
    this.back = back;
    this.searchCancel = searchCancel;
    this.searchEt = searchEt;
    this.searchGroup = searchGroup;
    this.searchHistoryLayout = searchHistoryLayout;
    this.titleContainer = titleContainer;
    this.titleManager = titleManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no container layout params; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView so it happens only when asked, and parent is still
    // passed for the root's layout params; a true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tm_qing_news_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_group;
      FrameLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_history_layout;
      // Looked up as a plain View because the included layout is handed to its own binding's bind,
      // which does the typed lookups inside it.
      View searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }
      // The nested bind runs before title_container and title_manager are searched, so a failure
      // inside the included layout surfaces first. Whatever that call throws passes straight out
      // of this method, and the id-based message below is not used for it.
      TmQingNewsSearchHistoryLayoutBinding binding_searchHistoryLayout = TmQingNewsSearchHistoryLayoutBinding.bind(searchHistoryLayout);

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_manager;
      TextView titleManager = ViewBindings.findChildViewById(rootView, id);
      if (titleManager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup and the nested bind have
      // succeeded; a root of another class throws ClassCastException here.
      return new TmQingNewsActivitySearchBinding((LinearLayout) rootView, back, searchCancel,
          searchEt, searchGroup, binding_searchHistoryLayout, titleContainer, titleManager);
    }
    // id still holds the last id assigned before the break, so getResourceName yields the
    // package:type/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
