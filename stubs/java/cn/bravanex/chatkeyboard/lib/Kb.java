// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.chatkeyboard.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticons.emoticons.Emoticon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon keyboard: a panel built into the container given to {@link Builder#with}, with one
 * grid per page set (switched by the tab row's icons) and a delete key. It switches between three
 * states: {@link #STATE_NONE} (nothing open), {@link #STATE_EMOTICON} (the panel) and
 * {@link #STATE_SOFT_KEYBOARD} (the system keyboard).
 */
public class Kb {
    public static final int STATE_NONE = 100;
    public static final int STATE_EMOTICON = 101;
    public static final int STATE_SOFT_KEYBOARD = 102;
    public static final String DELETE_OPERATION = "DELETE_OPERATION";

    private final Context mContext;
    private final List<PageSet> mPageSets;
    private final OnEmoticonClickListener mListener;
    private final ViewGroup mContainer;
    private LinearLayout mPanel;
    private ViewGroup mGridHolder;
    private int mState = STATE_NONE;
    private EditText mEditText;

    private Kb(Builder builder) {
        mContext = builder.mContext;
        mPageSets = builder.mPageSets;
        mListener = builder.mListener;
        mContainer = builder.mContainer;
        if (mContainer != null) {
            buildPanel();
            mContainer.setVisibility(View.GONE);
        }
    }

    private void buildPanel() {
        float density = mContext.getResources().getDisplayMetrics().density;
        mPanel = new LinearLayout(mContext);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(mContext);
        mGridHolder = scroll;
        mPanel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        LinearLayout tabs = new LinearLayout(mContext);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        int tabSize = (int) (40 * density);
        for (int i = 0; i < mPageSets.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(mContext);
            if (mPageSets.get(i).icon != 0) {
                tab.setImageResource(mPageSets.get(i).icon);
            }
            tab.setOnClickListener(v -> showPageSet(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(tabSize, tabSize));
        }
        View space = new View(mContext);
        tabs.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        TextView delete = new TextView(mContext);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.DKGRAY);
        delete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOperation(DELETE_OPERATION);
            }
        });
        tabs.addView(delete, new LinearLayout.LayoutParams(tabSize * 2, tabSize));
        mPanel.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabSize));
        mContainer.addView(mPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!mPageSets.isEmpty()) {
            showPageSet(0);
        }
    }

    private void showPageSet(int pageSetIndex) {
        PageSet pageSet = mPageSets.get(pageSetIndex);
        GridLayout grid = new GridLayout(mContext);
        grid.setColumnCount(Math.max(1, pageSet.column));
        int width = mContext.getResources().getDisplayMetrics().widthPixels / Math.max(1, pageSet.column);
        int size = (int) (28 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageSet.emoticons.size(); i++) {
            final Emoticon emoticon = pageSet.emoticons.get(i);
            final int position = i;
            ImageView item = new ImageView(mContext);
            item.setScaleType(ImageView.ScaleType.CENTER);
            item.setImageDrawable(emoticon.getDrawable(mContext, size));
            item.setContentDescription(emoticon.getKey());
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onEmoticonClick(emoticon, pageSetIndex, position);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = width;
            grid.addView(item, lp);
        }
        mGridHolder.removeAllViews();
        mGridHolder.addView(grid);
    }

    public int getKbState() {
        return mState;
    }

    /** Opens the emoticon panel (closing the system keyboard). */
    public void showKb() {
        hideSoftInput();
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
        mState = STATE_EMOTICON;
    }

    /** Closes the emoticon panel; nothing is open afterwards. */
    public void hideKb() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        mState = STATE_NONE;
    }

    /** Replaces the panel by the system keyboard on the given input. */
    public void openSoftKeyboard(EditText editText) {
        mEditText = editText;
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        mState = STATE_SOFT_KEYBOARD;
    }

    /** Closes the system keyboard; the input goes back to the emoticon panel. */
    public void closeSoftKeyboard() {
        hideSoftInput();
        if (mState == STATE_SOFT_KEYBOARD) {
            showKb();
        }
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /** Closes whatever is open; false if nothing was (the caller then handles back itself). */
    public boolean onBackPressed() {
        if (mState == STATE_NONE) {
            return false;
        }
        hideSoftInput();
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        mState = STATE_NONE;
        return true;
    }

    public static class Builder {
        private final Context mContext;
        private final List<PageSet> mPageSets = new ArrayList<>();
        private OnEmoticonClickListener mListener;
        private ViewGroup mContainer;

        public Builder(Activity activity) {
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            mContext = fragment.requireContext();
        }

        public Builder addPageSet(PageSet pageSet) {
            mPageSets.add(pageSet);
            return this;
        }

        public Builder setOnEmoticonClickListener(OnEmoticonClickListener listener) {
            mListener = listener;
            return this;
        }

        /** The container the panel is built into; it is shown only while the panel is open. */
        public Builder with(ViewGroup container) {
            mContainer = container;
            return this;
        }

        public Kb build() {
            return new Kb(this);
        }
    }
}
