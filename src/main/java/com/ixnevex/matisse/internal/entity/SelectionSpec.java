package com.ixnevex.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.ImageEngine;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matisse.listener.OnCheckedListener;
import com.ixnevex.matisse.listener.OnSelectedListener;

import java.util.Map;
import java.util.Set;

/** The options of the picker being opened (one picker at a time). */
public final class SelectionSpec {
    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean originalable;
    public int originalMaxSize;
    public boolean autoHideToobar;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;
    public String turnToClass;
    public Map<String, ?> keyValues;

    private static SelectionSpec instance = new SelectionSpec();

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec getCleanInstance() {
        instance.reset();
        return instance;
    }

    private void reset() {
        mimeTypeSet = MimeType.ofImage();
        showSingleMediaType = false;
        themeId = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        autoHideToobar = false;
        onSelectedListener = null;
        onCheckedListener = null;
        turnToClass = null;
        keyValues = null;
    }
}
