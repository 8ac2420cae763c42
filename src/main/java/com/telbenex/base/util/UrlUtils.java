/*
 * Adds the device locale's language and country and the product code to a URL string as query
 * parameters.
 */
package com.telbenex.base.util;

import android.net.Uri;

import com.telbenex.base.theme.Constants;

import java.util.Locale;

public class UrlUtils {
    private static final String PARAM_LANGUAGE = "lan";
    private static final String PARAM_COUNTRY = "country";
    private static final String PARAM_PRODUCT = "pid";

    /**
     * Appends the device's language and country and the product code to the query of the given base.
     */
    public static String buildUrl(String baseUrl) {
        Locale locale = Locale.getDefault();
        // Existing query parameters stay in place, and the values are URL-encoded. In a German
        // locale, base?a=1 becomes base?a=1&lan=de&country=DE&pid= followed by the product code.
        // An empty locale country gives an empty country value.
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(PARAM_LANGUAGE, locale.getLanguage())
                .appendQueryParameter(PARAM_COUNTRY, locale.getCountry())
                .appendQueryParameter(PARAM_PRODUCT, Constants.PRODUCT_CODE)
                .build().toString();
    }
}
