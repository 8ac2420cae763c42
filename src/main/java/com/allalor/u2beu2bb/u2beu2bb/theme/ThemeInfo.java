/*
 * Holds one theme's data in a mutable, serializable bean: its name, a DIY flag, its package name,
 * lists of file names and paths, and a timestamp. The setters store the given list references
 * directly rather than copies, so later changes by the caller show through the getters.
 */
package com.allalor.u2beu2bb.u2beu2bb.theme;

import java.io.Serializable;
import java.util.List;

public class ThemeInfo implements Serializable {

	private String themeName;
	/**
	 * The flag stays false until setDiy(true) is called.
	 */
	private boolean diy = false;
	private String packageName;
	private List<String> fileNames;
	private List<String> paths;
	
	/**
	 * The timestamp is 0 until setTimestamp is called.
	 */
	private long timestamp;
	
	public List<String> getFileNames() {
		return fileNames;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}

	public void setDiy(boolean diy) {
		this.diy = diy;
	}

	public String getThemeName() {
		return themeName;
	}

	public boolean isDiy() {
		return diy;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	public List<String> getPaths() {
		return paths;
	}
}
