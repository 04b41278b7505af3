package com.lorridor.ui.utils.swt;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized UI strings of the bundle, read from messages.properties beside this class
 */
public final class Messages {
	/** Name of the resource bundle holding the strings */
	private static final String BUNDLE_NAME = "com.lorridor.ui.utils.swt.messages"; //$NON-NLS-1$

	/** The resource bundle holding the strings */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Get the string for a key
	 * 
	 * @param key
	 *            the key of the string
	 * @return the string, or the key between exclamation marks when it is missing
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
