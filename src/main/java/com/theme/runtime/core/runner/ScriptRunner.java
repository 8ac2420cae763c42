/*
 * A per-theme holder that keeps the context given at construction. Its model tree root and built
 * program arrive later through setters, and each stays null until it is set.
 */
package com.theme.runtime.core.runner;

import com.theme.engine.core.ThemeContext;
import com.theme.runtime.core.program.ScriptProgram;

import theme_engine.model.BaseModel;

/**
 * Holds a theme's model tree and its built program for one ThemeContext.
 */
public class ScriptRunner {
    private final ThemeContext context;
    private BaseModel root;
    private ScriptProgram program;

    public ScriptRunner(ThemeContext context) {
        this.context = context;
    }

    public void setRoot(BaseModel root) {
        this.root = root;
    }

    public void setProgram(ScriptProgram program) {
        this.program = program;
    }
}
