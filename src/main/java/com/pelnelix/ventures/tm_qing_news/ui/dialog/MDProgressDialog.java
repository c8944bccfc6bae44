/*
 * A modal dialog that back and outside taps cannot close, so the caller must dismiss it.
 */
package com.pelnelix.ventures.tm_qing_news.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.pelnelix.ventures.tm_qing_news.databinding.ViewMdProgressBinding;

/** A modal "working" dialog (view_md_progress) while an upload runs. */
public class MDProgressDialog extends Dialog {
    public MDProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(ViewMdProgressBinding.inflate(LayoutInflater.from(context)).getRoot());
    }
}
