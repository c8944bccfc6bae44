// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.chatkeyboard.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text input of the chat keyboard. */
public class KEditText extends AppCompatEditText {
    public KEditText(Context context) {
        super(context);
    }

    public KEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
