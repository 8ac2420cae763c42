package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "https://example.com/privacy";

    private WebViewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, URL)
                .putExtra(WebViewActivity.EXTRA_TITLE, "Privacy");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlShowsProgressAndErrorPageRefreshReloads() {
        WebViewActivity activity = start();
        WebView webView = activity.findViewById(R.id.search_webview);
        View progress = activity.findViewById(R.id.search_browser_progress);
        View errorPage = activity.findViewById(R.id.search_webview_error_page);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((android.widget.ProgressBar) progress).getProgress());

        WebViewClient client = shadow.getWebViewClient();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.refresh_button).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        WebViewActivity activity = start();
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.search_webview));
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarBackCloses() {
        WebViewActivity activity = start();
        activity.findViewById(R.id.k_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
