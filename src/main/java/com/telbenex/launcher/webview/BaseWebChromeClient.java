package com.telbenex.launcher.webview;

import android.webkit.WebChromeClient;

/**
 * The chrome client that the project's web pages share. WebViewActivity hands its page progress on
 * from a subclass of it and keeps WebChromeClient's default handling for everything else.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
