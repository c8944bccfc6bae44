/*
 * Binds the item_tm_news_qing_layout_grid layout to typed references for a RecyclerView, a view
 * under image, a LinearLayout and two text views under text_more and text_title. Both inflate
 * overloads inflate the layout and hand the root to bind. bind checks the five IDs in order and
 * throws with the resource name of the first one that is absent. The RecyclerView is only
 * referenced here; no adapter or layout manager is set, so it shows no items until a caller
 * supplies them.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmNewsQingLayoutGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * gridRecycler keeps whatever attributes the layout gives it, and this class configures
     * nothing on it.
     */
    @NonNull
    public final RecyclerView gridRecycler;

    /**
     * image is held as a plain View rather than an ImageView, so image-specific calls need a cast.
     */
    @NonNull
    public final View image;

    @NonNull
    public final LinearLayout linearHead;

    @NonNull
    public final TextView textMore;

    @NonNull
    public final TextView textTitle;

    private ItemTmNewsQingLayoutGridBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView gridRecycler, @NonNull View image,
            @NonNull LinearLayout linearHead, @NonNull TextView textMore,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.gridRecycler = gridRecycler;
        this.image = image;
        this.linearHead = linearHead;
        this.textMore = textMore;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTmNewsQingLayoutGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTmNewsQingLayoutGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters, with attachment done by addView. A null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_tm_news_qing_layout_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTmNewsQingLayoutGridBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go grid_recycler, image, linear_head, text_more, text_title. When several are
        // missing, the earliest in this order is the one reported.
        missingId: {
            id = R.id.grid_recycler;
            // The RecyclerView type is inferred from the declaration, so a different view under
            // grid_recycler throws ClassCastException rather than the missing-view error.
            RecyclerView gridRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gridRecycler == null) {
                break missingId;
            }

            id = R.id.image;
            View image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.linear_head;
            LinearLayout linearHead = ViewBindings.findChildViewById(rootView, id);
            if (linearHead == null) {
                break missingId;
            }

            id = R.id.text_more;
            TextView textMore = ViewBindings.findChildViewById(rootView, id);
            if (textMore == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five children are found.
            return new ItemTmNewsQingLayoutGridBinding((LinearLayout) rootView, gridRecycler, image,
                    linearHead, textMore, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message is the fixed prefix followed by the missing ID's full resource
        // name, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
