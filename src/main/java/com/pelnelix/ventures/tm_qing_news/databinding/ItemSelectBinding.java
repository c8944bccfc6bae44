/*
 * Binds the item_select layout, a LinearLayout root with a content text view and a line view.
 * inflate produces the tree and passes its root to bind. bind checks tvContent and then viewLine,
 * throws naming the first one it cannot find, and otherwise wraps both together with the root.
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

public final class ItemSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    /**
     * viewLine is typed as a plain View, so any widget under that ID satisfies the lookup.
     */
    @NonNull
    public final View viewLine;

    private ItemSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from the parent while attachment is deferred to addView. That
        // call requires a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.item_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block with id set to the lookup that failed. For example, if only
        // viewLine is absent, id holds R.id.viewLine when the error is built.
        missingId: {
            id = R.id.tvContent;
            // The TextView type is inferred for this lookup, so a different view type under
            // tvContent throws ClassCastException instead.
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The LinearLayout cast is reached only after both lookups succeed.
            return new ItemSelectBinding((LinearLayout) rootView, tvContent, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
