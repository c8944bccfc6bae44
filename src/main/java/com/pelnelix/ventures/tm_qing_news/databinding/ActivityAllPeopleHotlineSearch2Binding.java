/*
 * Binds the hotline search screen's layout, a ConstraintLayout with twelve required children, to
 * typed fields. Both inflate overloads build the tree from the same layout and hand it to bind,
 * which checks each child in turn and constructs the holder only when every one is found. The
 * first absent child ends the checks with an exception naming its id. Several fields take
 * camelCase names from ids written with underscores, so a text search for the field name will not
 * match the id.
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

public final class ActivityAllPeopleHotlineSearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final LinearLayout linearSearch2;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSearchHistory;

  @NonNull
  public final TextView tvCancel;

  /**
   * Held as ImageView despite its tv prefix; casting it to TextView would throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvClearAllHistory;

  @NonNull
  public final TextView tvSearchHistory;

  /**
   * Parameters are stored in matching fields; the call at the end of bind must pass them in this
   * order, and same-typed neighbours such as the two RecyclerViews would compile if swapped.
   */
  private ActivityAllPeopleHotlineSearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchHistory, @NonNull EditText editSearch,
      @NonNull ImageView imageSearch, @NonNull ImageView ivClearInput,
      @NonNull LinearLayout linearSearch2, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewSearchHistory, @NonNull TextView tvCancel,
      @NonNull ImageView tvClearAllHistory, @NonNull TextView tvSearchHistory) {
    this.rootView = rootView;
    this.clSearchHistory = clSearchHistory;
    this.editSearch = editSearch;
    this.imageSearch = imageSearch;
    this.ivClearInput = ivClearInput;
    this.linearSearch2 = linearSearch2;
    this.llNoData = llNoData;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.recyclerViewSearchHistory = recyclerViewSearchHistory;
    this.tvCancel = tvCancel;
    this.tvClearAllHistory = tvClearAllHistory;
    this.tvSearchHistory = tvSearchHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPeopleHotlineSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeopleHotlineSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the inflated root, not parent, so bind receives the search
    // layout itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_all_people_hotline_search2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPeopleHotlineSearch2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.clSearchHistory;
      ConstraintLayout clSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // The id keeps its underscore form, image_search, while the field is named imageSearch.
      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      // The id linear_search2 maps to the field linearSearch2.
      id = R.id.linear_search2;
      LinearLayout linearSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch2 == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id recyclerView_search_history maps to the field recyclerViewSearchHistory; the
      // earlier recyclerView lookup uses a separate id.
      id = R.id.recyclerView_search_history;
      RecyclerView recyclerViewSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchHistory == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClearAllHistory;
      // The assignment requires an ImageView, so a TextView with this id fails here with
      // ClassCastException rather than being reported as missing.
      ImageView tvClearAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllHistory == null) {
        break missingId;
      }

      id = R.id.tvSearchHistory;
      TextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityAllPeopleHotlineSearch2Binding((ConstraintLayout) rootView, clSearchHistory,
          editSearch, imageSearch, ivClearInput, linearSearch2, llNoData, llSearch, recyclerView,
          recyclerViewSearchHistory, tvCancel, tvClearAllHistory, tvSearchHistory);
    }
    // id holds the failed lookup's id; for example, if tvCancel is absent, the message gives the
    // full resource name for R.id.tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
