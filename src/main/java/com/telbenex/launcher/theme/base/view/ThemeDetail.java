/*
 * A vertical header-and-previews view, bound to its children once inflation finishes. setup fills
 * the header and, for a video theme, puts a looping VideoView first in the strip. populate then
 * appends one image frame per preview, so populate must follow setup. setLoaded decides when the
 * video starts: at once, or when the parent next loses a child.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.launcher.theme3d.t600002984.R;

import java.util.List;

/**
 * The theme's header (logo, name, version, author) above a strip of previews, each in a
 * PreviewFrameLayout, or the theme's video.
 */
public class ThemeDetail extends LinearLayout {

    private ImageView logoView;
    private TextView nameView;
    private TextView versionView;
    private TextView authorView;
    private LinearLayout previewStrip;
    private List<Drawable> previews;
    private VideoView videoView;

    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound only here, so setup and populate must not run before inflation finishes.
        logoView = (ImageView) findViewById(R.id.detail_logo);
        nameView = (TextView) findViewById(R.id.detail_name);
        versionView = (TextView) findViewById(R.id.detail_version);
        authorView = (TextView) findViewById(R.id.detail_author);
        previewStrip = (LinearLayout) findViewById(R.id.detail_previews);
    }

    /**
     * Fills the header and keeps the previews for populate(); a video is placed in the strip at
     * once and plays when setLoaded tells that nothing covers it.
     */
    public void setup(int logoId, String name, String version, String author,
                      List<Drawable> previews, Uri videoUri) {
        logoView.setImageResource(logoId);
        nameView.setText(name);
        // Version and author are inserted into formatted string resources rather than shown raw.
        versionView.setText(getResources().getString(R.string.detail_version, version));
        authorView.setText(getResources().getString(R.string.detail_author, author));
        this.previews = previews;
        if (videoUri != null) {
            videoView = new VideoView(getContext());
            videoView.setVideoURI(videoUri);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set once the player is prepared, so the preview repeats without a
                    // restart.
                    mp.setLooping(true);
                }
            });
            // Added before populate runs, so the video sits ahead of the image previews.
            addPreview(videoView);
        }
    }

    /** Shows each kept preview in its own frame. */
    public void populate() {
        // previews is whatever setup stored; calling this before setup, or after setup with a null
        // list, throws NullPointerException.
        for (Drawable drawable : previews) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(drawable);
            addPreview(image);
        }
    }

    private void addPreview(View content) {
        PreviewFrameLayout frame = new PreviewFrameLayout(getContext());
        frame.addView(content, new PreviewFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each frame is as tall as the strip, gets its width from PreviewFrameLayout, and has a
        // gap to its right.
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.detail_preview_gap);
        previewStrip.addView(frame, params);
    }

    /**
     * Told whether the loading overlay was added over the detail: the video starts now, or once
     * the overlay is removed from the container.
     */
    public void setLoaded(boolean loaded) {
        // Without a video there is nothing to start.
        if (videoView == null) {
            return;
        }
        // False starts the video now. True registers a listener on the parent, replacing any
        // listener it had, and the video then starts on every child removed from the parent, not
        // only the overlay.
        if (!loaded) {
            videoView.start();
            return;
        }
        ((ViewGroup) getParent()).setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                videoView.start();
            }
        });
    }

    /**
     * Whether the EU agreement is still missing; on back without the dialog open, the screen may
     * then close.
     */
    public boolean isAgreementRequired() {
        // Reads the same agreement flag that AgreeDialog writes; outside the EU this is always
        // false.
        return EuropeUnionUtils.isEuropeUnion(getContext()) && !getContext().getSharedPreferences(
                "isFirstLauncher", Context.MODE_PRIVATE).getBoolean("isAgreeEuropeUnionProtocol", false);
    }
}
