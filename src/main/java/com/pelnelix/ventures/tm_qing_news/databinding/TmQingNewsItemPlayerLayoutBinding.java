/*
 * Holds typed references to the views of the tm_qing_news_item_player_layout resource, so callers
 * reach them without repeated lookups. Callers either call inflate, which inflates the layout and
 * hands its root to bind, or call bind on a root they have already inflated. bind resolves every
 * required child id in a fixed order and builds the instance only if all eleven are found;
 * otherwise it throws, naming the first id that was missing. The fields are final and set once in
 * the private constructor, so an instance keeps pointing at the view tree it was bound to.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.PlayerLoadingView;

public final class TmQingNewsItemPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Typed as the app's own PlayerLoadingView, so the layout element must be that class or a
   * subclass; otherwise the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final PlayerLoadingView loadingConstom;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView total;

  private TmQingNewsItemPlayerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView current, @NonNull ImageView fullscreen, @NonNull ImageView imvClose,
      @NonNull LinearLayout layoutBottom, @NonNull PlayerLoadingView loadingConstom,
      @NonNull SeekBar progress, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.current = current;
    this.fullscreen = fullscreen;
    this.imvClose = imvClose;
    this.layoutBottom = layoutBottom;
    this.loadingConstom = loadingConstom;
    this.progress = progress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent;
    // use the three-argument form when the view will live inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params for the root;
    // attachment is done separately below.
    View root = inflater.inflate(R.layout.tm_qing_news_item_player_layout, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root as the inflated view; inflating
      // with attachment would return the parent instead, and bind would search the wrong tree.
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemPlayerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view; for example, if back and current exist but fullscreen does
    // not, the message names fullscreen and no later lookups run.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.loading_constom;
      PlayerLoadingView loadingConstom = ViewBindings.findChildViewById(rootView, id);
      if (loadingConstom == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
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

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new TmQingNewsItemPlayerLayoutBinding((RelativeLayout) rootView, back, current,
          fullscreen, imvClose, layoutBottom, loadingConstom, progress, start, surfaceContainer,
          thumb, total);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
