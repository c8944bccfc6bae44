/*
 * Binds the main topic layout: a LinearLayout root holding a MagicIndicator from the
 * magicindicator library and an InnerRecyclerView. Either inflate overload passes the new tree to
 * bind. bind looks up the indicator and then the list, returns the binding only when both are
 * found, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.InnerRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsItemMainTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final InnerRecyclerView recyclerView;

  private TmQingNewsItemMainTopicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull InnerRecyclerView recyclerView) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemMainTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemMainTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_item_main_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemMainTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is checked first, so if both children are missing the message names
      // magic_indicator.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // This is the same recyclerView ID the one-topic layout binding looks up, so both layouts
      // must keep it for their lists.
      id = R.id.recyclerView;
      InnerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TmQingNewsItemMainTopicLayoutBinding((LinearLayout) rootView, magicIndicator,
          recyclerView);
    }
    // The ID left in id after the break is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
