/*
 * Switches a button between two fixed colour pairs held as ARGB int constants.
 */
package com.telbenex.base.util;

import android.graphics.Color;
import android.widget.Button;

public class ViewUtils {
    private static final int HIGHLIGHT_BACKGROUND = 0xFF1E88E5;
    private static final int NORMAL_BACKGROUND = 0xFFE0E0E0;
    private static final int NORMAL_TEXT = 0xFF212121;

    /**
     * A highlighted button is white on blue, a plain one dark on light grey.
     */
    public static void setHighlight(Button button, boolean highlight) {
        // Each call sets both the background and the text colour, so switching back to plain fully
        // restores the normal pair.
        button.setBackgroundColor(highlight ? HIGHLIGHT_BACKGROUND : NORMAL_BACKGROUND);
        button.setTextColor(highlight ? Color.WHITE : NORMAL_TEXT);
    }
}
