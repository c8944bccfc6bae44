// Stand-in for the emoji keyboard library com.sqk.emojirelease (not served by Maven Central): a grid of emoji with
// a delete key; taps go to the listener.
package com.sqk.emojirelease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FaceFragment extends Fragment {
    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(inflater.getContext());
        grid.setColumnCount(8);
        for (String e : EmojiUtil.EMOJI) {
            grid.addView(key(inflater, e, v -> {
                if (listener != null) listener.onEmojiClick(new Emoji(e));
            }));
        }
        grid.addView(key(inflater, "⌫", v -> {
            if (listener != null) listener.onEmojiDelete();
        }));
        return grid;
    }

    private static TextView key(LayoutInflater inflater, String text, View.OnClickListener click) {
        TextView key = new TextView(inflater.getContext());
        key.setText(text);
        key.setTextSize(24);
        key.setPadding(12, 12, 12, 12);
        key.setOnClickListener(click);
        return key;
    }
}
