/*
 * Lays out a horizontal card in code: an image on the left and a column with name and price text,
 * over a mostly opaque white background. setGoods fills it, loads the picture through Glide and
 * makes it visible; hide removes it from layout; a tap opens the stored link.
 */
package com.pelnelix.ventures.devkit.view.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** The floating goods card over a video: picture, name and price; a tap opens the goods page. */
public class FloatingGoods extends LinearLayout {

    private final ImageView image;
    private final TextView name;
    private final TextView price;
    private String url;

    public FloatingGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xEEFFFFFF);
        image = new ImageView(context);
        // The image is 120 by 120 raw pixels, not scaled by screen density.
        addView(image, new LayoutParams(120, 120));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        price = new TextView(context);
        price.setTextColor(0xFFE53935);
        texts.addView(name);
        texts.addView(price);
        addView(texts);
        setOnClickListener(v -> {
            // With no link, or an empty one, a tap does nothing.
            if (!TextUtils.isEmpty(url)) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    public void setGoods(String goodsName, String goodsPrice, String img, String externalUrl) {
        name.setText(goodsName);
        price.setText(goodsPrice);
        url = externalUrl;
        // Glide.with on the view ties the load to that view's lifecycle.
        Glide.with(image).load(img).into(image);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
