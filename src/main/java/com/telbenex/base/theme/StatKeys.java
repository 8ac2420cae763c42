/*
 * Statistics key strings gathered in one holder class: parameter names such as place, url and
 * source, names beginning with beautify_, and step numbers as decimal text. Every field is a
 * public static final String, so each is a compile-time constant inlined into callers, and editing
 * a value needs those callers rebuilt.
 */
package com.telbenex.base.theme;

/**
 * 统计keys
 */
public class StatKeys {

    public static final String PLACE = "place";
    public static final String STATUS = "status";

    /**
     * Each value is its field name lowercased with the underscore dropped; for example,
     * RETENTION_SHOW becomes retentionshow.
     */
    public static final String WINDOW_SHOW = "windowshow";
    public static final String CLICK = "click";
    public static final String RETENTION_SHOW = "retentionshow";
    public static final String RETENTION_CLICK = "retentionclick";

    public static final String URL = "url";
    public static final String CODE = "code";
    public static final String CONTEXT = "context";
    public static final String VALUE = "value";
    /**
     * VALUE and VALUE_KEY both equal value, so putting both into one map leaves a single entry
     * holding whichever was put last.
     */
    public static final String VALUE_KEY = "value";
    public static final String CLASS = "class";
    public static final String ACTION = "action";
    /**
     * The value is the short form clktime, not click_time.
     */
    public static final String CLICK_TIME = "clktime";
    
    /**
     * These names join their words with underscores, unlike the run-together keys above.
     */
    public static final String BEAUTIFY_THEME_OPEN = "beautify_theme_open";
    public static final String BEAUTIFY_THEME_RESULT = "beautify_theme_result";
    public static final String BEAUTIFY_THEME_SET = "beautify_theme_set";
    public static final String BEAUTIFY_REFERRER = "beautify_referrer";
    public static final String BEAUTIFY_THEMEAPK_RESULT_POPUPS = "beautify_themeapk_result_popups";
    
    public static final String SOURCE = "source";
    public static final String THEME_ID = "themeid";

    /**
     * 统计步骤编号
     */   
    public static final String STEP_0 = "0";
    /**
     * Each STEP_n holds n as decimal text; compared as strings, 10 sorts before 2.
     */
    public static final String STEP_1 = "1";
    public static final String STEP_2 = "2";
    public static final String STEP_3 = "3";
    public static final String STEP_4 = "4";
    public static final String STEP_5 = "5";
    public static final String STEP_6 = "6";
    public static final String STEP_7 = "7";
    public static final String STEP_8 = "8";
    public static final String STEP_9 = "9";
    public static final String STEP_10 = "10";
    public static final String STEP_11 = "11";
    public static final String STEP_12 = "12";
    public static final String STEP_13 = "13";
    public static final String STEP_14 = "14";
    
    public static final String STEP_15 = "15";
    public static final String STEP_16 = "16";
    public static final String STEP_17 = "17";
    public static final String STEP_18 = "18";
    
    /**
     * Numbering jumps from 18 to 22 here, and later from 32 to 40.
     */
    public static final String STEP_22 = "22";
    public static final String STEP_23 = "23";
    public static final String STEP_24 = "24";
    public static final String STEP_25 = "25";
    public static final String STEP_26 = "26";
    public static final String STEP_27 = "27";
    public static final String STEP_28 = "28";
    public static final String STEP_29 = "29";
    public static final String STEP_30 = "30";
    public static final String STEP_31 = "31";
    public static final String STEP_32 = "32";
    public static final String STEP_40 = "40";

    public static final String SHOW_CASE = "showcase";
    
    public static final String SHOW_LINE = "showline";
    /**
     * The value of RESULT_LINE is showresult, so look keys up by value rather than by field name.
     */
    public static final String RESULT_LINE = "showresult";

    public static final String RESULT = "result";

    public static final String BEAUTIFY_PRIVACY = "beautify_privacy";
    public static final String INLET = "inlet";
    public static final String BEAUTIFY_PRIVACY_REQUEST = "beautify_privacyrequest";

    /**
     * <b>接广告替换流程统计</b>
     */
    public static final String BEAUTIFY_THEME_SOURCE = "beautify_theme_source";
    public static final String BEAUTIFY_THEME_RESULT_LINE = "beautify_theme_result_line";
    public static final String BEAUTIFY_THEME_DETAIL = "beautify_theme_detail";
    public static final String BEAUTIFY_THEME_SHOW_RESULT = "beautify_theme_showresult";
    public static final String BEAUTIFY_THEME_BACK_CLICK = "beautify_theme_back_click";

    /**
     * <b>主题接广告-adSDK Theme</b>
     */
    
    public static final String BEAUTIFY_THEME_ADSDK_LOAD_AD = "beautify_theme_adSDK_LoadAD";
    /**
     * These values keep mixed case, such as adSDK_ReturnAD, and String equality is case-sensitive,
     * so a lowercased key won't match.
     */
    public static final String BEAUTIFY_THEME_ADSDK_RETURN_AD = "beautify_theme_adSDK_ReturnAD";
    public static final String BEAUTIFY_THEME_ADSDK_CLICK_AD = "beautify_theme_adSDK_clickAD";
    public static final String BEAUTIFY_THEME_ADSDK_SHOW_AD = "beautify_theme_adSDK_showAD";
    
    public static final String IS_CLICK = "isclick";
    
    public static final String FIRST_CLICK = "firstclick";
    public static final String SECOND_CLICK = "secondclick";
    public static final String IS_SHOW = "isshow";
    public static final String LOAD_TIME = "loadtime";
    public static final String IN_TIME = "intime";
    
    public static final String BIGTHEME = "bigtheme";
    
    /** 
     * 应用已安装统计
     *  */
    public static final String CM_INSTALLED = "cminstalled";
    public static final String CML_INSTALLED = "cmlinstalled";
    public static final String HD_INSTALLED = "hdinstalled";
    public static final String LOCKER_INSTALLED = "lockerinstalled";
    
    
    /**
     * Public and empty, so instances can be made, though they hold no state and every member is
     * static.
     */
    public StatKeys() {
        
    }

}
