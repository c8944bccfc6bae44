/*
 * Searches a window's view tree depth-first for its first EditText, as AccessCodeTest does to
 * reach the code field in its dialog. It returns null if there is none, and its private
 * constructor leaves only the static helper.
 */
package com.pelnelix.ventures.tm_qing_news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Finds views in a window for the news tests. */
final class ArticleTestViews {
    private ArticleTestViews() {
    }

    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
