/*
 * Binds the item_slow_live_list_layout layout, whose LinearLayout root contains a
 * ConstraintLayout, a cover image, a title text and a view under view_cover_floor. inflate
 * inflates the layout and passes the root to bind. bind resolves the four IDs in order and throws
 * with the resource name of the first one it cannot find. The fields keep typed references into
 * that one tree and carry no other state.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemSlowLiveListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * frameLayout is held as a ConstraintLayout, so the view under R.id.frameLayout must be that
     * type or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout frameLayout;

    /**
     * imageCover is typed RatioImageView, a widget from the app's widget package.
     */
    @NonNull
    public final RatioImageView imageCover;

    @NonNull
    public final TextView tvTitleLive;

    /**
     * viewCoverFloor is a plain View, so any widget type under view_cover_floor is accepted.
     */
    @NonNull
    public final View viewCoverFloor;

    private ItemSlowLiveListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout frameLayout, @NonNull RatioImageView imageCover,
            @NonNull TextView tvTitleLive, @NonNull View viewCoverFloor) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageCover = imageCover;
        this.tvTitleLive = tvTitleLive;
        this.viewCoverFloor = viewCoverFloor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSlowLiveListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSlowLiveListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout parameters only. When attachToParent is true it must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.item_slow_live_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSlowLiveListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Check order: frameLayout, image_cover, tv_title_live, view_cover_floor. The first null
        // breaks out with id still naming that view.
        missingId: {
            id = R.id.frameLayout;
            // findChildViewById returns null for a root that is not a ViewGroup, so such a root is
            // reported as missing frameLayout.
            ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.image_cover;
            RatioImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.tv_title_live;
            TextView tvTitleLive = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLive == null) {
                break missingId;
            }

            id = R.id.view_cover_floor;
            View viewCoverFloor = ViewBindings.findChildViewById(rootView, id);
            if (viewCoverFloor == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups succeed.
            return new ItemSlowLiveListLayoutBinding((LinearLayout) rootView, frameLayout,
                    imageCover, tvTitleLive, viewCoverFloor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown exception names the missing ID by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
