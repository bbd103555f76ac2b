/*
 * Shows a modal prompt with a title, optional content and one or two buttons, configured by
 * setters that only store fields. onCreate runs when the dialog is first shown and reads those
 * fields to fill the layout, so the setters must be called before the first show. Calling
 * setCancel switches from a single confirm button to a confirm and cancel pair. show keeps the
 * window unfocusable while it applies immersive full-screen flags, and neither the back key nor a
 * touch outside closes the dialog.
 */
package com.velvabex.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ModalDialog extends Dialog {

    private String title;
    private String buttonConfirm;
    private String buttonCancel;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;
    private CharSequence content;
    private int buttonConfirmColor = 0;
    private int buttonCancelColor = 0;
    /**
     * Turned on only by setCancel; it controls whether the cancel button and the divider line are
     * shown.
     */
    private boolean showCancel = false;

    public ModalDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideNavigation(this);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(false);
        TextView dialogTitle = findViewById(R.id.dialog_title);
        TextView dialogContent = findViewById(R.id.dialog_content);
        TextView dialogConfirm = findViewById(R.id.dialog_confirm);
        TextView dialogCancel = findViewById(R.id.dialog_cancel);
        View dialogLine = findViewById(R.id.dialog_line);
        // Lets clickable spans in the content, such as links, respond to taps.
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());

        // In landscape the container is widened to 600 passed through Utils.dip2px; in portrait
        // the layout's own width is kept.
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout container = findViewById(R.id.container);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = Utils.dip2px(getContext(), 600);
            container.setLayoutParams(layoutParams);
        }

        // Empty or null fields fall back to the defaults 提示 (notice), 确认 (confirm) and 取消
        // (cancel).
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setText("提示");
        }

        // Empty content hides the view instead of leaving a blank area.
        if (!TextUtils.isEmpty(content)) {
            dialogContent.setText(content);
        } else {
            dialogContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(buttonConfirm)) {
            dialogConfirm.setText(buttonConfirm);
        } else {
            dialogConfirm.setText("确认");
        }
        // A label set without a colour keeps the layout's text colour, since 0 is fully transparent.
        if (buttonConfirmColor != 0) dialogConfirm.setTextColor(buttonConfirmColor);

        if (!TextUtils.isEmpty(buttonCancel)) {
            dialogCancel.setText(buttonCancel);
        } else {
            dialogCancel.setText("取消");
        }
        if (buttonCancelColor != 0) dialogCancel.setTextColor(buttonCancelColor);

        // A custom listener replaces the default dismiss, so it must call dismiss itself to close
        // the dialog.
        if (showCancel) {
            if (null != confirmClickListener) {
                dialogConfirm.setOnClickListener(confirmClickListener);
            }

            if (null != cancelClickListener) {
                dialogCancel.setOnClickListener(cancelClickListener);
            } else {
                // A cancel button without its own listener just closes the dialog.
                dialogCancel.setOnClickListener(v -> dismiss());
            }
        } else {
            dialogLine.setVisibility(View.GONE);
            dialogCancel.setVisibility(View.GONE);
            // With no confirm listener the button simply dismisses, since back press and an outside
            // touch do not close the dialog.
            if (null != confirmClickListener) {
                dialogConfirm.setOnClickListener(confirmClickListener);
            } else {
                dialogConfirm.setOnClickListener(v -> dismiss());
            }
            // Gives the lone confirm button a different background resource than it has in the
            // two-button layout.
            dialogConfirm.setBackgroundResource(R.drawable.text_selector_one);
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and only stores the text for
     * the title view; a CharSequence argument still reaches the Dialog version.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps any colour set earlier by the three-argument overload.
     */
    public void setConfirm(String text, View.OnClickListener onClickListener) {
        buttonConfirm = text;
        confirmClickListener = onClickListener;
    }

    public void setConfirm(String text, int textColor, View.OnClickListener onClickListener) {
        buttonConfirm = text;
        buttonConfirmColor = textColor;
        confirmClickListener = onClickListener;
    }

    /**
     * Passing a null listener still shows the cancel button, which then just dismisses.
     */
    public void setCancel(String text, View.OnClickListener onClickListener) {
        buttonCancel = text;
        cancelClickListener = onClickListener;
        showCancel = true;
    }

    public void setCancel(String text, int textColor, View.OnClickListener onClickListener) {
        buttonCancel = text;
        buttonCancelColor = textColor;
        cancelClickListener = onClickListener;
        showCancel = true;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    /**
     * IMMERSIVE_STICKY needs API 19 (KITKAT), hence the version check; earlier versions keep the
     * default bars.
     */
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void show() {
        // The window is shown without focus and the immersive flags are set on its decor view
        // first; clearing the flag afterwards restores normal focus and key input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Empty, so the back key never closes the dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
