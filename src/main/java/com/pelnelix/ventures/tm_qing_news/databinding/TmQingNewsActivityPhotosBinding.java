/*
 * Binds the photos activity layout to typed references. inflate builds the tree from
 * R.layout.tm_qing_news_activity_photos and passes its root to bind, which looks up ten child
 * views by id and wraps them, with the root, in a holder whose fields are all final. bind can also
 * be called on a tree that was inflated elsewhere. The private constructor is reached only from
 * bind, which builds the object only once every lookup has succeeded, so no field of a returned
 * binding is null.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bravanex.chatkeyboard.lib.view.SoftHandleLayout;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.PhotosViewPager;

public final class TmQingNewsActivityPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final LinearLayout flEmoji;

  @NonNull
  public final TextView intro;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final TextView original;

  @NonNull
  public final SoftHandleLayout softLayout;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PhotosViewPager viewPager;

  private TmQingNewsActivityPhotosBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bottomContainer, @NonNull LinearLayout flEmoji, @NonNull TextView intro,
      @NonNull LinearLayout linearTitle, @NonNull TextView original,
      @NonNull SoftHandleLayout softLayout, @NonNull FrameLayout titleContainer,
      @NonNull TextView tvTitle, @NonNull PhotosViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.flEmoji = flEmoji;
    this.intro = intro;
    this.linearTitle = linearTitle;
    this.original = original;
    this.softLayout = softLayout;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // nothing is attached; the caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root from it, while the fixed
    // false delays attaching so that addView below runs only when asked; with attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tm_qing_news_activity_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsActivityPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Each step assigns id before it searches, so after a break id still holds the failing id:
      // if back is found but bottomContainer is not, the exception names bottomContainer.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.fl_emoji;
      LinearLayout flEmoji = ViewBindings.findChildViewById(rootView, id);
      if (flEmoji == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.original;
      TextView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.soft_layout;
      SoftHandleLayout softLayout = ViewBindings.findChildViewById(rootView, id);
      if (softLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      PhotosViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of the root runs only after all ten lookups succeed, so a root that is not a
      // FrameLayout fails here with ClassCastException rather than with the missing-view message.
      return new TmQingNewsActivityPhotosBinding((FrameLayout) rootView, back, bottomContainer,
          flEmoji, intro, linearTitle, original, softLayout, titleContainer, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message reads
    // as the layout's id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
