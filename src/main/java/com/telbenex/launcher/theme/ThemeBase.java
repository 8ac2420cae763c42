/*
 * Shared logic for the themes shown by ThemeDetailActivity. populateDetail fills the ThemeDetail
 * once, using resources looked up by name in the host package plus the subclass's preview
 * drawables. showLoadingFlow, which the shown subclasses call after that, either puts a
 * LoadingView with an ad presenter over the content or only hands the host to the ad manager.
 * shouldShow combines the stored EU agreement, the dialog state, premium status and the secondary
 * ad into one boolean, and its EU path needs populateDetail to have run first.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.view.AgreeDialog;
import com.telbenex.launcher.theme.base.view.ThemeDetail;
import com.telbenex.launcher.theme.business.AdManager2;

import java.util.List;

abstract class ThemeBase {

    /**
     * If a file exists at this path, the ad loading flow is skipped.
     */
    private static final String NO_AD_FLAG_PATH = "/sdcard/cml_theme.noad";
    protected ThemeDetailActivity host;
    protected ThemeDetail themeDetail;
    protected ThemeLoadingPresenter presenter;
    private final SharedPreferences prefs;

    ThemeBase(ThemeDetailActivity host) {
        this.host = host;
        prefs = this.host.getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE);
    }

    private boolean shouldShowAd() {
        final boolean adDisabled = host.isAdDisabled();
        final boolean hasNetwork = host.isNetworkAvailable();
        final boolean noAdFlag = host.fileExists(NO_AD_FLAG_PATH);
        final boolean hasConfig = host.isAssetPresent("ad_new.json");
        return !adDisabled && hasNetwork && !noAdFlag && hasConfig;
    }

    public void onSetup() {
    }

    /**
     * Runs only while themeDetail is null, so repeated calls keep the first setup. Each name must
     * resolve, because getString throws on the 0 id that getIdentifier returns for a missing name.
     */
    public void populateDetail() {
        if (themeDetail == null) {
            themeDetail = host.getThemeDetail();
            Resources r = host.getResources();
            final int logoId = r.getIdentifier("ic_launcher", "drawable", host.getPackageName());
            final int nameId = r.getIdentifier("app_name", "string", host.getPackageName());
            final int versionId = r.getIdentifier("app_version_name", "string", host
                    .getPackageName());
            final int authorId = r.getIdentifier("theme_author", "string", host.getPackageName());
            final String name = r.getString(nameId);
            final String version = r.getString(versionId);
            final String author = r.getString(authorId);
            final List<Drawable> drawables = getPreviewDrawables();
            themeDetail.setup(logoId, name, version, author, drawables, host.getVideoUri());
        }
    }

    public boolean shouldShow() {
        if (presenter != null) {
            // Pushes the host's launcher check into the ad manager on every call.
            presenter.setSuppressAd(host.isLauncherInstalled());
        }
        boolean show = true;
        final boolean isEurope = EuropeUnionUtils.isEuropeUnion(host);
        // If the presenter's dialog was showing, handleBack forwards the back press there and show
        // becomes false; otherwise ThemeDetail decides. This path dereferences themeDetail.
        if (isEurope && !prefs.getBoolean("isAgreeEuropeUnionProtocol", false)) {
            boolean isBack = true;
            if (presenter != null) {
                isBack = presenter.handleBack();
            }
            show = isBack ? themeDetail.isAgreementRequired() : false;
        }
        // && binds tighter than ||, and presenter == null short-circuits first. So
        // tryShowSecondaryAd runs only with a presenter, and show stays true only if the user is
        // premium, there is no presenter, or tryShowSecondaryAd returns false.
        show = show && (host.isPremium() || presenter == null|| presenter != null && !presenter.tryShowSecondaryAd(host.noAdFlag));
        return show;
    }

    public abstract List<Drawable> getPreviewDrawables();

    /**
     * The detail is marked loaded only when the loading screen is added.
     */
    protected void showLoadingFlow() {
        boolean loaded = false;

        if (shouldShowAd()) {
            // show loading flow
            presenter = new ThemeLoadingPresenter(host, host.isLauncherInstalled(), host.getThemeId());
            final FrameLayout container = (FrameLayout) host.getContentContainer();
            LoadingView loadingView = presenter.getLoadingView();
            container.addView(loadingView);

            // requestComplete replaces this listener when no agreement is needed, and the theme
            // callback below then removes the view instead.
            loadingView.setOnCompleteListener(new LoadingView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    container.removeView(presenter.getLoadingView());
                }
            });

            // On this path, the ad config loads only after the user agrees in the dialog; the
            // check further down covers the other cases.
            loadingView.setAgreeListener(new AgreeDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    AdManager2.INSTANCE.loadAdConfigAsync();
                }

                @Override
                public void onDisagree() {
                }
            });

            presenter.setThemeCallback(new AdManager2.AdLoadable() {

                @Override
                public void loadAd() {
                    // Any of the three removal paths may run; ViewGroup.removeView does nothing
                    // for a view that is no longer a child.
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(presenter.getLoadingView());
                        }
                    }, 300);
                }

                @Override
                public void showAd() {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(presenter.getLoadingView());
                        }
                    });
                }
            });

            // Users who agreed and non-EU users load the ad config at once, while EU users with no
            // agreement wait for onAgree.
            if (EuropeUnionUtils.isProtocolAgreed(host) || !EuropeUnionUtils.isEuropeUnion(host)) {
                AdManager2.INSTANCE.loadAdConfigAsync();
            }

            loaded = true;
        } else {
            // Without the loading flow, the ad manager still receives the host as its context.
            AdManager2.INSTANCE.setContext(host);
        }

        themeDetail.setLoaded(loaded);
    }

}
