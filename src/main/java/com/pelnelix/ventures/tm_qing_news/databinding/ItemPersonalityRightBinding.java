/*
 * Binds the item_personality_right layout to typed references for a title, a thumbnail, a
 * right-hand view and a nested binding for the layout_data section. Both inflate overloads build
 * the view tree and hand its root to bind. bind looks up each required child by ID, stops at the
 * first one that is absent, and throws with that ID's resource name. Apart from these final
 * references the instance keeps no state, and the references point only into the one tree it was
 * bound from.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NoSpaceTextView;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemPersonalityRightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ItemCommBottomBinding layoutData;

    @NonNull
    public final NoSpaceTextView personaliTitle;

    @NonNull
    public final RatioImageView personalityThumbnail;

    @NonNull
    public final View viewRight;

    private ItemPersonalityRightBinding(@NonNull RelativeLayout rootView,
            @NonNull ItemCommBottomBinding layoutData, @NonNull NoSpaceTextView personaliTitle,
            @NonNull RatioImageView personalityThumbnail, @NonNull View viewRight) {
        this.rootView = rootView;
        this.layoutData = layoutData;
        this.personaliTitle = personaliTitle;
        this.personalityThumbnail = personalityThumbnail;
        this.viewRight = viewRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalityRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a container and is
        // left detached, so the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalityRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflate can build fitting layout parameters, with
        // attachToRoot kept false. Attaching happens through addView below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_personality_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalityRightBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block while id still holds the ID just tried, so the
        // code after the block reports exactly the first missing view. If every lookup succeeds,
        // the return inside the block is reached instead.
        missingId: {
            id = R.id.layout_data;
            // findChildViewById searches below the root but not the root itself, and it returns
            // null when the root is not a ViewGroup.
            View layoutData = ViewBindings.findChildViewById(rootView, id);
            if (layoutData == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, so any failure inside
            // it surfaces before personali_title, personality_thumbnail and view_right are
            // checked.
            ItemCommBottomBinding binding_layoutData = ItemCommBottomBinding.bind(layoutData);

            id = R.id.personali_title;
            NoSpaceTextView personaliTitle = ViewBindings.findChildViewById(rootView, id);
            if (personaliTitle == null) {
                break missingId;
            }

            id = R.id.personality_thumbnail;
            RatioImageView personalityThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (personalityThumbnail == null) {
                break missingId;
            }

            id = R.id.view_right;
            View viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            // This cast runs only after all four lookups succeed. A root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new ItemPersonalityRightBinding((RelativeLayout) rootView, binding_layoutData,
                    personaliTitle, personalityThumbnail, viewRight);
        }
        // getResourceName returns the full name in package:type/entry form. For example, when
        // personali_title is the first absent view, the message ends in id/personali_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
