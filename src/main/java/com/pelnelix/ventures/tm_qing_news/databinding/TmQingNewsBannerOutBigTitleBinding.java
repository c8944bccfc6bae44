/*
 * Turns the big-title banner layout into one object holding typed references to its indicator,
 * banner, title text and line views. Both inflate overloads build the view tree from the layout
 * resource and hand its root to bind, which looks up the four children by id and passes them to
 * the private constructor. If any child is missing, no object is built and bind throws. getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NoSpaceNoRefreshHeightTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsBannerOutBigTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final Banner bannerOutTitle;

  @NonNull
  public final NoSpaceNoRefreshHeightTextView bannerTitle;

  @NonNull
  public final View viewLine;

  private TmQingNewsBannerOutBigTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull Banner bannerOutTitle,
      @NonNull NoSpaceNoRefreshHeightTextView bannerTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerOutTitle = bannerOutTitle;
    this.bannerTitle = bannerTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerOutBigTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerOutBigTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Parent only supplies layout params, and the attach is done below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_out_big_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerOutBigTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // Views are checked in this order, and the first missing one is reported: with
    // banner_indicator and view_line both absent, the message names banner_indicator.
    missingId: {
      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_out_title;
      Banner bannerOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerOutTitle == null) {
        break missingId;
      }

      id = R.id.banner_title;
      NoSpaceNoRefreshHeightTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TmQingNewsBannerOutBigTitleBinding((ConstraintLayout) rootView, bannerIndicator,
          bannerOutTitle, bannerTitle, viewLine);
    }
    // getResourceName turns the numeric id left in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
