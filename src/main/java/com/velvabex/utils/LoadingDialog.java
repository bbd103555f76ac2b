package com.velvabex.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Loading dialog with one line of text, closed only by its owner.
 */
public class LoadingDialog extends Dialog {

    private final TextView textContent;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading);
        // Back and outside touches leave it open, so only the owner's dismiss closes it.
        setCancelable(false);
        // The view exists only after setContentView, so this lookup must stay below it.
        textContent = findViewById(R.id.loading_text);
    }

    public void setTextContent(String content) {
        textContent.setText(content);
    }
}
