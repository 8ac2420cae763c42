/*
 * A plain dialog shown with the platform's light Material dialog theme without an action bar;
 * callers supply the content.
 */
package com.telbenex.launcher.theme.base.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog without a title bar; its caller gives it its content view.
 */
public class ThemeDialog extends Dialog {
    public ThemeDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }
}
