/*
 * Opens a TrackChangesCompareDialog over a fresh workspace project with four actions. The tests
 * drive it by sending SWT events straight to its widgets, then check the table rows, the rejected
 * flags and the compare panes. Each test must call open first, since that sets the dialog that
 * tearDown closes. After each simulated input, flush dispatches the events it queued before
 * anything is asserted. hidden is not listed, so table rows 0, 1 and 2 are update, create and
 * doNotCreate.
 */
package com.lorridor.ui.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorridor.ui.editors.compare.TrackChangesCompareDialog;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The dialog's jobs, run in the workbench as a caller opens it */
public class TrackChangesCompareDialogTest {

	/** The test's file action, standing for the caller's */
	static class TestAction implements ISynchronizedFileAction {
		final Action action;
		final String source;
		final String target;
		/**
		 * False keeps the action out of the dialog's table.
		 */
		final boolean visible;
		/**
		 * Starts false; the dialog sets it, and the tests read it directly.
		 */
		boolean rejected;

		TestAction(Action action, String source, String target, boolean visible) {
			this.action = action;
			this.source = source;
			this.target = target;
			this.visible = visible;
		}

		public boolean isVisibleInUI() {
			return visible;
		}

		public String getSourceFileName() {
			return source;
		}

		public String getTargetFileName() {
			return target;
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
			// The fourth column's text, for example "status of a.txt".
			return "status of " + target;
		}
	}

	private IProject project;
	private TrackChangesCompareDialog dialog;
	/**
	 * One hidden action, two rejectable ones and DO_NOT_CREATE, the only action that cannot be
	 * rejected.
	 */
	private TestAction hidden, update, create, doNotCreate;

