/*
 * A product code, kept as text so its leading zeros survive, and a false switch.
 */
package com.telbenex.base.theme;

public class Constants{

    public final static String PRODUCT_CODE = "0024025";
    public static final boolean ENABLED = false;
}
