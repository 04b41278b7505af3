package com.lorridor.ui.editors.compare;

import com.lorridor.utils.files.UtilsFile;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Compare editor input
 */
public class CompareEditorInputHelper extends CompareEditorInput {
	/** Original Content */
	private CompareContent contentOrigin;
	/** New Content */
	private CompareContent contentNew;

	/** File Name Origin */
	private String fileNameOrigin;
	/** File Name New */
	private String fileNameNew;
	/** File Name displayed in original content */
	private String contentOriginName;
	/** File Name displayed in new content */
	private String contentNewName;
	/** Diff node which is compared by data viewers */
	private DiffNode diffNode;

	/**
	 * Constructor to create the Compare Editor Input
	 * 
	 * @param title
	 *            title of the editor input window
	 */
	public CompareEditorInputHelper(String title) {
		// Each input gets its own CompareConfiguration, so labels and edit flags set on one input
		// never affect another.
		super(new CompareConfiguration());

		getCompareConfiguration().setLeftEditable(true);
		getCompareConfiguration().setRightEditable(true);
		setTitle(title);
	}

	/**
	 * Constructor to create the Compare Editor Input. Fill the structure with
	 * originalFileName and newFileName file names.
	 * 
	 * @param newFileName
	 *            the new file name
	 * @param originalFileName
	 *            the original file name
	 * @param title
	 *            the title of the window
	 */
	public CompareEditorInputHelper(String newFileName, String originalFileName, String title) {
		// Delegates first so the configuration exists before the file-name setters write the pane
		// labels into it.
		this(title);
		setFileNameOrigin(originalFileName);
		setFileNameNew(newFileName);
	}

	/**
	 * Keeps the full path for loading content and shows only the file name with extension, taken
	 * from the converted path, as the left label.
	 */
	public void setFileNameOrigin(String fileName) {
		fileNameOrigin = fileName;
		setContentOriginName(UtilsFile.getFileNameWithExtension(UtilsFile
				.convertToEclipsePathFormat(fileName)));
		getCompareConfiguration().setLeftLabel(getContentOriginName());
	}

	/**
	 * A null name is accepted. The displayed name then becomes empty and the right label keeps
	 * whatever it held before.
	 */
	public void setFileNameNew(String fileName) {
		fileNameNew = fileName;
		if(fileName != null){
			setContentNewName(UtilsFile.getFileNameWithExtension(UtilsFile
					.convertToEclipsePathFormat(fileName)));
			getCompareConfiguration().setRightLabel(getContentNewName());			
		}
		else{
			setContentNewName(""); //$NON-NLS-1$
		}
	}

	@Override
	protected Object prepareInput(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		// Contents supplied beforehand, as the dialog does, are kept. Only missing ones are built
		// from the stored name and path.
		if (getContentOrigin() == null) {
			setContentOrigin(new CompareContent(getContentOriginName(), getFileNameOrigin()));
		}
		if (getContentNew() == null) {
			setContentNew(new CompareContent(getContentNewName(), getFileNameNew()));
		}
		// A new DiffNode is made on every call and replaces the previous one.
		setDiffNode(new DiffNode(getContentOrigin(), getContentNew()));
		return getDiffNode();

	}

	/**
	 * Save changes
	 * 
	 * @param pm
	 *            the progress monitor
	 */
	public void saveChanges(IProgressMonitor pm) throws CoreException {
		return;
	}

	

	public CompareContent getContentOrigin() {
		return contentOrigin;
	}

	public void setContentOrigin(CompareContent contentOrigin) {
		this.contentOrigin = contentOrigin;
	}

	public String getContentOriginName() {
		return contentOriginName;
	}

	public void setContentOriginName(String contentOriginName) {
		this.contentOriginName = contentOriginName;
	}

	public String getFileNameOrigin() {
		return fileNameOrigin;
	}

	public String getContentNewName() {
		return contentNewName;
	}

	public void setContentNewName(String contentNewName) {
		this.contentNewName = contentNewName;
	}

	public String getFileNameNew() {
		return fileNameNew;
	}

	public CompareContent getContentNew() {
		return contentNew;
	}

	public void setContentNew(CompareContent contentNew) {
		this.contentNew = contentNew;
	}

	public DiffNode getDiffNode() {
		return diffNode;
	}

	public void setDiffNode(DiffNode diffNode) {
		this.diffNode = diffNode;
	}

}
