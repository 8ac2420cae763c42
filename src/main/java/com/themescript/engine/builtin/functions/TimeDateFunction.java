/*
 * Maps script method names to Calendar fields and reads the chosen field from a fresh Calendar on
 * every call; operands are ignored.
 */
package com.themescript.engine.builtin.functions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

/**
 * The current date and time fields, as Calendar gives them: getMonth starts at 0 for January and
 * getDayOfWeek at 1 for Sunday; getHour runs 0 to 23.
 */
public class TimeDateFunction implements ScriptFunction {
    /**
     * NAMES and FIELDS are parallel arrays: the index of a name picks the Calendar field at the
     * same index, so both must change together.
     */
    private static final List<String> NAMES = Arrays.asList("getYear", "getMonth", "getDay",
            "getHour", "getMinute", "getSecond", "getDayOfWeek");
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.DAY_OF_WEEK};

    @Override
    public ParameterObject call(String methodName, ParameterObject... params) {
        int field = NAMES.indexOf(methodName);
        // Calendar.getInstance uses the default time zone and locale at call time, so getMonth in
        // March gives 2 and an unknown name gives null.
        return field < 0 ? null : new ParameterObject(Calendar.getInstance().get(FIELDS[field]));
    }
}
