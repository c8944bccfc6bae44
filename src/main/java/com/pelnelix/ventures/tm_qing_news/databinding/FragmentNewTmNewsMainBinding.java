/*
 * Binds the fragment_new_tm_news_main layout to typed view references. inflate builds the view
 * tree from that layout and hands its top view to bind. bind looks up twenty-four child views by
 * id, checks each for null and passes them, with the top view, to the private constructor. The
 * resulting object keeps those views in final fields and returns the top LinearLayout from
 * getRoot, so callers reach the widgets through fields instead of repeated findViewById calls.
 * bind stops at the first id it cannot find and throws, so no instance is ever built with a
 * missing child view.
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
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.ui.JudgeNestedScrollView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the top view
 * through getRoot. Instances come only from bind, because the constructor is private.
 */
public final class FragmentNewTmNewsMainBinding implements ViewBinding {
  /**
   * The layout's top view, held for getRoot. bind fills it with the same object it also stores in
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView imageScan2;

  @NonNull
  public final ImageView imageScan3;

  @NonNull
  public final ImageView imageSearch2;

  @NonNull
  public final ImageView imageSearch3;

  @NonNull
  public final ImageView ivNavigate1;

  @NonNull
  public final ImageView ivNavigate2;

  @NonNull
  public final ImageView ivSearchLogo2;

  @NonNull
  public final ImageView ivSearchLogo3;

  @NonNull
  public final ImageView ivStatusNavigate1;

  @NonNull
  public final LinearLayout linearSearch2;

  @NonNull
  public final LinearLayout linearSearch3;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llSearch2;

  @NonNull
  public final LinearLayout llSearch3;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as rootView, because bind fills both from the one top view. root and getRoot()
   * therefore return the same LinearLayout, and changes made through either reach the other.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final JudgeNestedScrollView scrollView;

  @NonNull
  public final TextView tvSearch2;

  @NonNull
  public final TextView tvSearch3;

  @NonNull
  public final View viewNavigate1;

  @NonNull
  public final View viewNavigate2;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewSpace;

  @NonNull
  public final View viewStatusNavigate1;

  /**
   * Only stores references and does no validation of its own. bind has already checked that every
   * child view argument is non-null before it calls this.
   */
  private FragmentNewTmNewsMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView imageScan2, @NonNull ImageView imageScan3, @NonNull ImageView imageSearch2,
      @NonNull ImageView imageSearch3, @NonNull ImageView ivNavigate1,
      @NonNull ImageView ivNavigate2, @NonNull ImageView ivSearchLogo2,
      @NonNull ImageView ivSearchLogo3, @NonNull ImageView ivStatusNavigate1,
      @NonNull LinearLayout linearSearch2, @NonNull LinearLayout linearSearch3,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llSearch2,
      @NonNull LinearLayout llSearch3, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout root, @NonNull JudgeNestedScrollView scrollView,
      @NonNull TextView tvSearch2, @NonNull TextView tvSearch3, @NonNull View viewNavigate1,
      @NonNull View viewNavigate2, @NonNull ViewPager viewPager, @NonNull View viewSpace,
      @NonNull View viewStatusNavigate1) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.imageScan2 = imageScan2;
    this.imageScan3 = imageScan3;
    this.imageSearch2 = imageSearch2;
    this.imageSearch3 = imageSearch3;
    this.ivNavigate1 = ivNavigate1;
    this.ivNavigate2 = ivNavigate2;
    this.ivSearchLogo2 = ivSearchLogo2;
    this.ivSearchLogo3 = ivSearchLogo3;
    this.ivStatusNavigate1 = ivStatusNavigate1;
    this.linearSearch2 = linearSearch2;
    this.linearSearch3 = linearSearch3;
    this.llContainer = llContainer;
    this.llSearch2 = llSearch2;
    this.llSearch3 = llSearch3;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.scrollView = scrollView;
    this.tvSearch2 = tvSearch2;
    this.tvSearch3 = tvSearch3;
    this.viewNavigate1 = viewNavigate1;
    this.viewNavigate2 = viewNavigate2;
    this.viewPager = viewPager;
    this.viewSpace = viewSpace;
    this.viewStatusNavigate1 = viewStatusNavigate1;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete type without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top view gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentNewTmNewsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTmNewsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the call returns the
    // layout's own top view rather than parent, and that is the view bind needs. Passing parent
    // still lets the inflater build layout params that suit that container.
    View root = inflater.inflate(R.layout.fragment_new_tm_news_main, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, as long as its top element is a LinearLayout whose
   * descendants carry every required id.
   */
  @NonNull
  public static FragmentNewTmNewsMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step writes its id into id before searching, so when a lookup returns
    // null and breaks out, id still names the missing view for the message after the block.
    // Lookups run in the order listed and the first null ends the block, so only one missing id is
    // reported. For example, if both tv_search2 and viewPager are absent, the message names
    // tv_search2.
    missingId: {
      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.image_scan2;
      ImageView imageScan2 = ViewBindings.findChildViewById(rootView, id);
      if (imageScan2 == null) {
        break missingId;
      }

      id = R.id.image_scan3;
      ImageView imageScan3 = ViewBindings.findChildViewById(rootView, id);
      if (imageScan3 == null) {
        break missingId;
      }

      id = R.id.image_search2;
      ImageView imageSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch2 == null) {
        break missingId;
      }

      id = R.id.image_search3;
      ImageView imageSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch3 == null) {
        break missingId;
      }

      id = R.id.ivNavigate1;
      ImageView ivNavigate1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate1 == null) {
        break missingId;
      }

      id = R.id.ivNavigate2;
      ImageView ivNavigate2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate2 == null) {
        break missingId;
      }

      id = R.id.ivSearchLogo2;
      ImageView ivSearchLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLogo2 == null) {
        break missingId;
      }

      id = R.id.ivSearchLogo3;
      ImageView ivSearchLogo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLogo3 == null) {
        break missingId;
      }

      id = R.id.ivStatusNavigate1;
      ImageView ivStatusNavigate1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusNavigate1 == null) {
        break missingId;
      }

      id = R.id.linear_search2;
      LinearLayout linearSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch2 == null) {
        break missingId;
      }

      id = R.id.linear_search3;
      LinearLayout linearSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch3 == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llSearch2;
      LinearLayout llSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (llSearch2 == null) {
        break missingId;
      }

      id = R.id.llSearch3;
      LinearLayout llSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (llSearch3 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // root is not looked up: it is the top view itself cast to LinearLayout. That cast throws
      // ClassCastException if the layout's top element is another type, and it happens only after
      // the sixteen lookups above have succeeded.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scrollView;
      JudgeNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_search2;
      TextView tvSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch2 == null) {
        break missingId;
      }

      id = R.id.tv_search3;
      TextView tvSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch3 == null) {
        break missingId;
      }

      id = R.id.viewNavigate1;
      View viewNavigate1 = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigate1 == null) {
        break missingId;
      }

      id = R.id.viewNavigate2;
      View viewNavigate2 = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigate2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.viewStatusNavigate1;
      View viewStatusNavigate1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusNavigate1 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. rootView is cast again for
      // the private field.
      return new FragmentNewTmNewsMainBinding((LinearLayout) rootView, flRoot, imageScan2,
          imageScan3, imageSearch2, imageSearch3, ivNavigate1, ivNavigate2, ivSearchLogo2,
          ivSearchLogo3, ivStatusNavigate1, linearSearch2, linearSearch3, llContainer, llSearch2,
          llSearch3, refreshLayout, root, scrollView, tvSearch2, tvSearch3, viewNavigate1,
          viewNavigate2, viewPager, viewSpace, viewStatusNavigate1);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
