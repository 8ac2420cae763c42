/*
 * Privacy screen with two rows: one opens the delete-data page in WebViewActivity, the other shows
 * a dialog that confirms revoking consent. onCreate reads the caller's "from" extra and builds the
 * views and the dialog, and this class handles clicks for both rows and both dialog buttons.
 * Choosing revoke in the dialog removes the stored agreement flag, marks consent as not agreed and
 * syncs a new DataConsent, while the other button only closes the dialog. User actions report a
 * "beautify_privacy" event whose place is "1" when launched from detail and "2" otherwise.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.base.util.PrivacyUtils;
import com.telbenex.base.util.UrlUtils;
import com.telbenex.base.util.ViewUtils;
import com.telbenex.launcher.theme.base.stats.ThemeStatistics;
import com.telbenex.launcher.theme.base.view.KTitle;
import com.telbenex.launcher.theme.base.view.ThemeDialog;

public class PrivacyActivity extends Activity implements View.OnClickListener,KTitle.OnBackListener{
    public static final String EXTRA_FROM_DETAIL = "from_detail";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_RESULT = "from_result";
    private static final String EMPTY = "";

    private KTitle titleBar;
    private LinearLayout deleteLayout;
    private LinearLayout revokeLayout;
    private ThemeDialog dialog;
    private ImageView closeIcon;
    private TextView titleText;
    private Button negativeButton;
    private Button positiveButton;
    private String from;

    /**
     * Built once from initViews, before any click can arrive. The header and close icon are hidden
     * and outside touches don't cancel it, so it closes through one of its buttons or the back
     * key. Its content is 90% of the screen width, e.g. 972 pixels on a 1080-pixel screen.
     */
    private void initDialog() {
        dialog = new ThemeDialog(PrivacyActivity.this);
        dialog.setContentView(R.layout.custom_alert_dialog);
        ((TextView) dialog.findViewById(R.id.title_text)).setText(R.string.theme_revoke_dialog_content);
        // negativeButton carries the revoke label and positiveButton the keep label; onClick acts
        // on these fields, not on the text they show.
        negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
        negativeButton.setText(R.string.theme_europe_privacy_revoke_positive);
        negativeButton.setOnClickListener(this);
        positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        positiveButton.setText(R.string.theme_europe_privacy_retention_negative);
        positiveButton.setOnClickListener(this);
        closeIcon = (ImageView) dialog.findViewById(R.id.dialog_iv_close);
        closeIcon.setVisibility(View.GONE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ViewUtils.setHighlight(positiveButton, true);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        View dialogParent = dialog.findViewById(R.id.dialog_content);
        ViewGroup.LayoutParams params = dialogParent.getLayoutParams();
        params.width = width;
        dialogParent.setLayoutParams(params);
        dialog.findViewById(R.id.header_layout).setVisibility(View.GONE);
    }

    private void initViews() {
        initDialog();
        titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.theme_delete_data_title);
        titleBar.setOnBackListener(this);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_europe_delete);
        revokeLayout = (LinearLayout) findViewById(R.id.ll_europe_revoke);
        deleteLayout.setOnClickListener(this);
        revokeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and the rows and dialog buttons share this listener, so
        // each branch covers one view; the click codes reported are 1 revoke, 2 delete, 3 back key
        // and 4 title back.
        if (v == revokeLayout) {
            // The isShowing check keeps a quick double tap from reporting twice and showing the
            // dialog again.
            if (dialog != null && !dialog.isShowing()) {
                ThemeStatistics.report(true, "beautify_privacy",
                        "showcase",
                        "0",
                        "place",
                        TextUtils.equals(EXTRA_FROM_DETAIL, from) ? "1"
                                : "2",
                        "click",
                        "1");
                dialog.show();
            }
        }else if (v == deleteLayout) {
            ThemeStatistics.report(true, "beautify_privacy", "showcase",
                    "0",
                    "place",
                    TextUtils.equals(EXTRA_FROM_DETAIL, from) ?
                            "1":"2",
                    "click", "2");

            // The built URL is passed both as the page title and as the address, so the title bar
            // shows the URL itself.
            String privacyUrl = UrlUtils.buildUrl(EMPTY);
            Intent intent = new Intent(this, WebViewActivity.class);

            intent.putExtra(WebViewActivity.EXTRA_TITLE, privacyUrl);
            intent.putExtra(WebViewActivity.EXTRA_URL,privacyUrl);
            startActivity(intent);
        }else if (v == positiveButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }else if (v == negativeButton) {
            SharedPreferences preferences = getSharedPreferences("isFirstLauncher", MODE_PRIVATE);
            // apply writes the removal in the background; the rest of the revocation does not wait
            // for it.
            preferences.edit().remove("isAgreeEuropeUnionProtocol").apply();
            if (dialog != null) {
                dialog.dismiss();
            }
            PrivacyUtils.setAgreed(DataConsent.current(), false);
            DataConsent consent = new DataConsent();
            consent.sync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_collection);
        // from is null when the extra is absent; TextUtils.equals then returns false and reports
        // use place "2".
        from = getIntent().getStringExtra(EXTRA_FROM);
        initViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is reported; super still handles the key, so the report doesn't change
        // what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ThemeStatistics.report(true, "beautify_privacy", "showcase",
                    "0",
                    "place",
                    TextUtils.equals(EXTRA_FROM_DETAIL, from) ?
                            "1":"2",
                    "click", "3");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view report carries no place or click fields.
        ThemeStatistics.report(true, "beautify_privacy", "showcase",
                "0");
    }

    @Override
    public void onBack() {
        ThemeStatistics.report(true, "beautify_privacy", "showcase",
                "0",
                "place",
                TextUtils.equals(EXTRA_FROM_DETAIL, from) ?
                        "1":"2",
                "click", "4");
        finish();
    }
}
