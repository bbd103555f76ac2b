package com.velvabex.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the URL extra, such as the agreement links of StartActivity.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Callers must put the page address in the URL extra.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
