// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticons.emoticons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * One emoticon: the text it stands for in a message (e.g. "[微笑]") and its picture, a plain
 * coloured disc (placeholder art: one colour per emoticon).
 */
public class Emoticon {
    private final String key;
    private final int color;

    public Emoticon(String key, int color) {
        this.key = key;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public Drawable getDrawable(Context context, int size) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
