package com.ixnevex.community.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Modal progress shown while a post or upload is sent.
 */
public class MDProgressDialog extends Dialog {

    public MDProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