	@Before
	public void setUp() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		// Placed in the default workspace location; tearDown deletes it so the next test can
		// create "p" again.
		project.create(null);
		project.open(null);
		// a.txt differs between source and project, b.txt exists only in the source, and c.txt and
		// same.txt are written nowhere.
		final File sourceDir = Files.createTempDirectory("source").toFile();
		Files.writeString(new File(sourceDir, "a.txt").toPath(), "source a");
		Files.writeString(project.getLocation().append("a.txt").toFile().toPath(), "project a");
		Files.writeString(new File(sourceDir, "b.txt").toPath(), "source b");
		hidden = new TestAction(ISynchronizedFileAction.Action.UPDATE, sourceDir + "/same.txt", "same.txt", false);
		update = new TestAction(ISynchronizedFileAction.Action.UPDATE, sourceDir + "/a.txt", "a.txt", true);
		create = new TestAction(ISynchronizedFileAction.Action.CREATE, sourceDir + "/b.txt", "b.txt", true);
		doNotCreate = new TestAction(ISynchronizedFileAction.Action.DO_NOT_CREATE, sourceDir + "/c.txt", "c.txt", true);
	}

	@After
	public void tearDown() throws Exception {
		// A dialog closed by the test has no shell any more, so it is not closed twice.
		if (dialog.getShell() != null) {
			dialog.close();
		}
		// Force also deletes the project's files on disk.
		project.delete(true, null);
	}

	private Table open(boolean diffViewAllowed) {
		dialog = new TrackChangesCompareDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), project);
		dialog.setTitle("Title");
		dialog.setTableDescription("Description");
		dialog.setFileActions(Arrays.asList(hidden, update, create, doNotCreate));
		dialog.setDiffViewAllowed(diffViewAllowed);
		// Lets open return at once, so the test keeps running the event loop itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getFilesTable();
	}

	private static void flush() {
		// Drains the queue; readAndDispatch returns false once nothing is left.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	private static void select(Table table, int row) {
		table.setSelection(row);
		// setSelection alone fires no Selection event, so the dialog's listener is notified by
		// hand.
		table.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	/** Click the action cell of a row: the row is selected, then the mouse goes down on the cell */
	private static void clickAction(Table table, int row) {
		select(table, row);
		// Column 1 is the action column; the event hits its centre with the left button.
		final Rectangle cell = table.getItem(row).getBounds(1);
		final Event event = new Event();
		event.button = 1;
		event.x = cell.x + cell.width / 2;
		event.y = cell.y + cell.height / 2;
		table.notifyListeners(SWT.MouseDown, event);
		flush();
	}

	private static void press(Composite parent, String text) {
		for (final Control child : parent.getChildren()) {
			// Searches every nested composite and fires each button with that text.
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				child.notifyListeners(SWT.Selection, new Event());
				flush();
			} else if (child instanceof Composite) {
				press((Composite) child, text);
			}
		}
	}

	/** The compare panes' labels and texts below a control */
	private static List<String> shown(Control control, List<String> found) {
		// Pane labels and texts are collected depth first, in widget order.
		if (control instanceof CLabel) {
			found.add(((CLabel) control).getText());
		} else if (control instanceof StyledText) {
			found.add(((StyledText) control).getText());
		} else if (control instanceof Composite) {
			for (final Control child : ((Composite) control).getChildren()) {
				shown(child, found);
			}
		}
		return found;
	}

	/** The compare panes below the control show these labels and texts, in this order */
	private static List<String> assertShows(Control control, String... expected) {
		final List<String> shown = shown(control, new ArrayList<String>());
		int from = 0;
		for (final String text : expected) {
			// Searches only after the previous match. For shown [x, a.txt, y, a.txt] and expected
			// a.txt, a.txt, the first match is index 1, so the search resumes at 2. The second
			// match is 1 within [y, a.txt], so from becomes 4 and a second distinct entry was
			// required.
			final int index = shown.subList(from, shown.size()).indexOf(text);
			assertTrue(text + " in order in " + shown, index >= 0);
			from += index + 1;
		}
		return shown;
	}

	private static String[] texts(TableItem item) {
		return new String[] { item.getText(0), item.getText(1), item.getText(2), item.getText(3) };
	}

	@Test
	public void listsVisibleActionsAndShowsSelectedRowAtOnce() {
		final Table table = open(true);
		assertEquals("Title", dialog.getShell().getText());
		// Three rows, because hidden is not visible.
		assertEquals(3, table.getItemCount());
		assertArrayEquals(new String[] { update.source, "Update", "a.txt", "status of a.txt" }, texts(table.getItem(0)));
		assertEquals("Create", table.getItem(1).getText(1));
		// The same image instance, not an equal copy.
		assertSame(TrackChangesCompareDialog.IMAGE_ADD, table.getItem(1).getImage(1));
		assertArrayEquals(new String[] { doNotCreate.source, "Do not create", "c.txt", "status of c.txt" }, texts(table.getItem(2)));
		select(table, 2);
		// With the diff view allowed, selecting a row shows its panes at once, and nothing of the
		// first row remains.
		assertFalse(assertShows(dialog.getShell(), "c.txt", "c.txt").contains("a.txt"));
	}

	@Test
	public void clickingActionCellRejectsOnlyRejectableActions() {
		final Table table = open(false);
		clickAction(table, 0);
		assertTrue(update.rejected);
		// A rejected action shows its rejected label and the ignore image.
		assertEquals("Do not update", table.getItem(0).getText(1));
		assertSame(TrackChangesCompareDialog.IMAGE_IGNORE, table.getItem(0).getImage(1));
		clickAction(table, 2);
		// DO_NOT_CREATE cannot be rejected, so the click leaves it unchanged.
		assertFalse(doNotCreate.rejected);
	}

	@Test
	public void compareButtonShowsFirstActionThenSelectedRow() {
		final Table table = open(false);
		// With no row selected, the compare button shows the first listed action.
		table.deselectAll();
		press(dialog.getShell(), "Compare file by content");
		assertShows(table.getParent(), "a.txt", "a.txt", "source a", "project a");
		final Control button = table.getParent().getChildren()[2];
		// The third child of the table's parent is taken as the compare button, which hides once
		// the panes are shown.
		assertFalse(button.getVisible());
		assertEquals(150, ((GridData) table.getLayoutData()).heightHint);
		select(table, 1);
		// b.txt has no project file, so its project pane is labelled "no file".
		assertFalse(assertShows(table.getParent(), "b.txt", "no file", "source b").contains("a.txt"));
		// Selecting another row replaces the panes instead of adding more.
		assertEquals(4, table.getParent().getChildren().length);
	}

	@Test
	public void okKeepsActionsAsTheUserLeftThem() {
		clickAction(open(false), 0);
		press(dialog.getShell(), "OK");
		// OK leaves each flag as the user set it.
		assertEquals(Window.OK, dialog.getReturnCode());
		assertTrue(update.rejected);
		assertFalse(create.rejected);
	}

	@Test
	public void closingWithoutOkRejectsEveryRejectableAction() {
		open(false);
		// Closing without OK rejects every rejectable action but leaves doNotCreate unrejected.
		dialog.close();
		assertTrue(update.rejected && create.rejected);
		assertFalse(doNotCreate.rejected);
	}
}
