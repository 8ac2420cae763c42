/*
 * Converts between dp, sp and pixels using the DisplayMetrics stored by setDisplayMetrics, and
 * works out the full physical screen size. getScreenWidth and getScreenHeight run initScreenSize
 * once: it seeds a fallback size from the stored metrics, then computeScreenSize tries reflection
 * on Display, then getRealSize, then the fallback, storing width and height in portrait order.
 * setDisplayMetrics must therefore run first. Screen sizes and side scales are static and cached,
 * so a later rotation does not change them.
 */
package com.app.engine.script.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenDimens {

    private static final float SCALE_FACTOR_TWO = 2.0f;

    private static boolean initialized = false;

    private static int screenWidthPx = 480;
    private static int fallbackWidthPx = 480;

    private static int screenHeightPx = 800;
    private static int fallbackHeightPx = 800;

    private static DisplayMetrics displayMetrics;

    /**
     * cachedShortSideScale backs getShortSideScale and cachedLongSideScale backs
     * getLongSideScale. Each is computed once and never refreshed.
     */
    private static Float cachedLongSideScale;
    private static Float cachedShortSideScale;

    private static final int UNIT_DP_CODE = 1;
    private static final int UNIT_SP_CODE=2;
    private static final int UNIT_PX_TO_DP_CODE=6;
    private static final int UNIT_PX_TO_SP_CODE=7;

    private static final int UNIT_SHORT_SIDE_DP_CODE = 10; // dp scaled by the short side ratio
    private static final int UNIT_LONG_SIDE_DP_CODE = 8; // dp scaled by the long side ratio
    private static final int UNIT_LONG_SIDE_SCALED_CODE = 9; // value scaled by the long side ratio

    public static final String TAG = "DimenUtils";

    // short side design is 720dp , long side design is 1280dp


    private static final float DESIGN_LONG_DP = 1280;
    private static final float DESIGN_SHORT_DP = 720;

    private static float getShortSideScale() { // current short side / design short side
        // Example: width 1080 px at density 3.0 gives 1080 * 2 / (3 * 720) = 1.0, so the factor
        // two sets 360 dp of width against the 720 design.
        if (cachedShortSideScale == null) {
            cachedShortSideScale = getDisplayWidthPixels() * SCALE_FACTOR_TWO / (getDensity() * DESIGN_SHORT_DP);
        }
        return cachedShortSideScale;
    }

    private static float getLongSideScale() { // current long side / design long side
        if (cachedLongSideScale == null) {
            // Example: height 2400 px at density 3.0 gives 4800 / 3840 = 1.25.
            cachedLongSideScale = getDisplayHeightPixels() * SCALE_FACTOR_TWO / (getDensity() * DESIGN_LONG_DP);
        }
        return cachedLongSideScale;
    }

    /**
     * The swap stores the fallback in portrait order. If metrics are
     * not set yet, the fallback stays at 480x800.
     */
    private static void initScreenSize(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = getDisplayMetrics();
        if (resources != null && metrics != null) {
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fallbackWidthPx = metrics.heightPixels;
                fallbackHeightPx = metrics.widthPixels;
            } else {
                fallbackWidthPx = metrics.widthPixels;
                fallbackHeightPx = metrics.heightPixels;
            }
        }
        // Runs even when resources or metrics are missing; computeScreenSize treats null resources
        // as portrait.
        computeScreenSize(context, resources);
    }

    public static int getDisplayHeight() {
        // Returns 0 until setDisplayMetrics has been called, as do the other display getters
        // below.
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public static int getDisplayHeightPixels() {
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics != null) {
            return displayMetrics;
        }
        return null;
    }

    public static int getDisplayWidth() {
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    public static int getDisplayWidthPixels() {
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    public static float getDensity() {
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.density;
    }

    private static float convertUnit(
            int unit,
            float value,
            DisplayMetrics metrics) {

        // Codes 1 and 2 equal TypedValue.COMPLEX_UNIT_DIP and COMPLEX_UNIT_SP, so they go straight
        // to applyDimension; the others are local to this class. Unknown codes return 0, and null
        // metrics make codes 1, 2, 6, 7, 8 and 10 throw NullPointerException.
        switch(unit) {
            case UNIT_DP_CODE:
                return TypedValue.applyDimension(unit, value, metrics);
            case UNIT_SP_CODE:
                return TypedValue.applyDimension(unit, value, metrics);
            case UNIT_PX_TO_DP_CODE:
                // Example: 100 px at density 3.0 gives 33.33 dp, which pxToDp truncates to 33.
                return value / metrics.density;
            case UNIT_PX_TO_SP_CODE:
                return value / metrics.scaledDensity;
            case UNIT_SHORT_SIDE_DP_CODE:
                // Scales the design value first, then converts dp to px. Example: 100 at
                // short-side scale 1.2 and density 3.0 gives 120 dp, so 360 px.
                return TypedValue.applyDimension(UNIT_DP_CODE,value * getShortSideScale(),metrics);
            case UNIT_LONG_SIDE_SCALED_CODE:
                // Returns the scaled value with no dp conversion, unlike codes 8 and 10.
                return value * getLongSideScale();
            case UNIT_LONG_SIDE_DP_CODE:
                return TypedValue.applyDimension(UNIT_DP_CODE,value * getLongSideScale() , metrics);
        }
        return 0;
    }

    public static int spToPx(float sp) {
        return (int) convertUnit(UNIT_SP_CODE, sp, displayMetrics);
    }

    /**
     * The cast truncates toward zero: 10 dp at density 2.625 is 26.25 px and returns 26.
     */
    public static int dpToPx(float dp) {
        return (int) convertUnit(UNIT_DP_CODE, dp, displayMetrics);
    }


    public static int pxToSp(float px) {
        return (int) convertUnit(UNIT_PX_TO_SP_CODE, px, displayMetrics);
    }

    public static int pxToDp(float px) {
        return (int) convertUnit(UNIT_PX_TO_DP_CODE, px, displayMetrics);
    }


    /**
     * Looks the method up among those declared on Display itself, forces access and invokes it;
     * any failure, including a missing method, returns null instead of throwing.
     */
    private static Object invokeDisplayMethod(Object display,
                                                     String methodName,
                                                     Class<?> parameterType,
                                                     Object[] methodParams) {
        Method method = null;
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            if (parameterType != null) {
                method = displayClass.getDeclaredMethod(methodName, parameterType);
            } else {
                method = displayClass.getDeclaredMethod(methodName);
            }
            method.setAccessible(true);
            return method.invoke(display, methodParams);
        } catch (Exception err) {
            return null;
        }
    }

    /**
     * Each source swaps width and height when the configuration is landscape, and null resources
     * count as portrait.
     */
    private static void computeScreenSize(Context context, Resources resources) {
        try {
            WindowManager windowManager =   (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display  = windowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                DisplayMetrics realMetrics = new DisplayMetrics();
                // If the reflected call fails it returns null and realMetrics keeps its zero
                // sizes, which the max step at the end replaces with the fallback.
                invokeDisplayMethod(display, "getRealMetrics", DisplayMetrics.class,
                        new Object[]{realMetrics});
                if (resources == null
                        || resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidthPx = realMetrics.widthPixels;
                    screenHeightPx = realMetrics.heightPixels;
                } else {
                    screenWidthPx = realMetrics.heightPixels;
                    screenHeightPx = realMetrics.widthPixels;
                }
            } else {
                // A failed reflective call returns null, and unboxing it for the int cast throws
                // NullPointerException, which moves control to the getRealSize branch.
                int realHeight = (int) invokeDisplayMethod(display, "getRawHeight", null, null);
                int realWidth = (int) invokeDisplayMethod(display, "getRawWidth", null, null);
                if (resources == null
                        || resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidthPx = realWidth;
                    screenHeightPx = realHeight;
                } else {
                    screenWidthPx = realHeight;
                    screenHeightPx = realWidth;
                }
            }
        } catch (Exception err) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point realSize = new Point();
                // Below 17, realSize stays (0,0), so the max step yields the fallback size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealSize(realSize);
                }
                if (resources == null
                        || resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidthPx = realSize.x;
                    screenHeightPx = realSize.y;
                } else {
                    screenWidthPx = realSize.y;
                    screenHeightPx = realSize.x;
                }
            } catch (Exception e) {
                // Reached when even the window service lookup fails, such as a null WindowManager.
                screenWidthPx = fallbackWidthPx;
                screenHeightPx = fallbackHeightPx;
            }
        }
        // Each side keeps the larger of the measured and fallback values. Example: measured
        // 1080x2400 with fallback 1080x2274 gives 1080x2400; measured 0x0 gives the fallback.
        screenWidthPx = Math.max(screenWidthPx, fallbackWidthPx);
        screenHeightPx = Math.max(screenHeightPx, fallbackHeightPx);
    }

    /**
     * Queries the public getRealMetrics on each call, without the cache or portrait swap, so the
     * height follows the current orientation; 0 for a null context or any failure.
     */
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            return dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        // Initialises once from the application context, so context must be non-null on the first
        // call; later calls return the cached value even after a rotation.
        if (!initialized) {
            ScreenDimens.initScreenSize(context.getApplicationContext());
            initialized = true;
        }
        return screenWidthPx;
    }

    public static int getScreenHeight(Context context) {
        // Shares the one-time initialisation with getScreenWidth; whichever runs first fixes both
        // sizes.
        if (!initialized) {
            ScreenDimens.initScreenSize(context.getApplicationContext());
            initialized = true;
        }
        return screenHeightPx;
    }

    public static void setDisplayMetrics(Resources resources) {
        // Must run before any unit conversion and before the first getScreenWidth or
        // getScreenHeight, whose fallback size is seeded from these metrics.
        displayMetrics = resources.getDisplayMetrics();
    }
}
