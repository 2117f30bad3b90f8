package com.welmevo.library.view.widgets;

import android.webkit.WebView;

/**
 * Shows HTML text in a WebView of a layout, as UTF-8 so that Arabic text stays whole.
 */
public class LibWebView {
    private WebView webView;

    public LibWebView(WebView webView) {
        this.webView = webView;
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    public void loadData(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
