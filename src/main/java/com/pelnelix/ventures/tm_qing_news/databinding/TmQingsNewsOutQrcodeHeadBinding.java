/*
 * Binds the tm_qings_news_out_qrcode_head layout to typed fields. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up four required children by id
 * and wraps them, together with the root, in one object whose fields are final. A caller can
 * inflate a fresh tree or pass an already inflated one to bind. Either way, a tree missing any
 * required id fails in bind with a NullPointerException that names the first absent id.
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

public final class TmQingsNewsOutQrcodeHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageWhiteheadScan;

  @NonNull
  public final LinearLayout linearWhiteSearch;

  @NonNull
  public final ImageView whiteShortLogo;

  private TmQingsNewsOutQrcodeHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSearch, @NonNull ImageView imageWhiteheadScan,
      @NonNull LinearLayout linearWhiteSearch, @NonNull ImageView whiteShortLogo) {
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.imageWhiteheadScan = imageWhiteheadScan;
    this.linearWhiteSearch = linearWhiteSearch;
    this.whiteShortLogo = whiteShortLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingsNewsOutQrcodeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingsNewsOutQrcodeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // always false here. The attach is done below through addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tm_qings_news_out_qrcode_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingsNewsOutQrcodeHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_whitehead_scan;
      ImageView imageWhiteheadScan = ViewBindings.findChildViewById(rootView, id);
      if (imageWhiteheadScan == null) {
        break missingId;
      }

      id = R.id.linear_white_search;
      LinearLayout linearWhiteSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearWhiteSearch == null) {
        break missingId;
      }

      id = R.id.white_short_logo;
      ImageView whiteShortLogo = ViewBindings.findChildViewById(rootView, id);
      if (whiteShortLogo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root of the layout to be
      // a LinearLayout, or it throws ClassCastException.
      return new TmQingsNewsOutQrcodeHeadBinding((LinearLayout) rootView, imageSearch,
          imageWhiteheadScan, linearWhiteSearch, whiteShortLogo);
    }
    // id still holds the lookup that came back null. For example, if image_search is found but
    // image_whitehead_scan is not, the message names image_whitehead_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
