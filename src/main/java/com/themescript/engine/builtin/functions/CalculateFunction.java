/*
 * Folds the operands from the left with the operation named by methodName, working in float. With
 * one operand the result is that operand unchanged, e.g. mul with 7 gives 7.
 */
package com.themescript.engine.builtin.functions;

import java.util.Arrays;
import java.util.List;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

/**
 * Arithmetic for theme scripts: add, sub, mul, div and mod fold the operands from the left, so
 * sub with 10, 3 and 2 gives 5.
 */
public class CalculateFunction implements ScriptFunction {
    /**
     * The position in this list picks the switch case, so the order must stay add, sub, mul, div,
     * mod; mod is reached through default.
     */
    private static final List<String> OPERATIONS = Arrays.asList("add", "sub", "mul", "div", "mod");

    @Override
    public ParameterObject call(String methodName, ParameterObject... params) {
        int operation = OPERATIONS.indexOf(methodName);
        // An unknown name or a call with no operands gives null instead of a number.
        if (operation < 0 || params.length == 0) {
            return null;
        }
        float result = params[0].mFValue;
        for (int i = 1; i < params.length; i++) {
            float value = params[i].mFValue;
            switch (operation) {
                case 0:
                    result += value;
                    break;
                case 1:
                    result -= value;
                    break;
                case 2:
                    result *= value;
                    break;
                case 3:
                    // This is float arithmetic, so div with 1 and 0 gives Infinity instead of
                    // throwing, and mod by 0 gives NaN.
                    result /= value;
                    break;
                default:
                    result %= value;
                    break;
            }
        }
        return new ParameterObject(result);
    }
}
