package com.lorridor.utils.files;

/**
 * File name utilities
 */
public final class UtilsFile {

	/** Separator of the segments of an Eclipse path */
	private static final char ECLIPSE_SEPARATOR = '/';

	private UtilsFile() {
	}

	/**
	 * Convert an OS path to Eclipse's form
	 * 
	 * @param path
	 *            path with backslashes or slashes
	 * @return the path with forward slashes only
	 */
	public static String convertToEclipsePathFormat(String path) {
		return path.replace('\\', ECLIPSE_SEPARATOR);
	}

	/**
	 * Get the last segment of a path
	 * 
	 * @param path
	 *            path in Eclipse's form
	 * @return the file name with its extension, without folders
	 */
	public static String getFileNameWithExtension(String path) {
		return path.substring(path.lastIndexOf(ECLIPSE_SEPARATOR) + 1);
	}
}
