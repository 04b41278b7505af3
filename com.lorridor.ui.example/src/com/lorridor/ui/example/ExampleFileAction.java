package com.lorridor.ui.example;

import com.lorridor.ui.trackchanges.ISynchronizedFileAction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The example's file action, read from one line of an actions file:
 * ACTION SOURCE_FILE PROJECT_FILE STATUS...
 */
public class ExampleFileAction implements ISynchronizedFileAction {
	/** The line the action was read from */
	private final String line;
	private final Action action;
	private final String sourceFileName;
	private final String targetFileName;
	private final String status;
	/** Nothing to do: both files exist with the same contents */
	private final boolean unchanged;
	private boolean rejected;

	/**
	 * Read an action from its line
	 * 
	 * @param line
	 *            ACTION SOURCE_FILE PROJECT_FILE STATUS...
	 * @param projectDir
	 *            the folder the project file name is relative to
	 */
	public ExampleFileAction(String line, File projectDir) throws IOException {
		this.line = line;
		final String[] fields = line.trim().split("\\s+", 4); //$NON-NLS-1$
		action = Action.valueOf(fields[0]);
		sourceFileName = fields[1];
		targetFileName = fields[2];
		status = fields.length > 3 ? fields[3] : ""; //$NON-NLS-1$
		final File source = new File(sourceFileName);
		final File target = new File(projectDir, targetFileName);
		unchanged = source.isFile() && target.isFile()
				&& Files.mismatch(source.toPath(), target.toPath()) < 0;
	}

	public boolean isVisibleInUI() {
		return !unchanged;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public String getTargetFileName() {
		return targetFileName;
	}

	public Action getAction() {
		return action;
	}

	public boolean getActionRejected() {
		return rejected;
	}

	public void setActionRejected(boolean rejected) {
		this.rejected = rejected;
	}

	public String getFileStatusDescription() {
		return status;
	}

	@Override
	public String toString() {
		return line;
	}
}
