/*
 * Keeps at most one preview theme. load parses the folder's basic config once and caches the
 * result until a reload or release; setMode, attachTo and setSize only record their values. The
 * theme field is volatile, so a theme that load sets on one thread is seen by isLoaded and
 * getTheme on another thread. The other fields are plain.
 */
package com.themeengine.preview.core;

import android.content.Context;

import com.cmcm.gl.engine.c3dengine.widget.GLNode;

import java.io.File;

import theme_engine.ThemeXMLParser;
import theme_engine.model.entity.BasicConfigModel;
import theme_engine.script.ScriptRuntime;

/**
 * Loads a theme from its folder for a preview and hands it to the GL node that shows it.
 */
public class ThemeLoader {

    private int mode;
    private volatile Theme theme;
    private GLNode host;
    private int width;
    private int height;

    /** The mode the next theme is loaded in. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Parses the theme's basic config in themeFolder. A theme already loaded is kept unless
     * reload is true. The theme counts as loaded even when its config does not parse; its
     * config then is not valid.
     */
    public void load(Context context, File themeFolder, boolean reload) {
        // Without reload, a second call returns at once, even when themeFolder differs from the
        // folder already loaded.
        if (theme != null && !reload) {
            return;
        }
        ThemeXMLParser parser = new ThemeXMLParser(new ScriptRuntime(), new BasicConfigModel());
        // The field is assigned only after parseFile returns, so a parse that throws leaves the
        // earlier theme in place.
        theme = new Theme(new Theme.Config(parser.parseFile(themeFolder.getAbsolutePath(), null)));
    }

    public boolean isLoaded() {
        return theme != null;
    }

    public Theme getTheme() {
        return theme;
    }

    /** The node the theme is shown in (null: none given). */
    public void attachTo(GLNode node) {
        host = node;
    }

    /** The size the theme is shown at, in pixels. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * After release, isLoaded is false and the next load parses again; the mode and size are kept.
     */
    public void release() {
        theme = null;
        host = null;
    }
}
