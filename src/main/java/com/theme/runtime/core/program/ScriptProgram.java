/*
 * An immutable holder pairing a built report's text with the ThemeContext it was built for; only
 * the text is exposed.
 */
package com.theme.runtime.core.program;

import com.theme.engine.core.ThemeContext;

/**
 * What ScriptBuilder built for a theme: the report text (warnings, then errors).
 */
public class ScriptProgram {
    private final ThemeContext context;
    private final String text;

    public ScriptProgram(ThemeContext context, String text) {
        this.context = context;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
