/*
 * Wraps an Intent so callers can check whether any activity resolves it and start it, optionally
 * pinned to a package or to a package plus class. The constructor clones the intent and targets
 * the clone, so the caller's intent stays untouched. When nothing resolves, launch calls
 * tryFallback, which subclasses may override. A static helper also builds share intents that carry
 * either an image file or plain text.
 */
package com.telbenex.launcher.theme.base.view.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ActivityLauncher {

    public static final String EXTRA_TXT = "TXT";
    public static final String EXTRA_FILE_PATH = "FILE_PATH";
    public static final String EXTRA_WEB_URL = "WEB_URL";
    public static final String EXTRA_IMG_URL = "IMG_URL";
    public static final String EXTRA_THEME_ID = "THEME_ID";
    public static final String EXTRA_SHOW_SHARE_TIP = "SHOW_SHARE_TIP";

    public Context context;
    public Integer requestCode;
    public Intent intent = null;
    public Integer themeId = null;
    public String packageName = null;
    public String className = null;

    public static final String THEME_URI = "cmlauncher://theme";

    public ActivityLauncher(Context context, Intent intent, String packageName, String className) {
        this.context = context;
        this.intent = intent != null ? (Intent) intent.clone() : null;
        this.packageName = packageName;
        this.className = className;
        this.applyTarget();
    }

    /**
     * Both names set an explicit component; a package alone only restricts resolution to that
     * package; a class name without a package leaves the intent untargeted.
     */
    protected void applyTarget() {
        if(this.intent != null) {
            if (this.packageName != null && this.className != null) {
                this.intent.setComponent(new ComponentName(this.packageName, this.className));
            } else {
                if (this.packageName != null) {
                    this.intent.setPackage(this.packageName);
                }
            }
        }
    }

    /**
     * Queries with flags 0, so any matching activity counts; it uses the stored context, which
     * must not have been released.
     */
    public boolean canResolve() {
        return this.intent != null && this.context.getPackageManager().resolveActivity(this.intent, 0) != null;
    }

    /**
     * The argument context starts the activity while resolution uses the stored one; any
     * exception, including one from the fallback, yields false.
     */
    public boolean launch(Context context) {
        boolean ret = false;
        try {
            if(canResolve()){
                context.startActivity(this.intent);
                ret = true;
            }else{
                ret = tryFallback();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    protected void releaseContext() {
        this.context = null;
    }

    public boolean tryFallback() {
        return false;
    }

    /**
     * 根据提供信息构造分享intent
     */
    public static Intent buildShareIntent(String imgUrl, String imgPath, String shareSubject, String shareTxt, String shareUrl){
        // Example: an empty imgPath, or a path to a missing file or a directory, leaves the type
        // unset, so it falls back to text/plain with no stream.
        Intent it = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            if (file != null && file.exists() && file.isFile()) {
                it.setType("image/*");
                it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }
        if(TextUtils.isEmpty(it.getType())){
            it.setType("text/plain");
        }

        it.putExtra(EXTRA_WEB_URL, shareUrl);
        it.putExtra(EXTRA_IMG_URL, imgUrl);
        it.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        it.putExtra(Intent.EXTRA_TEXT, shareTxt);

        // setFlags replaces any earlier flags before the other two are added; NEW_TASK lets a
        // non-activity context start it.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return it;
    }
}
