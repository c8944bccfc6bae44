/*
 * Binds the popup layout, whose LinearLayout root holds two ImageViews, imageLeft and imageRight,
 * and a ListView popupListView. inflate builds the view tree from tm_qing_news_popup_layout and
 * delegates to bind. bind resolves the three children once and returns them as final fields, or
 * throws if any is absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ListView popupListView;

  private TmQingNewsPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull ListView popupListView) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.popupListView = popupListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind; the optional addView then attaches
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one error path: whichever check fails first breaks with id still set
    // to the id just searched. With image_left and image_right present and popup_listView absent,
    // id is R.id.popup_listView and the message names it.
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.popup_listView;
      ListView popupListView = ViewBindings.findChildViewById(rootView, id);
      if (popupListView == null) {
        break missingId;
      }

      return new TmQingNewsPopupLayoutBinding((LinearLayout) rootView, imageLeft, imageRight,
          popupListView);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
