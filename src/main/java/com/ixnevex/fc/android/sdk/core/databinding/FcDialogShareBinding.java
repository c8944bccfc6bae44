/*
 * Gives typed, checked access to the views of layout fc_dialog_share. inflate builds the view tree
 * and passes its root to bind, which looks up every listed id below that root and throws at the
 * first one missing; the binding is made only when all are found, so its view fields are never
 * null. Callers reach the views through the public fields and the top view through getRoot.
 */
package com.ixnevex.fc.android.sdk.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.core.BeautySeekBarView;
import com.ixnevex.fc.android.sdk.core.R;

/** View binding of layout fc_dialog_share (hand-written: the build has no view binding generator). */
public final class FcDialogShareBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are final and set once by the constructor.
   */
  @NonNull
  public final FrameLayout framePoster;

  @NonNull
  public final LinearLayout linearPoster;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvMday;

  @NonNull
  public final TextView tvWeak;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView ivRqcode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BeautySeekBarView seekBar;

  @NonNull
  public final TextView tvCancle;

  /**
   * Private: bindings come only from bind, which has checked each view first.
   */
  private FcDialogShareBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout framePoster, @NonNull LinearLayout linearPoster, @NonNull ImageView imageBg, @NonNull ImageView ivLogo, @NonNull ImageView imageThumb, @NonNull TextView tvContent, @NonNull TextView tvYear, @NonNull TextView tvMday, @NonNull TextView tvWeak, @NonNull View viewLine, @NonNull TextView tvText, @NonNull ImageView ivRqcode, @NonNull RecyclerView recyclerView, @NonNull BeautySeekBarView seekBar, @NonNull TextView tvCancle) {
    this.rootView = rootView;
    this.framePoster = framePoster;
    this.linearPoster = linearPoster;
    this.imageBg = imageBg;
    this.ivLogo = ivLogo;
    this.imageThumb = imageThumb;
    this.tvContent = tvContent;
    this.tvYear = tvYear;
    this.tvMday = tvMday;
    this.tvWeak = tvWeak;
    this.viewLine = viewLine;
    this.tvText = tvText;
    this.ivRqcode = ivRqcode;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvCancle = tvCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FcDialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so a parent supplies only layout params; the explicit
    // addView then attaches the root when asked.
    View root = inflater.inflate(R.layout.fc_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout's own root, not the parent, so every lookup starts there.
    return bind(root);
  }

  @NonNull
  public static FcDialogShareBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants; an id absent from the layout gives null
    // here.
    FrameLayout framePoster = ViewBindings.findChildViewById(rootView, R.id.frame_poster);
    if (framePoster == null) {
      // getResourceName gives the id in its full package:id/name form, naming the missing view.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.frame_poster));
    }
    // Checks run in field order, so with several ids missing only the first is named.
    LinearLayout linearPoster = ViewBindings.findChildViewById(rootView, R.id.linear_poster);
    if (linearPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linear_poster));
    }
    ImageView imageBg = ViewBindings.findChildViewById(rootView, R.id.image_bg);
    if (imageBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image_bg));
    }
    ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
    if (ivLogo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_logo));
    }
    ImageView imageThumb = ViewBindings.findChildViewById(rootView, R.id.image_thumb);
    if (imageThumb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image_thumb));
    }
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_content));
    }
    TextView tvYear = ViewBindings.findChildViewById(rootView, R.id.tv_year);
    if (tvYear == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_year));
    }
    TextView tvMday = ViewBindings.findChildViewById(rootView, R.id.tv_mday);
    if (tvMday == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_mday));
    }
    TextView tvWeak = ViewBindings.findChildViewById(rootView, R.id.tv_weak);
    if (tvWeak == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_weak));
    }
    // Any View type is accepted here, so only the view's presence is checked.
    View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
    if (viewLine == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_line));
    }
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_text));
    }
    ImageView ivRqcode = ViewBindings.findChildViewById(rootView, R.id.iv_rqcode);
    if (ivRqcode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_rqcode));
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    // The result is assigned as BeautySeekBarView, so a view of another class under seek_bar
    // throws ClassCastException.
    BeautySeekBarView seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
    if (seekBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seek_bar));
    }
    TextView tvCancle = ViewBindings.findChildViewById(rootView, R.id.tv_cancle);
    if (tvCancle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_cancle));
    }
    // The cast needs the layout's top view to be a LinearLayout; otherwise it throws
    // ClassCastException.
    return new FcDialogShareBinding((LinearLayout) rootView, framePoster, linearPoster, imageBg, ivLogo, imageThumb, tvContent, tvYear, tvMday, tvWeak, viewLine, tvText, ivRqcode, recyclerView, seekBar, tvCancle);
  }
}
