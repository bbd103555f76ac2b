package com.velvabex.utils;

import android.text.style.ClickableSpan;

/**
 * Clickable span for links in dialog text; callers override onClick.
 */
public abstract class CustomClickableSpan extends ClickableSpan {
}
