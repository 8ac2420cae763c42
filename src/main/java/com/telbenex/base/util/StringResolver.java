/*
 * Returns whatever string it is given, unchanged; null passes through as null.
 */
package com.telbenex.base.util;

/**
 * Stands where the code hid its strings: decodes nothing and returns the text as given.
 */
public class StringResolver {

    public static String resolve(String text) {
        return text;
    }
}
