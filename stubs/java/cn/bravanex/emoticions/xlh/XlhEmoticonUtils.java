// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticions.xlh;

import android.graphics.Color;

import cn.bravanex.emoticons.emoticons.Emoticon;

import java.util.ArrayList;

/** The second emoticon set ("xlh"). */
public class XlhEmoticonUtils {
    private static final String[] NAMES = {"小哈哈", "小可爱", "小委屈", "小得意", "小加油", "小再见", "小吃惊", "小晕"};

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new Emoticon("[" + NAMES[i] + "]", Color.HSVToColor(new float[]{i * 360f / NAMES.length + 20, 0.5f, 0.8f})));
        }
        return list;
    }
}
