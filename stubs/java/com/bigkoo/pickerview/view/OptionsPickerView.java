// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): the members this project calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one wheel per level (platform NumberPickers); the second and third wheels follow the
 * choice of the first and second. An item shows its toString().
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private AlertDialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];

    /**
     * The stub ignores textColorCenter and contentTextSize, so the wheels keep the platform
     * NumberPicker look; the library styles the centre item with them.
     */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
    }

    @SuppressWarnings("unchecked")
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2, List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = (List<T>) options1;
        this.options2 = (List<List<T>>) (List<?>) options2;
        this.options3 = (List<List<List<T>>>) (List<?>) options3;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        // All three wheels are always added, so a level with no list shows one blank item and
        // reports index 0, whereas the library hides the wheels of unused levels.
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheels[0].setOnValueChangedListener((p, o, n) -> fill(1));
        wheels[1].setOnValueChangedListener((p, o, n) -> fill(2));
        fill(0);
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row))
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Fills the wheel of [level] and the ones below it from the current choices above. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            List<T> items = itemsOf(i);
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(items.size() - 1, 0));
            wheel.setValue(0);
            String[] texts = new String[Math.max(items.size(), 1)];
            texts[0] = "";
            for (int j = 0; j < items.size(); j++) texts[j] = String.valueOf(items.get(j));
            wheel.setDisplayedValues(texts);
        }
    }

    private List<T> itemsOf(int level) {
        List<T> none = new ArrayList<>();
        if (level == 0) return options1 == null ? none : options1;
        int o1 = wheels[0].getValue();
        if (level == 1) return options2 == null || o1 >= options2.size() ? none : options2.get(o1);
        int o2 = wheels[1].getValue();
        if (options3 == null || o1 >= options3.size() || o2 >= options3.get(o1).size()) return none;
        return options3.get(o1).get(o2);
    }
}
