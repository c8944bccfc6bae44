/*
 * Binds the head-color main layout, a FrameLayout root with ten required children, to typed
 * fields: FrameLayout containers, ImageViews, a MagicIndicator and a ViewPager. inflate creates
 * the view unattached, optionally adds it to a parent, and hands it to bind. bind looks up every
 * child in a fixed order and stops at the first one missing. As a result, a returned instance
 * never has a null field, and the constructor simply stores what bind found.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsHeadColorFragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameFloatwindow;

  @NonNull
  public final FrameLayout frameHeadMagic;

  @NonNull
  public final FrameLayout frameTitleHead;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final FrameLayout imvFrame;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView manage;

  @NonNull
  public final ViewPager newsViewPager;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * Private, so instances come only from bind, and the ten children are guaranteed non-null.
   * Arguments follow the same order as the lookups in bind.
   */
  private TmQingNewsHeadColorFragmentMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameFloatwindow, @NonNull FrameLayout frameHeadMagic,
      @NonNull FrameLayout frameTitleHead, @NonNull ImageView imageClose,
      @NonNull ImageView imageMenu, @NonNull FrameLayout imvFrame,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView manage,
      @NonNull ViewPager newsViewPager, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.frameFloatwindow = frameFloatwindow;
    this.frameHeadMagic = frameHeadMagic;
    this.frameTitleHead = frameTitleHead;
    this.imageClose = imageClose;
    this.imageMenu = imageMenu;
    this.imvFrame = imvFrame;
    this.magicIndicator = magicIndicator;
    this.manage = manage;
    this.newsViewPager = newsViewPager;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsHeadColorFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsHeadColorFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a non-null parent provide layout params while this method decides
    // separately whether to attach.
    View root = inflater.inflate(R.layout.tm_qing_news_head_color_fragment_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsHeadColorFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: frame_floatwindow, frame_head_magic, frame_title_head,
    // image_close, image_menu, imv_frame, magic_indicator, manage, news_view_pager,
    // title_container. Each one assigns id first, so a break leaves id on the failing view. For
    // example, if everything up to imv_frame is present but magic_indicator is not, the exception
    // names magic_indicator, and later views are never checked.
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

      id = R.id.imv_frame;
      FrameLayout imvFrame = ViewBindings.findChildViewById(rootView, id);
      if (imvFrame == null) {
        break missingId;
      }

      // magic_indicator and news_view_pager are the same ids used by the sub-main binding, but
      // here they are resolved under this layout's root only.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // manage is looked up as an ImageView. If the layout declares a different view type under
      // this id, the assignment fails with ClassCastException rather than returning null.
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

      // Reached only after all ten lookups succeed. The cast requires a FrameLayout root and
      // throws ClassCastException otherwise.
      return new TmQingNewsHeadColorFragmentMainBinding((FrameLayout) rootView, frameFloatwindow,
          frameHeadMagic, frameTitleHead, imageClose, imageMenu, imvFrame, magicIndicator, manage,
          newsViewPager, titleContainer);
    }
    // Reports the first missing view by its resource name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
