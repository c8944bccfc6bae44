/*
 * Binds the item_personolity_big layout, whose root is a LinearLayout, to a thumbnail, a title, a
 * type label, a view under view_big and a nested binding for layout_bottom. Both inflate overloads
 * inflate the layout and delegate to bind. bind checks the five IDs in order and throws with the
 * resource name of the first one it cannot find. The instance only stores references and sets
 * nothing on the views.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemPersonolityBigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a wrapper binding over the layout_bottom container, built from the container that
     * bind finds.
     */
    @NonNull
    public final ItemCommBottomBinding layoutBottom;

    @NonNull
    public final RatioImageView newsThumbnail;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView type;

    /**
     * viewBig is held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewBig;

    private ItemPersonolityBigBinding(@NonNull LinearLayout rootView,
            @NonNull ItemCommBottomBinding layoutBottom, @NonNull RatioImageView newsThumbnail,
            @NonNull TextView newsTitle, @NonNull TextView type, @NonNull View viewBig) {
        this.rootView = rootView;
        this.layoutBottom = layoutBottom;
        this.newsThumbnail = newsThumbnail;
        this.newsTitle = newsTitle;
        this.type = type;
        this.viewBig = viewBig;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonolityBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonolityBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false while the parent still shapes the layout parameters. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_personolity_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonolityBigBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: layout_bottom, news_thumbnail, news_title, type, view_big. The first
        // null breaks out with id naming that view, and the later IDs are never examined.
        missingId: {
            id = R.id.layout_bottom;
            // findChildViewById does not match the root itself, so an ID placed only on the root
            // element would count as missing.
            View layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so its own failures come first.
            ItemCommBottomBinding binding_layoutBottom = ItemCommBottomBinding.bind(layoutBottom);

            id = R.id.news_thumbnail;
            RatioImageView newsThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (newsThumbnail == null) {
                break missingId;
            }

            id = R.id.news_title;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.view_big;
            View viewBig = ViewBindings.findChildViewById(rootView, id);
            if (viewBig == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all lookups succeed, so a wrong root
            // type surfaces as ClassCastException at this point.
            return new ItemPersonolityBigBinding((LinearLayout) rootView, binding_layoutBottom,
                    newsThumbnail, newsTitle, type, viewBig);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the missing ID, in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
