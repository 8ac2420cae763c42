/*
 * Shows one web page in a WebView. onCreate builds the title bar from the "title" extra, the
 * progress bar and the WebView with its clients, then loads the "url" extra. The WebViewClient
 * drives the progress bar and swaps the WebView for an error page on a load error, including
 * certificate errors while checking is on, and the refresh button swaps them back and reloads.
 * Back steps through page history, then through an optional back URL, then closes, while the title
 * bar's back closes at once.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telbenex.launcher.theme.base.view.KProgressBar;
import com.telbenex.launcher.theme.base.view.KTitle;
import com.telbenex.launcher.webview.BaseWebChromeClient;

import java.io.File;

public class WebViewActivity extends Activity implements KTitle.OnBackListener {
    private FrameLayout frameLayout;
    private WebView webView;
    private View errorPage;
    private KTitle titleBar;
    private String savedUrl;
    private KProgressBar progressBar;
    private HomeKeyReceiver homeKeyReceiver;
    private IntentFilter closeDialogFilter;

    private boolean fromNotification = false;
    /**
     * True unless the caller passes check_ssl as false; onReceivedSslError reads it.
     */
    private boolean checkSsl = true;

    /**
     * Set on each page start and compared with backUrl on back; it starts empty so equals has a
     * non-null receiver before any page starts.
     */
    private String currentPageUrl = "";
    /**
     * Zero means no finished page is being timed.
     */
    private long pageFinishTime = 0;

    private boolean loadError = false;
    private boolean finishing = false;
    /**
     * backUrl and backPending form a two-step back: the first back with no history loads backUrl
     * and sets the flag, and the next back on that page exits.
     */
    private String backUrl = "";
    private boolean backPending = false;

    /**
     * Static, so shared by every instance; releaseWebView clears it.
     */
    private static String currentUrl;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_FROM_NEWS = "from_news";
    public static final String EXTRA_CHECK_SSL = "check_ssl";
    public static final String EXTRA_TAG_FROM = "tag_from";
    private static final String KEY_REASON = "reason";
    private static final String VALUE_HOMEKEY = "homekey";

    private class ProgressChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(progressBar != null) {
                progressBar.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }

    /**
     * A null url loads nothing and leaves the page blank; progressBar must already be set, which
     * onCreate ensures by calling initProgressBar first.
     */
    private void loadPage(String url) {
        if (url == null) {
            return;
        }
        progressBar.onLoadStart(url);
        webView.loadUrl(url);
    }

    /**
     * Undoes the view swap made by onReceivedError; reload keeps the same address, so onLoadStart
     * gets null.
     */
    private void reloadPage() {
        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        progressBar.onLoadStart(null);
        webView.reload();
    }

    /**
     * Converts to whole seconds by integer division and resets the mark, so a page is counted
     * once: finished at 10000 ms and paused at 75400 ms gives 65. Because onPause resets it,
     * timing starts again only at the next onPageFinished.
     */
    private void logPageDuration() {
        if (pageFinishTime != 0) {
            long duration = (System.currentTimeMillis() - pageFinishTime) / 1000;
            pageFinishTime = 0;
        }
    }

    /**
     * The back listener is set only when a title is shown; the hidden bar can't trigger onBack.
     */
    private void initTitle() {
        titleBar = (KTitle) findViewById(R.id.k_title);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if(!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
            titleBar.setOnBackListener(this);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void initProgressBar() {
        progressBar = (KProgressBar) findViewById(R.id.search_browser_progress);
    }

    private void exitBrowser() {
        finishing = true;
        webView.stopLoading();
        finish();
    }

    private void configureWebView() {
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Below API 17 a page can reach any bridge object's methods by reflection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webView.addJavascriptInterface(new Object(), "AndroidWebview");
        }
        // The database path is set only below KitKat (API 19).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(this.getCacheDir() + "/databases");
        }
        // From API 17 on, pages loaded from file URLs may not read other files or other origins.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Geolocation data goes to the files directory only when that directory exists.
        File directory = this.getFilesDir();
        if (directory != null && directory.exists()) {
            webSettings.setGeolocationDatabasePath(directory.getAbsolutePath());
        }
    }

    private void initViews() {
        frameLayout = (FrameLayout)findViewById(R.id.search_frame_layout);
        webView =(WebView)findViewById(R.id.search_webview);
        errorPage = findViewById(R.id.search_webview_error_page);
        Button refreshBtn = (Button) errorPage.findViewById(R.id.refresh_button);
        // The error layout may lack a refresh button; the error page then offers no reload.
        if(refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadPage();
                }
            });
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app handles the URL; if none does, the
                // exception is caught and nothing happens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch(Exception e) {

                }
            }
        });
        configureWebView();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A bad certificate fails the load like any other error, unless the caller
                // turned the check off.
                if (checkSsl) {
                    handler.cancel();
                    // Passing the failure to this client's own onReceivedError shows the same
                    // error page as other load failures.
                    onReceivedError(view, ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.getUrl());
                } else {
                    handler.proceed();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page restarts the timing mark that logPageDuration reads.
                pageFinishTime = System.currentTimeMillis();
                progressBar.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                progressBar.onPageStarted(view, url, favicon);
                // Clears the error flag for the new page; onReceivedError sets it again.
                loadError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Stop loading the error page.
                // The loading may have not been stopped yet.
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                view.stopLoading();
                progressBar.onReceivedError(view, errorCode, description, failingUrl);
                // The error page replaces the WebView until refresh calls reloadPage.
                errorPage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadError = true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_activity);
        initTitle();
        initProgressBar();
        initViews();
        homeKeyReceiver = new HomeKeyReceiver();
        closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        String url = getIntent().getStringExtra(EXTRA_URL);
        fromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        checkSsl = getIntent().getBooleanExtra(EXTRA_CHECK_SSL, true);
        loadPage(url);
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(KEY_REASON);
                // The home key check has no effect.
                VALUE_HOMEKEY.equals(reason);
            }
        }
    }


    /**
     * The WebView is removed from its parent before destroy, as the WebView API expects; this also
     * clears the static currentUrl shared by every instance.
     */
    private void releaseWebView() {
        if(webView != null) {
            frameLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        homeKeyReceiver = null;
        currentUrl = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logPageDuration();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the mark to now only if one is set, so time spent before the resume isn't counted.
        if(pageFinishTime != 0) {
            pageFinishTime = System.currentTimeMillis();
        }
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Title-bar back closes the page at once, without walking history the way onBackPressed does.
     */
    @Override
    public void onBack() {
        exitBrowser();
    }

    /**
     * onBackPressed uses this URL once page history is exhausted.
     */
    public void setBackUrl(String url) {
        backUrl = url;
    }

    @Override
    public void onBackPressed() {
        // The pending check runs first so that, after backUrl has loaded, back exits instead of
        // going back in history. Trace: no history and backUrl X; the first back loads X and sets
        // the flag; once X starts, currentPageUrl is X, so the next back exits and nulls backUrl,
        // and isEmpty then keeps it from loading again.
        if (backPending && currentPageUrl.equals(backUrl)) {
            backPending = false;
            backUrl = null;
            exitBrowser();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        } else if (!TextUtils.isEmpty(backUrl)) {
            webView.loadUrl(backUrl);
            backPending = true;
            return;
        }
        exitBrowser();
    }
}
