/*
 * A horizontal progress bar driven by methods that take the same arguments as the WebView client
 * callbacks of the same names.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Horizontal bar with a web page's load progress: shown while the page loads, hidden once it has
 * finished or failed.
 */
public class KProgressBar extends ProgressBar {

    public KProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void onLoadStart(String url) {
        // Progress is reset before the bar is shown, so a previous page's value is never seen.
        setProgress(0);
        setVisibility(VISIBLE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setVisibility(VISIBLE);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        setProgress(newProgress);
    }

    public void onPageFinished(WebView view, String url) {
        // Filling to the maximum first leaves a full bar if it is shown again before the next
        // reset.
        setProgress(getMax());
        setVisibility(GONE);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hides the bar without touching progress; the next onLoadStart resets it.
        setVisibility(GONE);
    }
}
