/*
 * Binds the tm_qings_news_qr_voice_search_head layout to six typed child views plus its
 * LinearLayout root. The inflate overloads create the tree from that layout and always end in
 * bind, which is also the entry point for a tree inflated elsewhere. bind resolves each required
 * child by id in a fixed order and builds the binding only if every one is found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingsNewsQrVoiceSearchHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageVoice;

  @NonNull
  public final ImageView imageWhiteheadScan;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageView whiteSearchLogo;

  private TmQingsNewsQrVoiceSearchHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSearch, @NonNull ImageView imageVoice,
      @NonNull ImageView imageWhiteheadScan, @NonNull LinearLayout linearSearch,
      @NonNull TextView tvSearch, @NonNull ImageView whiteSearchLogo) {
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.imageVoice = imageVoice;
    this.imageWhiteheadScan = imageWhiteheadScan;
    this.linearSearch = linearSearch;
    this.tvSearch = tvSearch;
    this.whiteSearchLogo = whiteSearchLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingsNewsQrVoiceSearchHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, so the root is left detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingsNewsQrVoiceSearchHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so that attaching is done only by the addView below. A
    // non-null parent still lets the inflater size the root from the container's layout params.
    View root = inflater.inflate(R.layout.tm_qings_news_qr_voice_search_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingsNewsQrVoiceSearchHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If both image_voice and tv_search
      // are absent, only image_voice is reported and tv_search is never searched for.
      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_voice;
      ImageView imageVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageVoice == null) {
        break missingId;
      }

      id = R.id.image_whitehead_scan;
      ImageView imageWhiteheadScan = ViewBindings.findChildViewById(rootView, id);
      if (imageWhiteheadScan == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.white_search_logo;
      ImageView whiteSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (whiteSearchLogo == null) {
        break missingId;
      }

      // All six children are non-null here, matching the @NonNull fields. The root must be a
      // LinearLayout for the cast to pass.
      return new TmQingsNewsQrVoiceSearchHeadBinding((LinearLayout) rootView, imageSearch,
          imageVoice, imageWhiteheadScan, linearSearch, tvSearch, whiteSearchLogo);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the exception
    // identifies the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
