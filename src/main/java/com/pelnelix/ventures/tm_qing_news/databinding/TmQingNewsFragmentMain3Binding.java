/*
 * Binds the main3 layout, a LinearLayout root with seven required children, to typed fields. The
 * children are three header FrameLayouts, a MagicIndicator, the manage ImageView, a ViewPager and
 * a title FrameLayout. inflate builds the tree from R.layout.tm_qing_news_fragment_main3 and
 * passes its root to bind. bind looks the children up one by one and stops at the first that is
 * missing. A returned binding has all seven set, and callers reach them through the public final
 * fields.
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

public final class TmQingNewsFragmentMain3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameHeadMagic;

  /**
   * Looked up by R.id.frame_manager. It is a separate FrameLayout from frameHeadMagic,
   * frameTitleHead and titleContainer, which share its type.
   */
  @NonNull
  public final FrameLayout frameManager;

  @NonNull
  public final FrameLayout frameTitleHead;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * The only ImageView in this layout, looked up by R.id.manage.
   */
  @NonNull
  public final ImageView manage;

  @NonNull
  public final ViewPager newsViewPager;

  @NonNull
  public final FrameLayout titleContainer;

  private TmQingNewsFragmentMain3Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameHeadMagic, @NonNull FrameLayout frameManager,
      @NonNull FrameLayout frameTitleHead, @NonNull MagicIndicator magicIndicator,
      @NonNull ImageView manage, @NonNull ViewPager newsViewPager,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.frameHeadMagic = frameHeadMagic;
    this.frameManager = frameManager;
    this.frameTitleHead = frameTitleHead;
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
  public static TmQingNewsFragmentMain3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentMain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root, and parent only supplies layout parameters. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentMain3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: frame_head_magic, frame_manager, frame_title_head,
    // magic_indicator, manage, news_view_pager, title_container. For example, if frame_head_magic
    // and frame_manager are found but frame_title_head is not, id is R.id.frame_title_head at the
    // break. The message then names that ID, and the last four views are never looked up.
    missingId: {
      id = R.id.frame_head_magic;
      FrameLayout frameHeadMagic = ViewBindings.findChildViewById(rootView, id);
      if (frameHeadMagic == null) {
        break missingId;
      }

      id = R.id.frame_manager;
      FrameLayout frameManager = ViewBindings.findChildViewById(rootView, id);
      if (frameManager == null) {
        break missingId;
      }

      id = R.id.frame_title_head;
      FrameLayout frameTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleHead == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout. The arguments follow the
      // constructor's parameter order, not the lookup order, though here the two orders match.
      return new TmQingNewsFragmentMain3Binding((LinearLayout) rootView, frameHeadMagic,
          frameManager, frameTitleHead, magicIndicator, manage, newsViewPager, titleContainer);
    }
    // Turns the first missing ID into its package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
