package com.pelbelio.news.mobile.live_xm.view;

import com.ixnevex.matisse.engine.impl.GlideEngine;

/** The picker's pictures, loaded with Glide 4 (the picker's GlideEngine). */
public class Glide4Engine extends GlideEngine {
}
