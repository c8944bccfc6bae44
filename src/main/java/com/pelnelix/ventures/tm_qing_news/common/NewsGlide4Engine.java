package com.pelnelix.ventures.tm_qing_news.common;

import com.ixnevex.matisse.engine.impl.GlideEngine;

/** The picker's image loader for the news pages (Glide). */
public class NewsGlide4Engine extends GlideEngine {
}
