/*
 * Binds a player layout whose root is a RelativeLayout, exposing a PlayerLoadingView, two
 * RelativeLayouts and a TextView found among its children. Each inflate overload creates the
 * layout and calls bind. bind resolves the four ids in the listed order and stops at the first
 * absent one with a NullPointerException, so the fields of a returned instance are never null. The
 * binding only holds references and adds no behaviour to the views.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.PlayerLoadingView;

public final class TmQingNewsSimplePlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerLoadingView loadingConstom;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView tvVideoTitle;

  private TmQingNewsSimplePlayerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerLoadingView loadingConstom, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.loadingConstom = loadingConstom;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsSimplePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsSimplePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent decide the root's layout params. The
    // addView below attaches it only on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.tm_qing_news_simple_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsSimplePlayerLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the missing view. For example, if
    // only thumb is absent, id stays at R.id.thumb and tv_video_title is never searched.
    int id;
    missingId: {
      id = R.id.loading_constom;
      PlayerLoadingView loadingConstom = ViewBindings.findChildViewById(rootView, id);
      if (loadingConstom == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails here with ClassCastException.
      return new TmQingNewsSimplePlayerLayoutBinding((RelativeLayout) rootView, loadingConstom,
          surfaceContainer, thumb, tvVideoTitle);
    }
    // getResourceName converts the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
