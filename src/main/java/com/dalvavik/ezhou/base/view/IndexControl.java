/*
 * Connects a LetterIndexView to a ListView. The touched letter is shown in a hint TextView and the
 * list scrolls to that letter's row, taken from the letter-to-position map. The hint is hidden
 * when the touch ends.
 */
package com.dalvavik.ezhou.base.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 右侧字母索引控制类
 */
public class IndexControl {
    private final ListView listView;
    private final TextView tv_hint;
    private final Map<String, Integer> letterMap;

    public IndexControl(ListView listView, LetterIndexView letterIndexView, TextView tv_hint, Map<String, Integer> letterMap) {
        this(listView, letterIndexView, tv_hint, letterMap, true);
    }

    public IndexControl(ListView listView, LetterIndexView letterIndexView, TextView tv_hint, Map<String, Integer> letterMap, boolean isDefaultString) {
        this.listView = listView;
        this.tv_hint = tv_hint;
        this.letterMap = letterMap;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterChangedListener());
        // When isDefaultString is false, the map's keys become the index letters in the map's
        // iteration order; a null or empty map leaves the existing letters.
        if (!isDefaultString) {
            List<String> list = new ArrayList<>();
            if (letterMap != null && !letterMap.isEmpty()) {
                for (String letter : letterMap.keySet()) {
                    list.add(letter);
                }
            }
            if (list.size() > 0) {
                letterIndexView.setLetters(list.toArray(new String[list.size()]));
            }
        }
    }

    private class LetterChangedListener implements LetterIndexView.OnTouchingLetterChangedListener {

        @Override
        public void onHit(String letter) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(letter);

            int position;
            // This entry always scrolls to row 0, even if the map lacks it; letters missing from
            // the map show the hint but do not scroll.
            if ("\u2191".equals(letter)) {
                position = 0;
            } else if (letterMap != null && letterMap.containsKey(letter)) {
                position = letterMap.get(letter);
            } else {
                position = -1;
            }

            if (position < 0) {
                return;
            }

            // Header rows are added to the map's position, so value 5 with 2 headers selects row
            // 7; results past the last row are ignored.
            position = position + listView.getHeaderViewsCount();
            if (position < 0 || position >= listView.getCount()) {
                return;
            }
            listView.setSelectionFromTop(position, 0);
        }

        @Override
        public void onCancel() {
            tv_hint.setVisibility(View.GONE);
        }
    }
}
