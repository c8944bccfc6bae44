/*
 * Process-wide holder of the picture lists and start position for the image browser. Everything
 * lives in the one INSTANCE, so values stay until overwritten and each new showing replaces what
 * the previous one stored.
 */
package com.ixnevex.community.photo_browse;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pictures ImageBrowseActivity shows; ImageBrowseIntent fills it before starting it.
 */
public class DataServer {

    private static final DataServer INSTANCE = new DataServer();

    private List<String> imageUrlList = new ArrayList<>();
    private String imageUrl;
    private List<Integer> imageResIdList = new ArrayList<>();
    private int imageResId;
    private List<Uri> imageUriList = new ArrayList<>();
    private Uri imageUri;
    /**
     * Index of the first picture to show in the chosen list.
     */
    private int position;

    public static DataServer getInstance() {
        return INSTANCE;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Stores the list reference as given; ImageBrowseIntent passes a copy, so later changes to the
     * caller's own list do not reach it.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Integer> getImageResIdList() {
        return imageResIdList;
    }

    public int getImageResId() {
        return imageResId;
    }

    public List<Uri> getImageUriList() {
        return imageUriList;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
