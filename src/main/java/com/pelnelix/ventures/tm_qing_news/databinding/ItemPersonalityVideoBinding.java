/*
 * Binds the item_personality_video layout to typed references: a start image, a thumbnail, a
 * title, a type label and a nested binding for the layout_bottom section. inflate builds the tree,
 * and bind resolves five IDs in a fixed order, stopping at the first missing one and throwing with
 * its resource name. The nested binding is created from the container that was found, so the
 * bottom section's own views are reached through layoutBottom. The references are final and tied
 * to the tree they were bound from, so a different root needs its own bind call.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemPersonalityVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view under image_start must be an ImageView or a subclass; any other type throws
     * ClassCastException when bind assigns it.
     */
    @NonNull
    public final ImageView imageStart;

    /**
     * This holds a binding over the layout_bottom container, not the container view itself.
     */
    @NonNull
    public final ItemCommBottomBinding layoutBottom;

    @NonNull
    public final RatioImageView newsThumbnail;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView type;

    private ItemPersonalityVideoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageStart, @NonNull ItemCommBottomBinding layoutBottom,
            @NonNull RatioImageView newsThumbnail, @NonNull TextView newsTitle,
            @NonNull TextView type) {
        this.rootView = rootView;
        this.imageStart = imageStart;
        this.layoutBottom = layoutBottom;
        this.newsThumbnail = newsThumbnail;
        this.newsTitle = newsTitle;
        this.type = type;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalityVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters, with attachment deferred to addView. That
        // call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_personality_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalityVideoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: image_start, layout_bottom, news_thumbnail, news_title, type.
        // If both news_title and type are missing, only news_title is reported, because the first
        // break ends the search.
        missingId: {
            id = R.id.image_start;
            ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
            if (imageStart == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            // This is fetched as a plain View because it is passed straight to the nested bind
            // rather than kept as a field.
            View layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }
            // An error raised by the nested bind comes from that class and happens before the
            // thumbnail, title and type are looked up.
            ItemCommBottomBinding binding_layoutBottom = ItemCommBottomBinding.bind(layoutBottom);

            id = R.id.news_thumbnail;
            // The inferred RatioImageView type means a view of another type here throws
            // ClassCastException rather than the missing-view error.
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

            // The root cast runs last, after all five children have been found.
            return new ItemPersonalityVideoBinding((LinearLayout) rootView, imageStart,
                    binding_layoutBottom, newsThumbnail, newsTitle, type);
        }
        // The reported name is that of the last ID assigned before the break, for example one
        // ending in id/news_title when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
