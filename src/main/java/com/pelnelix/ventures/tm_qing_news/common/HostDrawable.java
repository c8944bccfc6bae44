package com.pelnelix.ventures.tm_qing_news.common;

import com.pelnelix.ventures.tm_qing_news.R;

/** Placeholders shown while a list image loads or when it fails (plain grey boxes). */
public class HostDrawable {
    public static int getItemDefaultImg() {
        return R.drawable.tm_qing_news_item_default_img;
    }

    public static int getItemRoundDefaultImg() {
        return R.drawable.tm_qing_news_item_round_default_img;
    }

    public static int getHorizantalDefaultImg() {
        return R.drawable.tm_qing_news_item_default_img;
    }

    public static int getHorizantalRoundDefaultImg() {
        return R.drawable.tm_qing_news_item_round_default_img;
    }
}
