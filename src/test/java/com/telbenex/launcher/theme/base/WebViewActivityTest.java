/*
 * Exercises WebViewActivity by calling its WebViewClient and WebChromeClient callbacks directly
 * through ShadowWebView. Each test then reads back view visibility, progress, and the load, reload
 * and back counts. start() builds the activity from an intent that carries the fixed URL, a title
 * and the SSL-check flag, so every test begins with that URL loaded and the progress bar showing.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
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
        return start(true);
    }

    /**
     * EXTRA_CHECK_SSL decides how a bad certificate is answered; the no-argument start() passes
     * true.
     */
    private WebViewActivity start(boolean checkSsl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, URL)
                .putExtra(WebViewActivity.EXTRA_TITLE, "Privacy")
                .putExtra(WebViewActivity.EXTRA_CHECK_SSL, checkSsl);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Gives the page a bad certificate; returns what the activity answered. */
    private static String badCertificate(WebViewActivity activity) {
        // The handler records whether the activity called proceed or cancel; an empty result means
        // it called neither.
        final StringBuilder answer = new StringBuilder();
        WebView webView = activity.findViewById(R.id.search_webview);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer.append("proceed");
            }

            @Override
            public void cancel() {
                answer.append("cancel");
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("site", "nobody", "", ""), URL));
        return answer.toString();
    }

    @Test
    public void badCertificateShowsTheErrorPageUnlessTheCheckIsOff() {
        WebViewActivity activity = start();
        // With the check on, the load is cancelled and the error page shows. With it off, the load
        // proceeds and the error page stays hidden.
        assertEquals("cancel", badCertificate(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_webview_error_page).getVisibility());

        activity = start(false);
        assertEquals("proceed", badCertificate(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.search_webview_error_page).getVisibility());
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
        // Progress from the chrome client goes straight to the ProgressBar: 40 in, 40 read back.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((android.widget.ProgressBar) progress).getProgress());

        WebViewClient client = shadow.getWebViewClient();
        // A host lookup failure swaps the WebView for the error page and hides the progress bar.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // Refresh reloads once and brings back the WebView and the progress bar, and
        // onPageFinished then hides the bar again.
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
        // While the WebView can go back, a back press steps through history and keeps the
        // activity. Once it cannot, back finishes without another goBack, so the count stays 1.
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
        // The title bar's back button finishes the activity straight away.
        activity.findViewById(R.id.k_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
