// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticons.emoticons;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shows the emoticon keys found in text (e.g. "[微笑]") as pictures, and types them into inputs. */
public class XEmoticon {
    private final Map<String, Emoticon> mEmoticons = new HashMap<>();

    private XEmoticon(List<ResolverFactory> factories) {
        for (ResolverFactory factory : factories) {
            for (Emoticon emoticon : factory.getEmoticons()) {
                mEmoticons.put(emoticon.getKey(), emoticon);
            }
        }
    }

    /** The text with every known "[key]" replaced by its picture, {@code size} pixels high. */
    public CharSequence parserContent(Context context, String content, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        String text = builder.toString();
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            Emoticon emoticon = mEmoticons.get(text.substring(start, end + 1));
            if (emoticon != null) {
                builder.setSpan(new ImageSpan(emoticon.getDrawable(context, size)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf('[', end + 1);
            } else {
                start = text.indexOf('[', start + 1);
            }
        }
        return builder;
    }

    public void displayEmoticon(TextView textView, String content) {
        textView.setText(parserContent(textView.getContext(), content, fontHeight(textView)));
    }

    /** Types the emoticon's key at the cursor, shown as its picture. */
    public void insert2View(EditText editText, Emoticon emoticon) {
        Editable editable = editText.getText();
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        editable.replace(start, end, emoticon.getKey());
        editable.setSpan(new ImageSpan(emoticon.getDrawable(editText.getContext(), fontHeight(editText))),
                start, start + emoticon.getKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Deletes one character or emoticon before the cursor, as the delete key does. */
    public static void deleteEvent(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private static int fontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static class Builder {
        private final List<ResolverFactory> mFactories = new ArrayList<>();

        public Builder addResolverFactory(ResolverFactory factory) {
            mFactories.add(factory);
            return this;
        }

        public XEmoticon build() {
            return new XEmoticon(mFactories);
        }
    }
}
