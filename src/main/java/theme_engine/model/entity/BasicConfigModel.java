/*
 * Supplies the entity configuration for the theme's basic settings: a fixed set of model keys, a
 * package prefix for entity class names and an XML path suffix.
 */
package theme_engine.model.entity;

import java.util.HashSet;
import java.util.Set;

import theme_engine.EntityConfig;
import theme_engine.ScriptKeywords;

public class BasicConfigModel implements EntityConfig, ScriptKeywords {
    /**
     * Filled once in the static block and returned directly by getModelKeySet, so every caller
     * gets this same set.
     */
    private static final Set<String> MODEL_KEYS = new HashSet<>();

    static {
        MODEL_KEYS.add("Effect");
        MODEL_KEYS.add("Icon");

        MODEL_KEYS.add("IconText");

        MODEL_KEYS.add("ThemeBasicConfig");

        MODEL_KEYS.add("App");
        MODEL_KEYS.add("AllApps");
        MODEL_KEYS.add("Folder");
    }

    @Override
    public String getEntityFullClassnamePrefix() {
        return "theme_engine.model.themebasic.";
    }

    @Override
    public Set<String> getModelKeySet() {
        return MODEL_KEYS;
    }

    @Override
    public String getPathSuffix() {
        return "/theme/theme_basic_config.xml";
    }
}
