/*
 * Binds the item_select_pic layout, a FrameLayout holding a cover image, an add-media icon, a
 * delete icon and an add-media LinearLayout. Both inflate overloads inflate the layout and
 * delegate to bind. bind finds the four children by ID in that order, and the first absent one
 * stops the search and is named in the thrown NullPointerException. The binding sets no visibility
 * or listeners; it only holds the references.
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

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemSelectPicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageCover;

    @NonNull
    public final ImageView ivAddMediaFile;

    @NonNull
    public final ImageView ivDelete;

    /**
     * The view under llAddMediaFile must be a LinearLayout or a subclass, otherwise the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llAddMediaFile;

    private ItemSelectPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCover,
            @NonNull ImageView ivAddMediaFile, @NonNull ImageView ivDelete,
            @NonNull LinearLayout llAddMediaFile) {
        this.rootView = rootView;
        this.imageCover = imageCover;
        this.ivAddMediaFile = ivAddMediaFile;
        this.ivDelete = ivDelete;
        this.llAddMediaFile = llAddMediaFile;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the parent is used twice: for layout parameters here and as
        // the target of addView, so it must not be null then.
        View root = inflater.inflate(R.layout.item_select_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectPicBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go imageCover, ivAddMediaFile, ivDelete, llAddMediaFile. If ivAddMediaFile and
        // ivDelete are both missing, only ivAddMediaFile is reported.
        missingId: {
            id = R.id.imageCover;
            // The search covers the root's descendants but not the FrameLayout root itself.
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.ivAddMediaFile;
            ImageView ivAddMediaFile = ViewBindings.findChildViewById(rootView, id);
            if (ivAddMediaFile == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.llAddMediaFile;
            LinearLayout llAddMediaFile = ViewBindings.findChildViewById(rootView, id);
            if (llAddMediaFile == null) {
                break missingId;
            }

            // The FrameLayout cast is the last step, so a wrong root type is reported as
            // ClassCastException only when all four children exist.
            return new ItemSelectPicBinding((FrameLayout) rootView, imageCover, ivAddMediaFile,
                    ivDelete, llAddMediaFile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the first missing ID follows the fixed prefix in the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
