/*
 * Binds the fragment_tm_qing_news_political_voice layout, whose top element is a
 * SmartRefreshLayout, to typed view references. inflate builds the layout and passes the top view
 * to bind. bind looks up image_head and recycler among that view's children. It then passes them,
 * with the top view, to the private constructor. The refreshLayout field is not a child of the top
 * view but the top view itself, so refreshLayout and getRoot() return the same object.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class FragmentTmQingNewsPoliticalVoiceBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RatioImageView imageHead;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Receives the same SmartRefreshLayout twice, once as rootView and once as refreshLayout.
   */
  private FragmentTmQingNewsPoliticalVoiceBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RatioImageView imageHead, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.imageHead = imageHead;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmQingNewsPoliticalVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmQingNewsPoliticalVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own top view, which bind casts to
    // SmartRefreshLayout. Attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_tm_qing_news_political_voice, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmQingNewsPoliticalVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only image_head and recycler are searched. id holds whichever of them was not found when the
    // block is left early.
    missingId: {
      id = R.id.image_head;
      RatioImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Not looked up by id: the top view itself is cast. If the layout's top element is not a
      // SmartRefreshLayout, this throws ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentTmQingNewsPoliticalVoiceBinding((SmartRefreshLayout) rootView, imageHead,
          recycler, refreshLayout);
    }
    // Builds the exception message from the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
