// Stand-in for the emoji keyboard library com.sqk.emojirelease (not served by Maven Central). Its emoji are
// Unicode characters, which a TextView draws itself.
package com.sqk.emojirelease;

import android.content.Context;
import android.widget.TextView;

public class EmojiUtil {
    public static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😎", "😢", "😡", "👍", "👎", "👏", "🙏", "💪", "🎉", "❤", "🔥", "🌹"};

    public static void handlerEmojiText(TextView textView, String content, Context context) {
        textView.setText(content);
    }
}
