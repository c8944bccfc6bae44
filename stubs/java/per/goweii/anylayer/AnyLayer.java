// Stand-in for AnyLayer (per.goweii.anylayer, not served): the members the shell calls.
package per.goweii.anylayer;

import android.content.Context;

public final class AnyLayer {
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
