// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticons.def;

import android.graphics.Color;

import cn.bravanex.emoticons.emoticons.Emoticon;

import java.util.ArrayList;

/** The default emoticon set. */
public class DefEmoticonUtils {
    private static final String[] NAMES = {"微笑", "大笑", "害羞", "眨眼", "得意", "流泪", "生气", "惊讶",
            "疑问", "睡觉", "鼓掌", "点赞", "握手", "爱心", "玫瑰", "太阳"};

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new Emoticon("[" + NAMES[i] + "]", Color.HSVToColor(new float[]{i * 360f / NAMES.length, 0.7f, 0.95f})));
        }
        return list;
    }
}
