/*
 * Defines string and int constants for theme code: a few top-level keys, then nested interfaces
 * that each group one family of names or codes. It has no methods and no state. Each constant is a
 * literal, so callers depend only on its exact value. The class declares no members that create
 * instances or change values.
 */
package com.allalor.u2beu2bb.u2beu2bb.theme;

public class ThemeConstants {
	/**
	 * The value of each top-level key equals its own name. DiyConfigKeys.IS_USING_ONLINE_WALLPAPER
	 * has the same name as the key below but a different value, "isUsingOnLineWallpaper", so the
	 * two cannot be used in place of each other.
	 */
	public static final String FROM_DIY_THEME       = "FROM_DIY_THEME";
	public static final String IS_USING_ONLINE_WALLPAPER = "IS_USING_ONLINE_WALLPAPER"; 
	public static final String PACKAGE_NAME         = "PACKAGE_NAME";
	public static final String DONOT_SHOW_LAUNCHER = "DONOT_SHOW_LAUNCHER";
	public static final String EXIT_AFTER_APPLY_THEME = "EXIT_AFTER_APPLY_THEME";
	//---------------------------------------------------------
	
	public static final String THEME_BASE_PACKAGE = "com.telbenex.launcher.theme.base";
	public static final String NO_ICON_GROUP = "NO_ICON_GROUP";
	
	/**
	 * Fields of a nested interface are implicitly public static final. Java inlines these
	 * compile-time constants into the classes that use them, so if a value changes, every user
	 * must be recompiled.
	 */
	public static interface ModeCodes {
		/**
		 * The ModeCodes values run from 1 to 5 with no gaps.
		 */
		int MODE_1  = 1;
		int MODE_2  =2;
		int MODE_3  = 3;
		int MODE_4  = 4;
		int MODE_5  = 5;
		
	}

	/**
	 * The fields are declared in the order 2, 0, 1. Only the values matter, since interface
	 * constants have no ordinal.
	 */
	public static interface StateCodes {
		
		int STATE_2  = 2;
		int STATE_0  = 0;
		int STATE_1  = 1;
		
	}

	/**
	 * Color modes are lowercase strings, and string comparison is case-sensitive. A match
	 * therefore needs the exact spelling, for example "add_inverse" and not "ADD_INVERSE".
	 */
	public static interface ColorModes {
		String DEFAULT = "default";
		String ADD_INVERSE = "add_inverse";
		String DEFAULT_INVERSE = "default_inverse";
		String ADD = "add";
		String CURRENT_INVERSE = "current_inverse";
		String ADD_BLACK = "add_black";
		String ADD_WHITE = "add_white";
		String CURRENT = "current";
	}

	public static interface MenuItemNames {
		String NEW_FOLDER = "new_folder";
		String ADD_WIDGET = "add_widget";
		String SCORE = "score";
		String SYS_SETTING = "sys_setting";
		String DESKTOP_SETTING = "desktop_setting";
		String SET_WALLPAPER = "set_wallpaper";
		String FEEDBACK = "feedback";
	}

	public static interface QuickSettingTypes {
		String ALL = "all";
		String TORCH = "torch";
		String WIFI = "wifi";
		String DATA = "data";
		String MORE = "more";
	}

	/**
	 * These keys use dotted or camelCase values, unlike the upper-case top-level keys. They are
	 * distinct strings even where the constant names match.
	 */
	public static interface DiyConfigKeys{
		String	DIY_CONFIG						= "diy.config";
		String	IS_LOCAL_DIY					= "isLocalDiy";
		String	IS_USING_ONLINE_WALLPAPER				= "isUsingOnLineWallpaper";	
	}

