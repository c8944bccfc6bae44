package com.pelnelix.ventures.tm_qing_news.common;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Glide transformation: the image cut to a circle. */
public class CropCircleTransformation extends CircleCrop {
}
