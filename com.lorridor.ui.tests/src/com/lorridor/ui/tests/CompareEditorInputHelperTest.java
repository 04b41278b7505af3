/*
 * Runs CompareEditorInputHelper as the compare UI would and reads its result node. The first
 * constructor argument is the new file and the second the original. The original goes to the left.
 * Labels are the bare file names, and the new file's label comes from its path.
 */
package com.lorridor.ui.tests;

import static org.junit.Assert.assertEquals;

import com.lorridor.ui.editors.compare.CompareEditorInputHelper;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

/** The compare input as the Eclipse compare UI runs it */
public class CompareEditorInputHelperTest {

	private static String read(Object element) throws Exception {
		// Every side the helper builds must implement IStreamContentAccessor, or this cast fails
		// the test.
		return new String(((IStreamContentAccessor) element).getContents().readAllBytes());
	}

	@Test
	public void comparesTwoFilesLabelledByTheirNames() throws Exception {
		final File dir = Files.createTempDirectory("compare").toFile();
		final File original = new File(dir, "original.txt");
		final File changed = new File(dir, "new.txt");
		Files.writeString(original.toPath(), "old");
		Files.writeString(changed.toPath(), "new");
		final CompareEditorInputHelper input = new CompareEditorInputHelper(changed.getPath(), original.getPath(), "Title");
		// Builds the compare result, which getCompareResult returns only after this call.
		input.run(new NullProgressMonitor());
		final DiffNode node = (DiffNode) input.getCompareResult();
		assertEquals("old", read(node.getLeft()));
		assertEquals("new", read(node.getRight()));
		assertEquals("original.txt", input.getCompareConfiguration().getLeftLabel(node));
		assertEquals("new.txt", input.getCompareConfiguration().getRightLabel(node));
	}

	@Test
	public void backslashPathsNullNewNameAndMissingFile() throws Exception {
		// Backslash paths must still give bare file names, and the left label is already available
		// before run, even for a null node.
		final CompareEditorInputHelper input = new CompareEditorInputHelper("C:\\work\\new.c", "C:\\work\\old.c", "Title");
		assertEquals("old.c", input.getCompareConfiguration().getLeftLabel(null));
		// With a null new name, the right element's name is empty, but its label still comes from
		// the new path.
		input.setFileNameNew(null);
		input.run(new NullProgressMonitor());
		final DiffNode node = (DiffNode) input.getCompareResult();
		assertEquals("", node.getRight().getName());
		assertEquals("new.c", input.getCompareConfiguration().getRightLabel(node));
		// The test expects the original side to read as empty here.
		assertEquals("", read(node.getLeft()));
	}
}
