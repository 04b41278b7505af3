package com.lorridor.ui.editors.compare;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;

/**
 * One side of a compared pair: a named file read from its path
 */
public class CompareContent implements ITypedElement, IStreamContentAccessor {
	/** Name shown for the content */
	private final String name;
	/** Path of the file holding the content */
	private final String filePath;

	/**
	 * Create the content of a file
	 * 
	 * @param name
	 *            the name shown for the content
	 * @param filePath
	 *            the path of the file, which need not exist
	 */
	public CompareContent(String name, String filePath) {
		this.name = name;
		this.filePath = filePath;
	}

	/** The name as given */
	public String getName() {
		return name;
	}

	/** No image */
	public Image getImage() {
		return null;
	}

	/** The file's extension, so that the compare UI picks its viewer */
	public String getType() {
		final int dot = name.lastIndexOf('.');
		return dot < 0 ? ITypedElement.UNKNOWN_TYPE : name.substring(dot + 1);
	}

	/** The file's contents, empty when there is no such file */
	public InputStream getContents() throws CoreException {
		if (filePath == null || !new File(filePath).isFile()) {
			return new ByteArrayInputStream(new byte[0]);
		}
		try {
			return new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			throw new CoreException(Status.error(e.getMessage(), e));
		}
	}
}
