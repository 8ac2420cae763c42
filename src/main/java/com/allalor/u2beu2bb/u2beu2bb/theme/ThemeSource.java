/*
 * A plain holder for the name of the folder one theme is read from, set directly.
 */
package com.allalor.u2beu2bb.u2beu2bb.theme;

/**
 * Where a theme comes from: the name of its folder.
 */
public class ThemeSource {

    public String folderName;
}
