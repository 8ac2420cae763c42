/*
 * Gives theme scripts clock readings and a few small helpers. The static getters read the current
 * time from Calendar in the default time zone, and call maps a script function name to one of four
 * of them and wraps the result in a ParameterObject.
 */
package theme_engine;

import java.util.Calendar;

import com.cmcm.gl.engine.c3dengine.util.CoordinateConverter;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

public class ThemeCommonUtils implements ScriptFunction {
   /**
    * These four names are all that call dispatches on; getDayOfMonthString and the other
    * single-field getters have no entry and can only be called from Java.
    */
   private static final String FN_CONVERSION_COORDINATES_SG = "conversionCoordinatesSG";
   private static final String FN_GET_FLOAT_FROM_ARRAY = "getFloatFromArray";
   private static final String FN_GET_TIME_ARRAY = "getTimeArray";
   private static final String FN_GET_TIME_STRING = "getTimeString";

   public static String getDayOfMonthString() {
      return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
   }

   /**
    * A negative index or one past the end gives 0 instead of throwing; a null array still throws
    * NullPointerException.
    */
   public static float getFloatFromArray(float[] values, int index) {
      return index >= 0 && index < values.length ? values[index] : 0.0F;
   }

   public static String getHourString() {
      // 0 to 23.
      return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
   }

   public static String getMinuteString() {
      return Calendar.getInstance().get(Calendar.MINUTE) + "";
   }

   public static String getMonthString() {
      // Starts at 0 for January.
      return Calendar.getInstance().get(Calendar.MONTH) + "";
   }

   public static String getSecondString() {
      return Calendar.getInstance().get(Calendar.SECOND) + "";
   }

   /**
    * Returns one int per decimal digit of the time, with no separators, all read from a single
    * Calendar snapshot. The array has 6 entries when the hour is 10 or later and 5 otherwise. At
    * 9:05:37 it is {9,0,5,3,7}, and at 14:05:37 it is {1,4,0,5,3,7}.
    */
   public static int[] getTimeArray() {
      Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int hourTens = hour / 10;
      int index = 0;
      int[] digits;
      // the leading hour digit is left out when it is zero
      if(hourTens > 0) {
         digits = new int[6];
         digits[0] = hourTens;
         index = 1;
      } else {
         digits = new int[5];
      }

      digits[index] = hour - hourTens * 10;
      index++;
      int minute = calendar.get(Calendar.MINUTE);
      int minuteTens = minute / 10;
      digits[index] = minuteTens;
      index++;
      digits[index] = minute - minuteTens * 10;
      index++;
      int second = calendar.get(Calendar.SECOND);
      int secondTens = second / 10;
      digits[index] = secondTens;
      // index is not advanced after the seconds tens digit, so the ones digit goes to index + 1,
      // which is the last slot in either array size.
      digits[index + 1] = second - secondTens * 10;
      return digits;
   }

   public static String getTimeString() {
      Calendar calendar = Calendar.getInstance();
      // No field is zero-padded, and a space rather than a colon comes before the seconds, so
      // 09:05:07 gives "9:5 7".
      return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + " " + calendar.get(Calendar.SECOND);
   }

   public static String getYearString() {
      return Calendar.getInstance().get(Calendar.YEAR) + "";
   }

   @Override
   public ParameterObject call(String name, ParameterObject... args) {
      ParameterObject result;
      // Each constant is compared as constant.equals(name), so a null or unknown name falls
      // through and returns null. For getFloatFromArray, args[1] is truncated toward zero by the
      // cast, so 2.9 reads index 2, and fewer than two args throws.
      if(FN_GET_FLOAT_FROM_ARRAY.equals(name)) {
         result = new ParameterObject(getFloatFromArray(args[0].mFAValue, (int)args[1].mFValue));
      } else if(FN_CONVERSION_COORDINATES_SG.equals(name)) {
         result = new ParameterObject(CoordinateConverter.convertCoordinatesSG(args[0].mFValue, args[1].mFValue));
      } else if(FN_GET_TIME_STRING.equals(name)) {
         result = new ParameterObject(getTimeString());
      } else if(FN_GET_TIME_ARRAY.equals(name)) {
         result = new ParameterObject(getTimeArray());
      } else {
         result = null;
      }

      return result;
   }
}
