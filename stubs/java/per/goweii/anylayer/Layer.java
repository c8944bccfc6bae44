// Stand-in for AnyLayer (per.goweii.anylayer, not served): the members the shell calls.
package per.goweii.anylayer;

import android.view.View;

public interface Layer {
    interface DataBinder {
        void bindData(Layer layer);
    }

    <V extends View> V getView(int id);

    void dismiss();

    boolean isShown();
}
