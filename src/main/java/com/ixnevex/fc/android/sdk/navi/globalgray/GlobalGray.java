/*
 * Renders the app's windows in grayscale by replacing WindowManagerGlobal's internal mViews list,
 * by reflection, with an ObservableArrayList. Its add callback gives each added view a hardware
 * layer painted through a zero-saturation colour filter. enable does nothing unless passed true,
 * and it does the work at most once per process. Any reflection failure is printed and swallowed.
 */
package com.ixnevex.fc.android.sdk.navi.globalgray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * <pre>
 *     desc  : 置灰工具类
 * </pre>
 */
public class GlobalGray {
  /**
   * Process-wide guard that stays true after the first enable(true), even when that attempt
   * failed.
   */
  private static boolean opened;

    public static void enable(boolean openFlag) {

        if (openFlag == false) {
            return;
        }

        if (opened) {
            return;
        }


        // Set before the try block, so a failed reflection attempt is not retried by later calls.
        opened = true;
        try {
            final Paint mPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 reduces every colour to its gray luminance.
            cm.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Replace WindowManagerGlobal.mViews with an observable list so every window root
            // view gets drawn through the desaturating paint.
            Class wmGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method wmGlobalMethod = wmGlobalClass.getDeclaredMethod("getInstance");

            wmGlobalMethod.setAccessible(true);
            // getInstance is static, so the receiver argument passed to invoke is ignored.
            Object wmObject = wmGlobalMethod.invoke(wmGlobalClass);

            Field mViews = wmGlobalClass.getDeclaredField("mViews");
            mViews.setAccessible(true);
            Object views = mViews.get(wmObject);

            ObservableArrayList<View> observableArrayList = new ObservableArrayList<>();
            observableArrayList.addOnListChangedListener(new ObservableArrayList.OnListChangeListener() {
                @Override
                public void onChange(ArrayList items, int start, int count) {

                }

                @Override
                public void onAdd(ArrayList items, int index, int count) {
                    View view = ((View) items.get(index));
                    if (view != null) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
                    }
                }

                @Override
                public void onRemove(ArrayList items, int start, int count) {
                }
            });
            // Windows already registered are copied into the new list, so swapping it in keeps
            // them tracked.
            observableArrayList.addAll((ArrayList<View>) views);
            // From here on, roots the framework adds to mViews go into the observable list and can
            // trigger onAdd.
            mViews.set(wmObject, observableArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
