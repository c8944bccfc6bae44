package com.pelbelio.news.mobile.live_xm.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filter that drops emoji (surrogate pairs and symbols) from typed comments. */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Each half of a surrogate pair is dropped on its own, so a two-char emoji loses both
            // halves; OTHER_SYMBOL catches single-char symbols.
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null keeps the typed text as it is; returning the builder drops any spans the
        // source carried.
        return changed ? kept : null;
    }
}
