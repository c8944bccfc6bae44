/*
 * Binds the item_personality_imgtxt layout, a LinearLayout root holding three RatioImageViews and
 * a title TextView. Inflate creates the tree and passes its root to bind, which looks up the four
 * ids in a fixed order and passes the views to the private constructor. Each field is final and
 * set once there, so a returned binding holds every view; a missing id instead ends bind with an
 * exception that names it.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemPersonalityImgtxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three image fields share the RatioImageView type and differ only by the id they were found
   * under.
   */
  @NonNull
  public final RatioImageView personalityIt2Iv;

  @NonNull
  public final RatioImageView personalityIt3Iv;

  @NonNull
  public final RatioImageView personalityItIv;

  @NonNull
  public final TextView personalityItTitle;

  /**
   * Stores the views unchanged; bind has already made sure none is null.
   */
  private ItemPersonalityImgtxtBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView personalityIt2Iv, @NonNull RatioImageView personalityIt3Iv,
      @NonNull RatioImageView personalityItIv, @NonNull TextView personalityItTitle) {
    this.rootView = rootView;
    this.personalityIt2Iv = personalityIt2Iv;
    this.personalityIt3Iv = personalityIt3Iv;
    this.personalityItIv = personalityItIv;
    this.personalityItTitle = personalityItTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalityImgtxtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalityImgtxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the LinearLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.item_personality_imgtxt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalityImgtxtBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is it2, it3, it, then title; id is set before each search so a break reports
    // the right one.
    missingId: {
      id = R.id.personality_it2_iv;
      // A view with this id that is not a RatioImageView fails with ClassCastException when
      // assigned here.
      RatioImageView personalityIt2Iv = ViewBindings.findChildViewById(rootView, id);
      if (personalityIt2Iv == null) {
        break missingId;
      }

      id = R.id.personality_it3_iv;
      RatioImageView personalityIt3Iv = ViewBindings.findChildViewById(rootView, id);
      if (personalityIt3Iv == null) {
        break missingId;
      }

      id = R.id.personality_it_iv;
      RatioImageView personalityItIv = ViewBindings.findChildViewById(rootView, id);
      if (personalityItIv == null) {
        break missingId;
      }

      id = R.id.personality_it_title;
      TextView personalityItTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalityItTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all four lookups succeed.
      return new ItemPersonalityImgtxtBinding((LinearLayout) rootView, personalityIt2Iv,
          personalityIt3Iv, personalityItIv, personalityItTitle);
    }
    // For example, if personality_it_iv and personality_it2_iv are both absent, it2 is searched
    // first, so the message ends with id/personality_it2_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
