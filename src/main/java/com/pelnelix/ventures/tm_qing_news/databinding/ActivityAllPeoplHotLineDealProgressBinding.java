/*
 * Holds typed references to the child views of the activity_all_peopl_hot_line_deal_progress
 * layout, so callers can use fields instead of looking views up by id. Both inflate overloads lead
 * into bind. bind looks up fourteen child views by id in a fixed order, stops at the first one it
 * cannot find, and either builds the binding from all of them or throws with that id's resource
 * name. The constructor is private and only bind calls it, so any instance has all its public
 * fields set to non-null views.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Implements ViewBinding, so code that knows only that interface can still get the root view
 * through getRoot.
 */
public final class ActivityAllPeoplHotLineDealProgressBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * ConstraintLayout, so the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flIndicator1;

  @NonNull
  public final FrameLayout flIndicator2;

  @NonNull
  public final FrameLayout flIndicator3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvIndicatorAll;

  @NonNull
  public final TextView tvIndicatorDoing;

  @NonNull
  public final TextView tvIndicatorFinish;

  /**
   * The six point views are typed as plain View, so without a cast callers can use only View
   * methods on them, such as visibility and background.
   */
  @NonNull
  public final View viewAllPoint1;

  @NonNull
  public final View viewAllPoint2;

  @NonNull
  public final View viewDoingPoint1;

  @NonNull
  public final View viewDoingPoint2;

  @NonNull
  public final View viewFinishPoint1;

  @NonNull
  public final View viewFinishPoint2;

  /**
   * Typed as the androidx ViewPager, so the view with this id must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Reached only from bind after every lookup has succeeded; it just stores the references and
   * does no checks of its own.
   */
  private ActivityAllPeoplHotLineDealProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flIndicator1, @NonNull FrameLayout flIndicator2,
      @NonNull FrameLayout flIndicator3, @NonNull ImageView ivBack,
      @NonNull TextView tvIndicatorAll, @NonNull TextView tvIndicatorDoing,
      @NonNull TextView tvIndicatorFinish, @NonNull View viewAllPoint1,
      @NonNull View viewAllPoint2, @NonNull View viewDoingPoint1, @NonNull View viewDoingPoint2,
      @NonNull View viewFinishPoint1, @NonNull View viewFinishPoint2,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flIndicator1 = flIndicator1;
    this.flIndicator2 = flIndicator2;
    this.flIndicator3 = flIndicator3;
    this.ivBack = ivBack;
    this.tvIndicatorAll = tvIndicatorAll;
    this.tvIndicatorDoing = tvIndicatorDoing;
    this.tvIndicatorFinish = tvIndicatorFinish;
    this.viewAllPoint1 = viewAllPoint1;
    this.viewAllPoint2 = viewAllPoint2;
    this.viewDoingPoint1 = viewDoingPoint1;
    this.viewDoingPoint2 = viewDoingPoint2;
    this.viewFinishPoint1 = viewFinishPoint1;
    this.viewFinishPoint2 = viewFinishPoint2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPeoplHotLineDealProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeoplHotLineDealProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, which is what bind needs; passing parent still lets the inflater build
    // LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_all_peopl_hot_line_deal_progress, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the views below rootView, not rootView itself. Because
   * the checks run in a fixed order, a layout missing both flIndicator2 and viewPager produces an
   * exception naming flIndicator2, since flIndicator2 is checked first.
   */
  @NonNull
  public static ActivityAllPeoplHotLineDealProgressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.flIndicator1;
      FrameLayout flIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator1 == null) {
        break missingId;
      }

      id = R.id.flIndicator2;
      FrameLayout flIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator2 == null) {
        break missingId;
      }

      id = R.id.flIndicator3;
      FrameLayout flIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator3 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvIndicatorAll;
      TextView tvIndicatorAll = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAll == null) {
        break missingId;
      }

      id = R.id.tvIndicatorDoing;
      TextView tvIndicatorDoing = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorDoing == null) {
        break missingId;
      }

      id = R.id.tvIndicatorFinish;
      TextView tvIndicatorFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorFinish == null) {
        break missingId;
      }

      id = R.id.view_all_Point1;
      View viewAllPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (viewAllPoint1 == null) {
        break missingId;
      }

      id = R.id.view_all_Point2;
      View viewAllPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (viewAllPoint2 == null) {
        break missingId;
      }

      id = R.id.view_doing_Point1;
      View viewDoingPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDoingPoint1 == null) {
        break missingId;
      }

      id = R.id.view_doing_Point2;
      View viewDoingPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDoingPoint2 == null) {
        break missingId;
      }

      id = R.id.view_finish_Point1;
      View viewFinishPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (viewFinishPoint1 == null) {
        break missingId;
      }

      id = R.id.view_finish_Point2;
      View viewFinishPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (viewFinishPoint2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every id was found.
      return new ActivityAllPeoplHotLineDealProgressBinding((ConstraintLayout) rootView,
          flIndicator1, flIndicator2, flIndicator3, ivBack, tvIndicatorAll, tvIndicatorDoing,
          tvIndicatorFinish, viewAllPoint1, viewAllPoint2, viewDoingPoint1, viewDoingPoint2,
          viewFinishPoint1, viewFinishPoint2, viewPager);
    }
    // getResourceName turns the last failed id into its full package:type/entry name for the
    // message; throwing here instead of returning null keeps the method's @NonNull result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
