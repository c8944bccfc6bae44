/*
 * Binds the item_search2 layout, whose ConstraintLayout root is exposed twice: privately as
 * rootView through getRoot, and publicly as rootParent. bind takes rootParent by casting the root
 * instead of looking it up. It then finds the description, time, title and line views in that
 * order, throwing with the resource name of the first one it cannot find. The fields are final
 * references into the one bound tree.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemSearch2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * rootParent refers to the same object as getRoot(). bind fills it by casting the root, since
     * findChildViewById only searches below the root.
     */
    @NonNull
    public final ConstraintLayout rootParent;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * viewLine is held as a plain View, so no widget type is required for it.
     */
    @NonNull
    public final View viewLine;

    private ItemSearch2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootParent, @NonNull TextView tvDesc,
            @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewLine) {
        this.rootView = rootView;
        this.rootParent = rootParent;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearch2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearch2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. Attaching through addView needs it to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_search2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearch2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast comes before any lookup. A root that is not a ConstraintLayout therefore
            // throws ClassCastException before any missing-ID check, without ever reaching the
            // resource-name report.
            ConstraintLayout rootParent = (ConstraintLayout) rootView;

            // The lookup order (tvDesc, tvTime, tvTitle, viewLine) decides which ID is reported
            // when several are missing.
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Once the earlier cast has succeeded, this second cast of the same root cannot fail.
            return new ItemSearch2Binding((ConstraintLayout) rootView, rootParent, tvDesc, tvTime,
                    tvTitle, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown NullPointerException names the first missing ID in full package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
