// Stand-in for AnyLayer (per.goweii.anylayer, not served): a dialog layer, shown as an android.app.Dialog.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class DialogLayer implements Layer {
    private final Context context;
    private int contentView;
    private int backgroundColorRes;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private DataBinder dataBinder;
    private Dialog dialog;
    private View content;

    DialogLayer(Context context) { this.context = context; }

    public DialogLayer contentView(int layoutId) { this.contentView = layoutId; return this; }
    public DialogLayer backgroundColorRes(int colorRes) { this.backgroundColorRes = colorRes; return this; }
    public DialogLayer gravity(int gravity) { this.gravity = gravity; return this; }
    public DialogLayer cancelableOnTouchOutside(boolean cancelable) { this.cancelableOnTouchOutside = cancelable; return this; }
    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) { this.cancelableOnClickKeyBack = cancelable; return this; }
    public DialogLayer bindData(DataBinder binder) { this.dataBinder = binder; return this; }

    /**
     * Nothing is animated: the dialog appears at once and vanishes at once on dismiss, whereas
     * AnyLayer plays enter and exit animations for its dialog layers by default.
     */
    public void show() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        if (backgroundColorRes != 0) root.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
        content = LayoutInflater.from(context).inflate(contentView, root, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height, gravity);
        root.addView(content, lp);
        root.setOnClickListener(v -> { if (cancelableOnTouchOutside) dismiss(); });
        content.setClickable(true);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(cancelableOnClickKeyBack);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (dataBinder != null) dataBinder.bindData(this);
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V getView(int id) { return content == null ? null : (V) content.findViewById(id); }

    @Override
    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    @Override
    public boolean isShown() { return dialog != null && dialog.isShowing(); }
}
