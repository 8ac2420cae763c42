/*
 * Compile-time boolean switches and a default theme package name for the theme module; as static
 * final primitives and strings they are inlined into callers, so changing one needs those callers
 * recompiled.
 */
package com.telbenex.base.theme;

public class FeatureFlags {
    // Enable local theme

    public static final boolean ENABLE_LOCAL_THEME = true;

    /**
     * 商店新主题右下角标识设置为true,旧主题设置为false
     */
    public static final boolean NEW_THEME_BADGE = true;

    /**
     * 旧主题只显示旧主题
     */
    public static final boolean OLD_THEMES_ONLY = false;

    /**
     * 是否按照热度排序
     */
    public static final boolean SORT_BY_POPULARITY = true;

    /**
     * 主题和壁纸进入专题（大图专题，小图专题，T台，锁屏专题）
     */
    public static final boolean ENABLE_TOPICS = true;

    /**
     * 主题模块默认选择31/46项
     * true表示为31项主题，false表示46项主题
     */
    public static final boolean DEFAULT_31_THEMES = false;

    /**
     * 和默认主题对应的主题 packageName
     */
    public static final String DEFAULT_THEME_NAME = "themedefault";
}
