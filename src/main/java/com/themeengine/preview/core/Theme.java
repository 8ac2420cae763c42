/*
 * Wraps a theme's parsed config for a preview. Both classes have package-private constructors, so
 * only code in this package, such as ThemeLoader, creates them.
 */
package com.themeengine.preview.core;

import theme_engine.model.ModelElement;

/**
 * A theme loaded for a preview.
 */
public class Theme {

    private final Config config;

    Theme(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The theme's basic config, as parsed.
     */
    public static class Config {
        /** The top element of the config, null when it did not parse. */
        private final ModelElement root;

        Config(ModelElement root) {
            this.root = root;
        }

        /**
         * Valid only means that parsing produced a top element; nothing about its content is
         * checked.
         */
        public boolean isValid() {
            return root != null;
        }
    }
}
