/*
 * Shows the notice page whose address GameHelper's openUrl puts under the "url" extra.
 */
package com.game.core;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class GameNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
