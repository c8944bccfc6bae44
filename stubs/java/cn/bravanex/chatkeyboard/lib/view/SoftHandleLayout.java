// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.chatkeyboard.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical bar holding the input row and, below it, the emoticon panel container. */
public class SoftHandleLayout extends LinearLayout {
    public SoftHandleLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
