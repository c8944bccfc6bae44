// Stand-in for MultiStatePage (com.zy.multistatepage, not served): wraps a view (or an activity's content) in a
// MultiStateContainer that takes its place.
package com.zy.multistatepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class MultiStatePage {
    public static MultiStateContainer bindMultiState(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = parent == null ? 0 : parent.indexOfChild(view);
        if (parent != null) parent.removeView(view);
        MultiStateContainer container = new MultiStateContainer(view.getContext(), view);
        if (parent != null) parent.addView(container, index, lp);
        return container;
    }

    public static MultiStateContainer bindMultiState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bindMultiState(content.getChildAt(0));
    }
}
