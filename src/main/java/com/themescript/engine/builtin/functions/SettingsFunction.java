/*
 * A process-wide singleton holding script values by name. call is synchronized on the instance, so
 * set and get from different threads never touch the map at the same time.
 */
package com.themescript.engine.builtin.functions;

import java.util.HashMap;
import java.util.Map;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

/**
 * One store of named values for the whole process: "set" with a name and a value keeps the
 * value, "get" with a name gives it back (null when never set).
 */
public class SettingsFunction implements ScriptFunction {
    private static final SettingsFunction INSTANCE = new SettingsFunction();
    private final Map<String, ParameterObject> values = new HashMap<>();

    private SettingsFunction() {}

    public static SettingsFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized ParameterObject call(String methodName, ParameterObject... params) {
        if ("set".equals(methodName)) {
            // The key is the first operand's text, and the second operand's object is stored as it
            // is. Setting the same name again replaces the value; fewer than two operands throws
            // ArrayIndexOutOfBoundsException.
            values.put(params[0].mSValue, params[1]);
        } else if ("get".equals(methodName)) {
            return values.get(params[0].mSValue);
        }
        // set and any unknown method name give null.
        return null;
    }
}
