// Stand-in for BackgroundLibrary (com.noober.background, not served by Maven Central). The library draws
// backgrounds from bl_* layout attributes; this project's layouts use none, so inflation stays as it is.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public class BackgroundLibrary {
    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
