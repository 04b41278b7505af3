/*
 * Creates the workbench on a new display; once startup ends, a task queued on that display runs
 * the job chosen by the arguments in the active window's shell and then closes the workbench, so
 * that start can dispose the display and return. For Track Changes, each non-blank line of the
 * actions file becomes an action resolved against the absolute project folder. After the dialog
 * closes, each action's line is printed with its outcome. An exception from the job is printed,
 * and the workbench closes anyway.
 */
package com.lorridor.ui.example;

import com.lorridor.ui.editors.compare.CompareEditorInputHelper;
import com.lorridor.ui.editors.compare.TrackChangesCompareDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Starts the workbench and opens, from the arguments, either the Track Changes dialog
 * (PROJECT_DIR ACTIONS_FILE) or the compare UI (--compare ORIGINAL_FILE NEW_FILE).
 */
public class ExampleApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		// run reads args[0] and args[1], and args[2] in compare mode; fewer arguments throw inside
		// run, and postStartup prints the exception.
		final String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		final Display display = PlatformUI.createDisplay();
		// Runs the event loop until the queued task closes the workbench; only then is the display
		// disposed below.
		PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
			@Override
			public String getInitialWindowPerspectiveId() {
				// No perspective is opened; the window only serves as the dialog's parent shell.
				return null;
			}

			@Override
			public void postStartup() {
				// Queued rather than run here so that it runs from the event loop after startup,
				// when the active workbench window exists.
				display.asyncExec(() -> {
					try {
						run(args, PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached on success and on failure, so the application always exits after one
					// job.
					PlatformUI.getWorkbench().close();
				});
			}
		});
		display.dispose();
		return EXIT_OK;
	}

	private static void run(String[] args, Shell shell) throws Exception {
		if ("--compare".equals(args[0])) { //$NON-NLS-1$
			// The helper takes the new file first, then the original; "--compare a.txt b.txt"
			// shows a.txt on the left, as the helper's test checks.
			CompareUI.openCompareDialog(new CompareEditorInputHelper(args[2], args[1], "Compare files"));
			return;
		}
		final File projectDir = new File(args[0]).getAbsoluteFile();
		final List<ExampleFileAction> actions = new ArrayList<ExampleFileAction>();
		// A line with an unknown action word or fewer than three fields throws in the
		// ExampleFileAction constructor, and the dialog never opens.
		for (final String line : Files.readAllLines(new File(args[1]).toPath())) {
			if (!line.isBlank()) {
				actions.add(new ExampleFileAction(line, projectDir));
			}
		}
		final TrackChangesCompareDialog dialog = new TrackChangesCompareDialog(shell, openProject(projectDir));
		dialog.setTitle("Track changes");
		dialog.setTableDescription("Changes to the project " + projectDir.getName());
		dialog.setFileActions(actions);
		// Closing without OK marks every rejectable action rejected, as the dialog test checks;
		// the lines below print the outcome.
		System.out.println(dialog.open() == Window.OK ? "closed with OK" : "closed with Cancel"); //$NON-NLS-1$ //$NON-NLS-2$
		for (final ExampleFileAction action : actions) {
			System.out.println(action + " -> " + (action.getActionRejected() ? "rejected" : "kept")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/** Open, or create, the workspace project whose location is the folder */
	private static IProject openProject(File projectDir) throws Exception {
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The project is named after the folder's last segment; an existing project with that name
		// is reused wherever it lies.
		final IProject project = workspace.getRoot().getProject(projectDir.getName());
		if (!project.exists()) {
			final IProjectDescription description = workspace.newProjectDescription(project.getName());
			description.setLocation(new Path(projectDir.getPath()));
			project.create(description, null);
		}
		// Also needed when the project already existed but was closed.
		project.open(null);
		return project;
	}

	public void stop() {
	}
}
