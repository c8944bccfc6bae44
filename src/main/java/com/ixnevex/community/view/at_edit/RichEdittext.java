/*
 * Keeps rich items in an EditText as coloured RichSpan ranges. insertRichItem adds an item's text
 * at the cursor and spans it, and deleteRichItem removes a whole item when a one-character delete
 * reaches it. That delete is reached from hardware key presses in onKeyDown and from soft-keyboard
 * deletes through the wrapped InputConnection. The OnDelPosListener is told which item was
 * removed, by its order in the text.
 */
package com.ixnevex.community.view.at_edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * An input that holds rich items (@mentions) as whole units: a backspace at the end of an item
 * deletes the whole item and reports its index among the items.
 */
public class RichEdittext extends AppCompatEditText {

    /**
     * position is the item's index among the items sorted by start offset, counted before it was
     * removed.
     */
    public interface OnDelPosListener {
        void onDelPos(int position);
    }

    /** Marks the text of one rich item. */
    static class RichSpan extends ForegroundColorSpan {
        RichSpan(int color) {
            super(color);
        }
    }

    private OnDelPosListener delPos;

    public RichEdittext(Context context) {
        super(context);
    }

    public RichEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelPos(OnDelPosListener delPos) {
        this.delPos = delPos;
    }

    /** Inserts the item's text at the cursor. */
    public void insertRichItem(String name, RichParser parser) {
        Editable editable = getText();
        if (editable == null) return;
        String text = parser.getRichText(name);
        // getSelectionStart gives −1 when there is no selection, so in that case the item goes at
        // offset 0.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, text);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the item out of its span.
        editable.setSpan(new RichSpan(parser.getColor()), start, start + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Puts the cursor after the item, so the next backspace deletes the item as a whole.
        setSelection(start + text.length());
    }

    /** Deletes the item that ends at the cursor, if any; true when one was deleted. */
    boolean deleteRichItem() {
        Editable editable = getText();
        int cursor = getSelectionStart();
        // Only a collapsed cursor counts. With a range selected, the normal delete runs.
        if (editable == null || cursor != getSelectionEnd()) return false;
        RichSpan[] spans = editable.getSpans(0, editable.length(), RichSpan.class);
        // Sorting by start makes the loop index match the items' order in the text, and that index
        // is the position reported.
        Arrays.sort(spans, (a, b) -> editable.getSpanStart(a) - editable.getSpanStart(b));
        for (int i = 0; i < spans.length; i++) {
            int start = editable.getSpanStart(spans[i]);
            int end = editable.getSpanEnd(spans[i]);
            // Matches a cursor inside the item or at its end, but not at its start. For "@Ann "
            // over offsets 0..5, a cursor at 5 or 2 deletes offsets 0..5, while a cursor at 0 does
            // not.
            if (cursor > start && cursor <= end) {
                editable.removeSpan(spans[i]);
                editable.delete(start, end);
                if (delPos != null) delPos.onDelPos(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware backspace. Consuming the event stops the normal single-character delete.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteRichItem()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) return null;
        // Soft keyboards can delete through deleteSurroundingText instead of sending key events,
        // so a single-character delete before the cursor is routed to deleteRichItem as well.
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteRichItem()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
