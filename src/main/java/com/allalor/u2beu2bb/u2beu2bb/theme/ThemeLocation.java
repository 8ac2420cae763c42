/*
 * Adds a base path and theme name to ThemeSource. getThemePath joins them, so "/data" and "ocean"
 * give "/data/theme/ocean". It returns null when themeName is null.
 */
package com.allalor.u2beu2bb.u2beu2bb.theme;

public class ThemeLocation extends ThemeSource {
    
    public String basePath;
    public String themeName;
    
    public ThemeLocation(String basePath, String folderName, String themeName){
        this.basePath = basePath;
        this.folderName = folderName;
        this.themeName = themeName;
    }
    
    public String getThemePath(){
        if(themeName != null){
            return basePath + "/theme/" + themeName;
        }
        return null;
    }
}
