/*
 * Wraps an inflated label layout whose root is itself a single TextView, so that one view is
 * exposed twice: as the root and as lableType. The inflate overloads load the layout and hand the
 * root to bind, which only checks and casts it and looks up no children.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsLabelLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final TextView lableType;

  private ItemTmQingNewsLabelLayoutBinding(@NonNull TextView rootView, @NonNull TextView lableType) {
    this.rootView = rootView;
    this.lableType = lableType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the new root gets layout params from it, but attaching is left to
    // the step below. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_tm_qing_news_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsLabelLayoutBinding bind(@NonNull View rootView) {
    // This check makes a null root fail here with a message naming the argument, instead of
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView lableType = (TextView) rootView;

    return new ItemTmQingNewsLabelLayoutBinding((TextView) rootView, lableType);
  }
}