	/**
	 * Most values are lowercase with underscores. "3d_model" and "3DSounds" start with a digit,
	 * and one value is all capitals, so lookups must use the value exactly as written.
	 */
	public static interface ResourceNames {
		String WALLPAPER = "wallpaper";
		String LIVE_IMAGES = "live_images";
		String MENU = "menu";
		String ICONBG = "iconbg";
		String ICONMASK = "iconmask";
		String ICONHIGHLIGHT = "iconhighlight";
		String THREE_D_MODEL = "3d_model";
		String FOLDER = "folder";
		String ICON_CROP_PADDING = "icon_crop_padding";
		String WEATHER = "weather";
		String SEARCH = "search";
		String SINGLE_WALLPAPER = "single_wallpaper";
		String SCREEN_EFFECT = "screen_effect";
		String FOLDER_SECONDTOP = "folder_secondtop";
		String ICONBG_LIST = "iconbg_list";
		String THREE_D_SOUNDS = "3DSounds";
		String CLEAN_BG = "clean_bg";
		String FOLDER_MIDDLE = "folder_middle";
		String FOLDER_BG = "folder_bg";
		String OVERLAY_COLOR_NEW = "overlay_color_new";
		String CHANGEWP_BG = "changewp_bg";
		String CMLAUNCHER_THEME_VERSION = "CMLAUNCHER_THEME_VERSION";
		String FOLDER_OFFSETY = "folder_offsety";
		String SINGLE_BG = "single_bg";
		String CHANGEWP_ARROW = "changewp_arrow";
		String CHANGEWP_COLOR = "changewp_color";
		String CLEAN_SCALE = "clean_scale";
		String SOUNDS = "sounds";
		String PAGEINDICATOR = "pageindicator";
		String TEXTURE_CHARTLET_NEW = "texture_chartlet_new";
		String FOLDER_PADDING = "folder_padding";
		String SHORTCUTBAR = "shortcutbar";
		String WIDGETSKIN = "widgetskin";
		String ALERT_WIDGET_WEATHER = "alert_widget_weather";
	}
	
	/**
	 * WeatherUpgradeNames.BACKGROUND and BalloonNames.BACKGROUND both equal "background". The
	 * string alone does not tell which group it came from.
	 */
	public static interface WeatherUpgradeNames {
		String YIN_UPGRADE = "yin_upgrade";
		String DUOYUN_UPGRADE = "duoyun_upgrade";
		String FENG_UPGRADE = "feng_upgrade";
		String LEIYU_UPGRADE = "leiyu_upgrade";
		String QING_NIGHT_UPGRADE = "qing_night_upgrade";
		String YU_UPGRADE = "yu_upgrade";
		String XUE_UPGRADE = "xue_upgrade";
		String JUFENG = "jufeng";
		String WU_NIGHT_UPGRADE = "wu_night_upgrade";
		String QING_UPGRADE = "qing_upgrade";
		String BACKGROUND = "background";
		String YUJIAXUE_UPGRADE = "yujiaxue_upgrade";
		String DUOYUN_NIGHT_UPGRADE = "duoyun_night_upgrade";
		String WU_UPGRADE = "wu_upgrade";
	}
	
	/**
	 * The water entries are numbered 0, 1 and 2.
	 */
	public static interface AlertClockWidgetNames {
		String ALERT_CLOCK_WIDGET_SHIP = "alert_clock_widget_ship";
		String ALERT_CLOCK_WIDGET_LIGHTHOUSE_DAY = "alert_clock_widget_lighthouse_day";
		String ALERT_CLOCK_WIDGET_WATER_1 = "alert_clock_widget_water_1";
		String ALERT_CLOCK_WIDGET_LIGHTHOUSE_NIGHT = "alert_clock_widget_lighthouse_night";
		String ALERT_CLOCK_WIDGET_WATER_0 = "alert_clock_widget_water_0";
		String ALERT_CLOCK_WIDGET_WATER_2 = "alert_clock_widget_water_2";
	}
	
	public static interface BalloonNames {
		String BACKGROUND = "background";
		String BUTTON = "button";
		String BALLOON_BACKGROUND = "balloon_background";
	}
	
	public static interface TextureNames {
    	String INNER_TEXTURE = "inner_texture";
    	String MODEL_WALL = "model_wall";
    	String OUTER_BALL_TEXTURE = "outer_ball_texture";
    	String MODEL_LIGHT_RAY = "model_light_ray";
    	String DOCK_TEXTURE = "dock_texture";
    	String MODEL_DOCK = "model_dock";
    	String EARTH_TEXTURE = "earth_texture";
    	String LIGHT_BG_TEXTURE = "light_bg_texture";
    	String LIGHT_TAIL_TEXTURE = "light_tail_texture";
    	String LIGHT_RAY_TEXTURE = "light_ray_texture";
    	String WALL_TEXTURE = "wall_texture";
    	String DOCK_BOTTOM_TEXTURE = "dock_bottom_texture";
	}

}
