/*
 * Binds the horizontal-player item layout, a CardView root containing a SimplePlayer, so callers
 * reach both views through fields instead of repeated lookups. inflate builds the tree from the
 * layout resource and hands it to bind. bind casts the root, then finds the player by ID, and
 * throws a NullPointerException naming the ID when the player is missing.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.SimplePlayer;

public final class TmQingNewsHorizontalPlayerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SimplePlayer horizontalPlayer;

  private TmQingNewsHorizontalPlayerItemBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull SimplePlayer horizontalPlayer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.horizontalPlayer = horizontalPlayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; adding the view separately keeps the
    // binding rooted at the inflated item.
    View root = inflater.inflate(R.layout.tm_qing_news_horizontal_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a CardView fails with
    // ClassCastException even when the player exists. cardView and getRoot() are the same object.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.horizontal_player;
      SimplePlayer horizontalPlayer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPlayer == null) {
        break missingId;
      }

      return new TmQingNewsHorizontalPlayerItemBinding((CardView) rootView, cardView, horizontalPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
