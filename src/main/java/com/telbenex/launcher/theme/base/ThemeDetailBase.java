/*
 * An activity base for a theme's detail screen. onCreate inflates the layout and fills the
 * backdrop, thumbnail, subtitle and apply button from the abstract getters, and decides once
 * whether to show the privacy entry. It then calls onSetup and populateDetail in that order, so
 * state set in onSetup, such as videoUri, is ready when the detail is populated. Applying the
 * theme and checking for a launcher both build the same ACTION_VIEW intent on THEME_URI, carrying
 * the theme's package name.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.view.ThemeDetail;
import com.telbenex.launcher.theme.base.view.launcher.ActivityLauncher;

import java.util.List;

/**
 * The theme detail screen: a content container holding the ThemeDetail (header and previews),
 * with the theme's thumbnail, subtitle, the apply action and, on EU devices, the privacy entry.
 * onCreate builds it, then calls onSetup() and populateDetail().
 */
public abstract class ThemeDetailBase extends Activity {

    /** Set by a video theme in onSetup; null for a theme with still previews. */
    public Uri videoUri;
    /** When true, no secondary ad is shown on back. */
    public boolean noAdFlag;
    protected ThemeDetail themeDetail;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail);
        contentContainer = (FrameLayout) findViewById(R.id.detail_container);
        themeDetail = (ThemeDetail) findViewById(R.id.theme_detail);

        // The first preview is the backdrop that the detail is laid over.
        List<Drawable> previews = getPreviewDrawables();
        // getPreviewDrawables must return a list, possibly empty; with no previews the container
        // keeps its own background.
        if (!previews.isEmpty()) {
            contentContainer.setBackground(previews.get(0));
        }
        ((ImageView) findViewById(R.id.detail_thumbnail)).setImageDrawable(getThumbnail());
        TextView subtitle = (TextView) findViewById(R.id.detail_subtitle);
        subtitle.setText(getSubtitle());

        Button apply = (Button) findViewById(R.id.detail_apply);
        // The icon from getIconRes goes to the left of the button text; 0 shows no icon.
        apply.setCompoundDrawablesWithIntrinsicBounds(getIconRes(), 0, 0, 0);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTheme();
            }
        });

        View privacy = findViewById(R.id.detail_privacy);
        // EU status is read only here, so the entry does not appear or vanish while the screen is
        // open.
        privacy.setVisibility(EuropeUnionUtils.isEuropeUnion(this) ? View.VISIBLE : View.GONE);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThemeDetailBase.this, PrivacyActivity.class);
                // The extra tells PrivacyActivity that it was opened from the detail screen.
                intent.putExtra(PrivacyActivity.EXTRA_FROM, PrivacyActivity.EXTRA_FROM_DETAIL);
                startActivity(intent);
            }
        });

        // Called only after every view above is bound, so subclasses may use themeDetail and the
        // container.
        onSetup();
        populateDetail();
    }

    private Intent buildThemeIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ActivityLauncher.THEME_URI));
        // The package name tells the receiving launcher which theme to load.
        intent.putExtra(ThemeConstants.KEY_PACKAGE_NAME, getAppPackage());
        return intent;
    }

    /**
     * Hands the theme to the launcher; without one, a downloadable theme opens its detail page.
     */
    private void applyTheme() {
        new ActivityLauncher(this, buildThemeIntent(), null, null) {
            @Override
            public boolean tryFallback() {
                // A theme that cannot be downloaded has no fallback. Otherwise the result is
                // whether a second launcher could open getDetailUrl as a view intent.
                if (!isDownloadable()) {
                    return false;
                }
                Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(getDetailUrl()));
                return new ActivityLauncher(context, page, null, null).launch(context);
            }
        }.launch(this);
    }

    /**
     * True when a launcher that loads themes (one taking THEME_URI) is installed. Read again on
     * every back press, since the launcher may have been installed meanwhile.
     */
    public boolean isLauncherInstalled() {
        // Uses the same intent that applyTheme launches, so this tells whether applying would
        // reach a launcher.
        return new ActivityLauncher(this, buildThemeIntent(), null, null).canResolve();
    }

    /**
     * The theme is not paid for: the code has no purchase flow, so this always answers unpaid.
     */
    public boolean isPremium() {
        return false;
    }

    /** Ads are off only for a paid theme. */
    public boolean isAdDisabled() {
        // Since isPremium always returns false, this always returns false too.
        return isPremium();
    }

    public String getThemeId() {
        // The theme id is the package name the subclass reports.
        return getAppPackage();
    }

    /** A video theme ships raw/video, the resource VideoTheme plays. */
    public boolean isVideoTheme() {
        // getIdentifier returns 0 when this package has no raw resource named video.
        return getResources().getIdentifier("video", "raw", getPackageName()) > 0;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /** The FrameLayout that overlays such as the loading view are added to. */
    public View getContentContainer() {
        return contentContainer;
    }

    protected abstract void onSetup();

    protected abstract void populateDetail();

    protected abstract int getIconRes();

    protected abstract List<Drawable> getPreviewDrawables();

    protected abstract String getDetailUrl();

    protected abstract String getSubtitle();

    protected abstract String getAppPackage();

    protected abstract boolean isDownloadable();

    protected abstract Drawable getThumbnail();
}
