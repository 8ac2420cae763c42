/*
 * A dialog without a title bar, with agree and disagree buttons. Both buttons go through onClick,
 * which dismisses the dialog first. For agree, it then stores the protocol agreement and the data
 * consent before telling the listener; disagree stores nothing. A dialog opened from the loading
 * ring sends back presses down the same path.
 */
package com.telbenex.launcher.theme.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.base.util.PrivacyUtils;
import com.launcher.theme3d.t600002984.R;

/**
 * Asks an EU user to agree to the data protocol. Agree stores the agreement and the consent;
 * either answer closes the dialog and tells the listener.
 */
public class AgreeDialog extends Dialog implements View.OnClickListener {

    public interface AgreeListener {
        void onAgree();

        void onDisagree();
    }

    private AgreeListener agreeListener;
    private boolean fromLoading;

    public AgreeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agree_dialog);
        // Only an answer may close it, so the loading ring waiting on it always goes on.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.agree_agree).setOnClickListener(this);
        findViewById(R.id.agree_disagree).setOnClickListener(this);
    }

    public void setIconAndTitle(int iconRes, String title) {
        ((ImageView) findViewById(R.id.agree_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.agree_title)).setText(title);
    }

    public void setAgreeListener(AgreeListener listener) {
        agreeListener = listener;
    }

    /** Shown by the loading ring, which waits for an answer: back then counts as disagree. */
    public void setFromLoading(boolean fromLoading) {
        this.fromLoading = fromLoading;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.agree_agree) {
            // This is the same preferences file and key that EuropeUnionUtils and ThemeDetail
            // read, so isProtocolAgreed turns true once this is applied.
            getContext().getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE).edit()
                    .putBoolean("isAgreeEuropeUnionProtocol", true).apply();
            // Records consent and opens the report switch before onAgree runs, so the listener
            // sees both.
            PrivacyUtils.setAllowed(getContext(), true);
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        } else if (agreeListener != null) {
            // Any view other than agree counts as disagree; without a listener nothing is told.
            agreeListener.onDisagree();
        }
    }

    @Override
    public void onBackPressed() {
        if (fromLoading) {
            // Passing the disagree button sends back through the same branch that a tap on that
            // button takes.
            onClick(findViewById(R.id.agree_disagree));
        } else {
            // Here back cancels the dialog without telling the listener either way.
            super.onBackPressed();
        }
    }
}
