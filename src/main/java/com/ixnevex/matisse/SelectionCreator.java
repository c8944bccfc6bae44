package com.ixnevex.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixnevex.matisse.engine.ImageEngine;
import com.ixnevex.matisse.internal.entity.CaptureStrategy;
import com.ixnevex.matisse.internal.entity.SelectionSpec;
import com.ixnevex.matisse.listener.OnCheckedListener;
import com.ixnevex.matisse.listener.OnSelectedListener;
import com.ixnevex.matisse.ui.MatisseActivity;

import java.util.Map;
import java.util.Set;

/** The picker's options, set fluently; forResult opens the picker. */
public final class SelectionCreator {
    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        spec.originalable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        spec.originalMaxSize = size;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        spec.autoHideToobar = enable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        spec.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        spec.onCheckedListener = listener;
        return this;
    }

    /** After picking, open this Activity (by class name) with the picked items instead of returning them. */
    public SelectionCreator setTurnToClass(String className) {
        spec.turnToClass = className;
        return this;
    }

    /** Extras handed to the setTurnToClass Activity along with the picked items. */
    public SelectionCreator setKeyValues(Map<String, ?> keyValues) {
        spec.keyValues = keyValues;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
