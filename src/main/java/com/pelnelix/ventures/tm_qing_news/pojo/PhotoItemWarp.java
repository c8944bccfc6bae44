/*
 * Pairs one image with related items; the constructor stores both references as given, without
 * copying the list.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

public class PhotoItemWarp {
    public PhotoItem photoItem;
    public List<Information> aboutArr;

    public PhotoItemWarp(PhotoItem photoItem, List<Information> aboutArr) {
        this.photoItem = photoItem;
        this.aboutArr = aboutArr;
    }
}
