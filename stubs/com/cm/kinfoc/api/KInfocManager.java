// Stand-in for the analytics SDK's manager (com.cm.kinfoc.api.KInfocManager).
package com.cm.kinfoc.api;

import com.cm.impl.InfocDelegate;

/**
 * Holds the delegate that the app plugs into the analytics SDK.
 */
public class KInfocManager {
    private static InfocDelegate delegate;

    public static void setDelegate(InfocDelegate delegate) {
        KInfocManager.delegate = delegate;
    }
}
