/*
 * Bridges theme scripts to java.lang.Math by reflection: each call looks up a static Math method
 * by name and operand count, with double parameters, and converts the operands and the result
 * through float.
 */
package com.themescript.engine.builtin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

/**
 * The Math builtin of theme scripts.
 */
public final class MathLibrary {
    private MathLibrary() {}

    /**
     * Calls the java.lang.Math function of that name that takes one double per operand, e.g.
     * "max" with 2 and 3 gives 3; a name Math lacks gives null.
     */
    public static class MathFunction implements ScriptFunction {
        @Override
        public ParameterObject call(String methodName, ParameterObject... params) {
            Class<?>[] types = new Class<?>[params.length];
            // Every parameter is looked up as double, so "abs" with one operand finds abs(double)
            // and never abs(int).
            Arrays.fill(types, double.class);
            Object[] values = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                values[i] = (double) params[i].mFValue;
            }
            try {
                Method method = Math.class.getMethod(methodName, types);
                // This check matters when there are no operands: the name "hashCode" then finds
                // the instance method Object.hashCode(), which is refused here with null.
                if (!Modifier.isStatic(method.getModifiers())) {
                    return null;
                }
                // The boxed result, whether Double or Long (as from round), is narrowed to float.
                return new ParameterObject(((Number) method.invoke(null, values)).floatValue());
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
