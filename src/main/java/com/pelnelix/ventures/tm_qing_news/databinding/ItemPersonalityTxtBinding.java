/*
 * Binds the item_personality_txt layout, whose root is a LinearLayout, to a single typed title
 * reference. inflate creates the view tree and passes its root to bind. bind looks up
 * personality_title and throws if it is absent, so a returned binding never holds a null field.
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

public final class ItemPersonalityTxtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView personalityTitle;

    private ItemPersonalityTxtBinding(@NonNull LinearLayout rootView,
            @NonNull TextView personalityTitle) {
        this.rootView = rootView;
        this.personalityTitle = personalityTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalityTxtBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached and has no container layout parameters, so the caller places
        // getRoot() into a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalityTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. It must be non-null when attachToParent
        // is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_personality_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalityTxtBinding bind(@NonNull View rootView) {
        int id;
        // Even with a single lookup, a break leaves id set to personality_title, and the code
        // after the block turns that into the reported resource name.
        missingId: {
            id = R.id.personality_title;
            // The TextView type is inferred for the generic lookup, so a view of another type
            // under this ID throws ClassCastException rather than the missing-view error.
            TextView personalityTitle = ViewBindings.findChildViewById(rootView, id);
            if (personalityTitle == null) {
                break missingId;
            }

            // The cast succeeds only if the inflated root is a LinearLayout or a subclass of it.
            return new ItemPersonalityTxtBinding((LinearLayout) rootView, personalityTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the fixed prefix followed by the full resource name of
        // the ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
