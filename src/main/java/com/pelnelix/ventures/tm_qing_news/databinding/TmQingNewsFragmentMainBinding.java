/*
 * Binds the main layout, a LinearLayout root with ten required children, to typed fields. The
 * children are four FrameLayouts, four ImageViews, a MagicIndicator and a ViewPager. inflate
 * builds the tree from R.layout.tm_qing_news_fragment_main and passes its root to bind. bind looks
 * each child up in turn and stops at the first that is missing. A returned binding has every field
 * non-null, so callers can use the views without null checks.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsFragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.frame_floatwindow. It is the first view bind looks up.
   */
  @NonNull
  public final FrameLayout frameFloatwindow;

  @NonNull
  public final FrameLayout frameHeadMagic;

  @NonNull
  public final FrameLayout frameTitleHead;

  /**
   * imageClose, imageMenu, imvShade and manage are all ImageViews. They are told apart only by
   * their IDs, image_close, image_menu, imv_shade and manage.
   */
  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imvShade;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView manage;

  @NonNull
  public final ViewPager newsViewPager;

  @NonNull
  public final FrameLayout titleContainer;

  private TmQingNewsFragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameFloatwindow, @NonNull FrameLayout frameHeadMagic,
      @NonNull FrameLayout frameTitleHead, @NonNull ImageView imageClose,
      @NonNull ImageView imageMenu, @NonNull ImageView imvShade,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView manage,
      @NonNull ViewPager newsViewPager, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.frameFloatwindow = frameFloatwindow;
    this.frameHeadMagic = frameHeadMagic;
    this.frameTitleHead = frameTitleHead;
    this.imageClose = imageClose;
    this.imageMenu = imageMenu;
    this.imvShade = imvShade;
    this.magicIndicator = magicIndicator;
    this.manage = manage;
    this.newsViewPager = newsViewPager;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and parent only supplies layout parameters. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in the order
    // frame_floatwindow, frame_head_magic, frame_title_head, image_close, image_menu, imv_shade,
    // magic_indicator, manage, news_view_pager, title_container. For example, if the first four
    // are found and image_menu is missing, the message names image_menu. The five later views are
    // not looked up.
    missingId: {
      id = R.id.frame_floatwindow;
      FrameLayout frameFloatwindow = ViewBindings.findChildViewById(rootView, id);
      if (frameFloatwindow == null) {
        break missingId;
      }

      id = R.id.frame_head_magic;
      FrameLayout frameHeadMagic = ViewBindings.findChildViewById(rootView, id);
      if (frameHeadMagic == null) {
        break missingId;
      }

      id = R.id.frame_title_head;
      FrameLayout frameTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleHead == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.imv_shade;
      ImageView imvShade = ViewBindings.findChildViewById(rootView, id);
      if (imvShade == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.manage;
      ImageView manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.news_view_pager;
      ViewPager newsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (newsViewPager == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The ten found views are
      // passed in the constructor's parameter order.
      return new TmQingNewsFragmentMainBinding((LinearLayout) rootView, frameFloatwindow,
          frameHeadMagic, frameTitleHead, imageClose, imageMenu, imvShade, magicIndicator, manage,
          newsViewPager, titleContainer);
    }
    // The failed ID's package:type/entry name ends the message, which points straight at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
