/*
 * Groups the string and int keys shared by the theme code into nested interfaces by area: launcher
 * theme resources, weather entries, menu actions, wallpaper modes, switch modes, categories and
 * DIY config keys. Interface fields are implicitly public static final, so each is a compile-time
 * constant that Java inlines into the classes that use it, and changing a value means rebuilding
 * them too.
 */
package com.telbenex.launcher.theme.base;

public class ThemeConstants {
    public static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";

    /**
     * Its value "IS_USING_ONLINE_WALLPAPER" differs from DiyConfigKeys.IS_USING_ONLINE_WALLPAPER
     * ("isUsingOnLineWallpaper"), so the two can't stand in for each other in a string lookup.
     */
    public static final String KEY_IS_USING_ONLINE_WALLPAPER = "IS_USING_ONLINE_WALLPAPER";
    public static final String KEY_NO_ICON_GROUP = "NO_ICON_GROUP";

    public interface LauncherThemeKeys {
        String THEME_VERSION_KEY = "CMLAUNCHER_THEME_VERSION";
        String WALLPAPER = "wallpaper";
        String ICONBG = "iconbg";
        String SINGLE_BG = "single_bg";
        String ICONBG_LIST = "iconbg_list";
        String ICON_CROP_PADDING = "icon_crop_padding";
        String ICON_MASK = "iconmask";
        String ICON_HIGHLIGHT = "iconhighlight";
        //文件夹
        String FOLDER = "folder";
        String FOLDER_BG = "folder_bg";
        String FOLDER_MIDDLE = "folder_middle";
        String FOLDER_SECOND_TOP = "folder_secondtop";
        String FOLDER_OFFSET_Y = "folder_offsety";
        String FOLDER_PADDING = "folder_padding";
        //指示器
        String PAGE_INDICATOR = "pageindicator";
        String CHANGEWP_BG = "changewp_bg";
        String CHANGEWP_COLOR = "changewp_color";
        String CHANGEWP_ARROW = "changewp_arrow";
        String CLEAN_SCALE = "clean_scale";
        String CLEAN_BG = "clean_bg";
        //底部栏
        String SHORTCUT_BAR = "shortcutbar";
        //天气
        String WEATHER = "weather";

        String MENU = "menu";
    }

    /**
     * Every value except BACKGROUND and JUFENG ends in "_upgrade".
     */
    public interface WeatherUpgrades {
        //天气主题升级
        String BACKGROUND = "background";
        String DUOYUN_UPGRADE = "duoyun_upgrade";
        String DUOYUN_NIGHT_UPGRADE = "duoyun_night_upgrade";
        String YIN_UPGRADE = "yin_upgrade";
        String YU_UPGRADE = "yu_upgrade";
        String LEIYU_UPGRADE = "leiyu_upgrade";
        String YUJIAXUE_UPGRADE = "yujiaxue_upgrade";
        String QING_UPGRADE = "qing_upgrade";
        String QING_NIGHT_UPGRADE = "qing_night_upgrade";
        String WU_UPGRADE = "wu_upgrade";
        String WU_NIGHT_UPGRADE = "wu_night_upgrade";
        String FENG_UPGRADE = "feng_upgrade";
        String JUFENG = "jufeng";
        String XUE_UPGRADE = "xue_upgrade";
    }

    /**
     * Seven action names, each a distinct lowercase string.
     */
    public interface MenuActions {
        String ACTION_NEW_FOLDER = "new_folder";
        String ACTION_ADD_WIDGET = "add_widget";
        String ACTION_SET_WALLPAPER = "set_wallpaper";
        String ACTION_DESKTOP_SETTING = "desktop_setting";
        String ACTION_SYS_SETTING = "sys_setting";
        String ACTION_SCORE= "score";
        String ACTION_FEEDBACK = "feedback";
    }

    /**
     * All eight values are distinct, so a mode string matches at most one constant.
     */
    public interface WallpaperModes {
        String CURRENT = "current";
        String DEFAULT = "default";
        String CURRENT_INVERSE = "current_inverse";
        String ADD_BLACK = "add_black";
        String DEFAULT_INVERSE = "default_inverse";
        String ADD_WHITE = "add_white";
        String ADD_INVERSE = "add_inverse";
        String ADD = "add";
    }

    /**
     * Values 0, 1 and 2; an int field left at its default of 0 reads as MODE_OFF.
     */
    public interface SwitchModes {
        int MODE_OFF = 0;
        int MODE_ON = 1;
        int MODE_AUTO = 2;
    }

    /**
     * The values start at 1, so an int left at its default of 0 matches neither.
     */
    public interface TwoStateValues {
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
    }

    public interface CategoryType {
        String CATEGORY_ALL = "all";
        String CATEGORY_DATA = "data";
        String CATEGORY_WIFI = "wifi";
        String CATEGORY_TORCH = "torch";
        String CATEGORY_MORE = "more";
    }

    public interface DiyConfigKeys {
        String DIY_CONFIG_FILE = "diy.config";
        String IS_USING_ONLINE_WALLPAPER = "isUsingOnLineWallpaper";
        String IS_LOCAL_DIY = "isLocalDiy";
    }
}
