// Stand-in for the analytics SDK's delegate implementation (com.cm.impl.InfocDelegate).
package com.cm.impl;

/**
 * The implementation that the app hands to KInfocManager; the stand-in needs nothing from it.
 */
public class InfocDelegate {
}
