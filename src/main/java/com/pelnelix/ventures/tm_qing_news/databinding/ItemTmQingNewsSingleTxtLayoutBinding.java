/*
 * Inflates or wraps the item_tm_qing_news_single_txt_layout layout, holding final references to
 * its LinearLayout root, two ImageViews and a TmMarqueeView stored under the tv_title ID. inflate
 * creates the tree and hands it to bind. bind checks image_more, image_style and tv_title in that
 * order, then builds the instance through the private constructor, or throws with the name of the
 * first ID it could not find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.TmMarqueeView;

public final class ItemTmQingNewsSingleTxtLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageStyle;

  /**
   * Although the ID is tv_title, the field is typed TmMarqueeView, so the view under that ID must
   * be a TmMarqueeView or a subclass of it.
   */
  @NonNull
  public final TmMarqueeView tvTitle;

  private ItemTmQingNewsSingleTxtLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageMore, @NonNull ImageView imageStyle,
      @NonNull TmMarqueeView tvTitle) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.imageStyle = imageStyle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsSingleTxtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsSingleTxtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the LinearLayout itself rather than the parent, so bind
    // searches the right tree; any attach is done manually below.
    View root = inflater.inflate(R.layout.item_tm_qing_news_single_txt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsSingleTxtLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_style;
      ImageView imageStyle = ViewBindings.findChildViewById(rootView, id);
      if (imageStyle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findChildViewById is generic, so the type check happens at this assignment: a view of
      // another class under tv_title throws ClassCastException rather than returning null.
      TmMarqueeView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the root has a different type, even
      // after all three lookups succeed.
      return new ItemTmQingNewsSingleTxtLayoutBinding((LinearLayout) rootView, imageMore, imageStyle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
