/*
 * A horizontal title bar that inflates its own layout into itself and forwards taps on the back
 * control to one OnBackListener.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.theme3d.t600002984.R;

/**
 * Title bar: a back control and the screen's title. The back control calls the listener's onBack.
 */
public class KTitle extends LinearLayout {
    private TextView titleText;
    private OnBackListener backListener;

    public interface OnBackListener {
        void onBack();
    }

    public KTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true adds the layout's views to this bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.k_title, this, true);
        titleText = (TextView) findViewById(R.id.k_title_text);
        findViewById(R.id.k_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on back does nothing.
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
    }

    public void setTitle(int resId) {
        // Takes a string resource id, not text; the String overload sets the text directly.
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }
}
