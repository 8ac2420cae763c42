/*
 * Keeps one process-wide product id in a static field: setProductId stores any int,
 * isAlternateMode compares it with MODE_ALTERNATE, and the script command getProductId returns it,
 * with null for other commands.
 */
package com.app.engine.script.util;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunction;

public class ProductIdHolder implements ScriptFunction
{
    private static final String CMD_GET_PRODUCT_ID = "getProductId";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    private static int productId = 0;

    public static boolean isAlternateMode() {
        return productId == MODE_ALTERNATE;
    }

    public static void setProductId(int id) {
        productId = id;
    }

    @Override
    public ParameterObject call(String command, ParameterObject... params) {
        ParameterObject result = null;
        if(CMD_GET_PRODUCT_ID.equals(command)) {
            result = new ParameterObject(productId);
        }

        return result;
    }
}
