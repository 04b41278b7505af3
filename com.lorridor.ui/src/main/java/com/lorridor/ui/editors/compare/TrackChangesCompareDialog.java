/*
 * Shows a resizable dialog that lists file actions in a four-column table (source file, action,
 * project file, status) and can show a content comparison of the selected action's two files below
 * it. Callers set the title, table description and actions before opening, since the dialog area
 * reads all three. Row selection does nothing until the toggle button sets diffViewAllowed. From
 * then on, each selection builds a new CompareEditorInputHelper, runs it, puts its viewer under
 * the table, shrinks the table and hides the button. The cancelled flag starts true, so any close
 * other than OK marks every rejectable action as rejected.
 */
package com.lorridor.ui.editors.compare;

import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.ui.utils.swt.Messages;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.compare.ICompareContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Provide Track Changes functionality, the GUI for compare view not only
 * content of the files, but also another properties.
 */

public class TrackChangesCompareDialog extends TrayDialog {

	/**
	 * Heights shared by the panel, the table and the compare viewer. The files table starts at the
	 * diff height and shrinks to the list height once a comparison is shown.
	 */
	private static final int HEIGHT_HINT_DIFF = 550;
	private static final int HEIGHT_HINT_FILES_LIST = 150;

	/**
	 * 550 + 150 = 700, the panel height used when no compare input exists yet.
	 */
	private static final int HEIGHT_HINT_DIALOG = HEIGHT_HINT_DIFF + HEIGHT_HINT_FILES_LIST;

	private TableViewer filesTableViewer;

	@Nullable
	private Table filesTable;

	@Nullable
	private ArrayList<ISynchronizedFileAction> fileActions;

	/**
	 * Loaded when the class is initialized, so the workbench must already exist before this dialog
	 * class is first touched. The images are chosen per action in
	 * LabelProviderExtension.getColumnImage.
	 */
	public static Image IMAGE_APPLY = PlatformUI.getWorkbench().getSharedImages()
			.getImage("IMG_TOOL_FORWARD"); //$NON-NLS-1$
	public static Image IMAGE_DONT_APPLY = PlatformUI.getWorkbench().getSharedImages()
			.getImage("IMG_TOOL_FORWARD_DISABLED"); //$NON-NLS-1$
	public static Image IMAGE_IGNORE = PlatformUI.getWorkbench().getSharedImages()
			.getImage("IMG_TOOL_DELETE_DISABLED"); //$NON-NLS-1$
	public static Image IMAGE_DELETE = PlatformUI.getWorkbench().getSharedImages()
			.getImage("IMG_TOOL_DELETE"); //$NON-NLS-1$	
	public static Image IMAGE_ADD = PlatformUI.getWorkbench().getSharedImages().getImage(
			"IMG_OBJ_ADD"); //$NON-NLS-1$

	public static Image IMAGE_TASK = PlatformUI.getWorkbench().getSharedImages().getImage(
			"IMG_OBJS_TASK_TSK"); //$NON-NLS-1$

	/** Color for showing source file names */
	@NonNull
	static final Color COLOR_GRAY = new Color(null, 128, 128, 128);

	/**
	 * Used both as the shell text and as the title of every compare input built in
	 * setCompareContent.
	 */
	private String title;
	
	/** Help context Id for compare dialog showing Track Changes */
	@NonNull
	private static final String PE_CORE_HELP_CONTEXT_ID = "com.freescale.lorridor.core"; //$NON-NLS-1$


	/** The Compare input for showing changes in data viewers */
	@Nullable
	private CompareEditorInputHelper compareInput;

	/** Flag that compare data viewer is showed on panel */
	private boolean diffViewAllowed = false;

	/** Flag that dialog is cancelled */
	private boolean cancelled = true;

	/**
	 * The compare viewer from the last setCompareContent call, disposed before the next one is
	 * placed in the panel so only one viewer stays visible.
	 */
	@Nullable
	private Control prevCompareControl;

	/**
	 * Resolves file names that do not exist as given on disk; see getAbsolutePath.
	 */
	private IProject project;

	/**
	 * Text of the label above the table. It must be set before the dialog area is created, because
	 * SWT labels reject null text.
	 */
	private String tableDescription;

	private Control compareControl;

	private Composite panel;

	private Button diffButton;

	/**
	 * Create a new editor dialog
	 * 
	 * @param parent
	 *            the parent shell
	 * @param project
	 *            the project the file names are related to
	 */
	public TrackChangesCompareDialog(Shell parent, IProject project) {
		super(parent);
		// Adds resize, maximize and title bar to the shell, since the table and the compare viewer
		// together need a large window.
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX | SWT.TITLE);
		this.project = project;
		setHelpAvailable(false);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTableDescription(String tableDescription) {
		this.tableDescription = tableDescription;
	}

	/**
	 * Keeps only actions visible in the UI, in collection order. The table's content provider
	 * applies the same filter, so row index i matches getFileActions().get(i), which both
	 * selection listeners rely on.
	 */
	public <T extends ISynchronizedFileAction> void setFileActions(
			Collection<T> synchronizeActions) {
		fileActions = new ArrayList<ISynchronizedFileAction>();
		final Object[] items = synchronizeActions.toArray();
		final ArrayList<ISynchronizedFileAction> actions = fileActions;
		if (actions != null) {
			for (int i = 0; i < items.length; i++) {
				if (((ISynchronizedFileAction) items[i]).isVisibleInUI()) {
					actions.add(((ISynchronizedFileAction) items[i]));
				}
			}
		}
	}

	/**
	 * When a compare input is already held, it is prepared through the workbench progress service
	 * (forked and cancelable) before the shell opens. Failures are printed and the dialog still
	 * opens.
	 */
	@Override
	public int open() {
		final IProgressService context = PlatformUI.getWorkbench().getProgressService();

		if (compareInput != null) {
			try {
				context.run(true, true, compareInput);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		return super.open();
	}

	/**
	 * The panel is 150 high when a compare input exists and 700 otherwise, leaving room for the
	 * table at its initial 550.
	 */
	@Override
	protected Control createDialogArea(final Composite parent) {
		// Create a composite for the whole dialog
		panel = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		if (compareInput != null) {
			gridData.heightHint = HEIGHT_HINT_FILES_LIST;
		} else {
			gridData.heightHint = HEIGHT_HINT_DIALOG;
		}
		panel.setLayoutData(gridData);
		panel.setLayout(new GridLayout(1, false));

		Label label = new Label(panel, SWT.NONE);
		label.setText(tableDescription);

		// Create a table and fill it with Files
		filesTableViewer = new TableViewer(panel, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE
				| SWT.FULL_SELECTION);

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		gridData.heightHint = HEIGHT_HINT_DIFF;
		// The table must be stored before createFilesTableColumns runs, because that method reads
		// it through getFilesTable.
		setFilesTable(filesTableViewer.getTable());
		getFilesTable().setLayoutData(gridData);
		getFilesTable().setLinesVisible(true);
		createFilesTableColumns();

		
		// Maps the selected row to its action by index. setCompareContent returns at once until
		// the toggle button has allowed the diff view.
		getFilesTable().addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				final int index = getFilesTable().getSelectionIndex();
				setCompareContent(getFileActions().get(index));
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// The compare viewer is placed right away only when the diff view is already allowed and
		// an input exists; otherwise a toggle button lets the user turn comparison on.
		if (isDiffViewAllowed() && compareInput != null) {
			compareControl = compareInput.createContents(panel);
			gridData = new GridData(GridData.FILL_BOTH);
			gridData.heightHint = HEIGHT_HINT_DIFF;
			compareControl.setLayoutData(gridData);
		} else {
			// Create a button to invoke file comparison
			diffButton = new Button(panel, SWT.TOGGLE);
			diffButton.setText(Messages.getString("TrackChangesCompareDialog.ButtonCompareFileByContent")); //$NON-NLS-1$
			diffButton.setAlignment(SWT.RIGHT);

			diffButton.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					// The diff view must be allowed before setCompareContent is called, because
					// that method returns at once otherwise. With no selected row, the first
					// action is shown; with no action in the list, there is nothing to compare.
					TrackChangesCompareDialog.this.setDiffViewAllowed(true);
					int index = getFilesTable().getSelectionIndex();
					if (index < 0) {
						index = 0;
					}
					if (index < getFileActions().size()) {
						setCompareContent(getFileActions().get(index));
					}
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		getShell().setText(title);
		// The help context id is the constant followed by ".TrackChangesCompareDialog".
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(),
 PE_CORE_HELP_CONTEXT_ID + "." + "TrackChangesCompareDialog"); //$NON-NLS-1$ //$NON-NLS-2$
		return panel;
	}


	/**
	 * Set content to compare view
	 * 
	 * @param fileAction
	 *            the class that represents file action
	 */
	protected void setCompareContent(ISynchronizedFileAction fileAction) {
		// Gate set only by the toggle button or setDiffViewAllowed; before that, row selection
		// shows nothing.
		if (!isDiffViewAllowed()) {
			return; // do nothing
		}
		ICompareContainer container = null;
		// The previous input is cancelled and its container reused, so the new input attaches to
		// the same compare container.
		CompareEditorInputHelper previousInput = compareInput;
		// cancel previous compare input
		if (previousInput != null) {
			previousInput.cancelPressed();
			container = previousInput.getContainer();
		}
		
		// create new compare input
		final CompareEditorInputHelper input = new CompareEditorInputHelper(title);
		compareInput = input;
		if (container != null) {
			input.setContainer(container);
		}

		// Both names are made absolute first, so the contents and the short labels are derived
		// from full paths.
		input.setFileNameOrigin(getAbsolutePath(fileAction.getSourceFileName()));
		input.setFileNameNew(getAbsolutePath(fileAction.getTargetFileName()));

		// if file is created set to display empty file name
		if (fileAction.getAction() == ISynchronizedFileAction.Action.CREATE) {
			input.getCompareConfiguration().setRightLabel(Messages.getString("TrackChangesCompareDialog.LabelNoFile")); //$NON-NLS-1$
		}
		// create right and left contents
		input.setContentOrigin(new CompareContent(input
				.getContentOriginName(), input.getFileNameOrigin()));
		input.setContentNew(new CompareContent(input
				.getContentNewName(), input.getFileNameNew()));

		if (input.getDiffNode() != null) {
			input.getDiffNode().setLeft(input.getContentOrigin());
			input.getDiffNode().setRight(input.getContentNew());
			input.getNavigator().selectChange(false);
		}
		try {
			input.run(new NullProgressMonitor());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// The old viewer is disposed before the new one is added, so the panel holds a single
		// compare viewer below the table.
		if (prevCompareControl != null) {
			prevCompareControl.dispose();
		}

		compareControl = input.createContents(panel);
		if(prevCompareControl != null){
			prevCompareControl.dispose();
		}
		// Remembered so the next call can dispose it.
		prevCompareControl = compareControl;
		GridData  gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = HEIGHT_HINT_DIFF;
		compareControl.setLayoutData(gridData);

		final IProgressService context = PlatformUI.getWorkbench().getProgressService();
		

		try {
			// Runs the input again through the progress service, forked and cancelable.
			// prepareInput finds both contents already set, so it only rebuilds the DiffNode from
			// them.
			context.run(true, true, compareInput);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The table shrinks from 550 to 150 to give the compare viewer its 550.
		gridData = (GridData) getFilesTable().getLayoutData();
		gridData.heightHint = HEIGHT_HINT_FILES_LIST;
		getFilesTable().setLayoutData(gridData);
		diffButton.setVisible(false);
		gridData = (GridData) diffButton.getLayoutData();
		// exclude removes the hidden button from the GridLayout, so it takes no space; the layout
		// call below applies this.
		gridData.exclude = true;
		diffButton.setLayoutData(gridData);		
		if (panel != null) {
			panel.redraw();
			panel.layout();
		}

	}
	
	/** Return absolute path name for input file name */
	private String getAbsolutePath(String fileName){
		// A name that exists as given, whether absolute or relative to the process working
		// directory, is returned unchanged. Otherwise it is resolved inside the project. For
		// example, "src/a.c" that is not under the working directory becomes the project's
		// location followed by "/src/a.c".
		File file = new File(fileName);
		if (file.exists()) {  // this is absolute file name
			return fileName;			
		}
		// otherwise this is file name related to this project
		IFile iFile = project.getFile(fileName);
		return iFile.getLocation().toString();
	}

	/**
	 * Create the list of columns for files page
	 */
	private void createFilesTableColumns() {

		// Existing columns are disposed first, so calling this again does not duplicate them. The
		// column order defines indices 0 to 3 used by the label provider.
		final TableColumn[] columns = getFilesTable().getColumns();
		for (final TableColumn column : columns) {
			column.dispose();
		}

		getFilesTable().setHeaderVisible(true);

		final TableViewerColumn colSourceFileName = new TableViewerColumn(filesTableViewer, SWT.NONE);
		colSourceFileName.getColumn().setWidth(600);
		colSourceFileName.getColumn().setText(Messages.getString("TrackChangesCompareDialog.LabelSourceFileName")); //$NON-NLS-1$

		// Action Column
		final TableViewerColumn colAction = new TableViewerColumn(filesTableViewer, SWT.NONE);
		colAction.getColumn().setWidth(100);
		colAction.getColumn().setText(Messages.getString("TrackChangesCompareDialog.LabelColumnAction")); //$NON-NLS-1$
		// Only this column is editable; the editing support turns rejection of an action on or
		// off.
		colAction.setEditingSupport(new ActionEditingSupport(filesTableViewer, getFilesTable()));
		colAction.getColumn().setResizable(true);

		final TableViewerColumn colProjectFileName = new TableViewerColumn(filesTableViewer, SWT.NONE);
		colProjectFileName.getColumn().setWidth(300);
		colProjectFileName.getColumn().setText(Messages.getString("TrackChangesCompareDialog.LabelColumnProjectFileName")); //$NON-NLS-1$

		final TableViewerColumn colStatus = new TableViewerColumn(filesTableViewer, SWT.NONE);
		colStatus.getColumn().setWidth(150);
		colStatus.getColumn().setText(Messages.getString("TrackChangesCompareDialog.LabelColumnStatus")); //$NON-NLS-1$
		colStatus.getColumn().setResizable(true);

		// Providers and input are installed only once. The input is the filtered action list, so
		// setFileActions must run before the dialog opens, or the getter's assertion fails.
		if (filesTableViewer.getContentProvider() == null) {
			filesTableViewer.setContentProvider(new IStructuredContentProvider() {

				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
				}

				public void dispose() {
				}

				// Filters again by isVisibleInUI, giving the same order as the stored list. Input
				// that is not a collection yields null.
				public Object[] getElements(Object inputElement) {
					if (inputElement instanceof Collection<?>) {
						final ArrayList<ISynchronizedFileAction> resultArray = new ArrayList<ISynchronizedFileAction>();
						final Object[] items = ((Collection<?>) inputElement).toArray();

						for (int i = 0; i < items.length; i++) {
							if (((ISynchronizedFileAction) items[i]).isVisibleInUI()) {
								resultArray.add(((ISynchronizedFileAction) items[i]));
							}
						}
						return resultArray.toArray();
					}
					return null;
				}

			});

			filesTableViewer.setLabelProvider(new LabelProviderExtension());

			filesTableViewer.setInput(getFileActions());
		}

	}

	@Override
	protected void cancelPressed() {
		// With the workbench running, the user must confirm. Answering No keeps the dialog open
		// and leaves the flag unchanged.
		if (PlatformUI.isWorkbenchRunning()) {
			// if workbench is running show confirmation dialog
			final MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
			messageBox.setText(Messages.getString("TrackChangesCompareDialog.LabelCancel")); //$NON-NLS-1$
			messageBox.setMessage(Messages.getString("TrackChangesCompareDialog.MessageCancel")); //$NON-NLS-1$
			final int result = messageBox.open();
			if (SWT.NO == result) {
				return;
			}
		}
		cancelled = true;
		super.cancelPressed();
	}

	@Override
	protected void okPressed() {
		// Cleared before super.okPressed, which closes the dialog, so close sees a confirmed
		// dialog and leaves rejections as the user set them.
		cancelled = false;
		super.okPressed();
	}

	@Override
	public boolean close() {
		// cancelled starts true, so closing by Cancel, Escape or the window's close box rejects
		// every action that can be rejected, overriding the checkboxes.
		if (getFileActions() != null && cancelled) {
			for (final ISynchronizedFileAction action : getFileActions()) {
				if (action.getAction().canBeRejected()) {
					action.setActionRejected(true);
				}
			}
		}

		return super.close();
	}

	@NonNull
	public Table getFilesTable() {
		// With assertions disabled, this returns null until createDialogArea has stored the table.
		assert filesTable != null;
		return filesTable;
	}

	public void setFilesTable(@Nullable Table filesTable) {
		this.filesTable = filesTable;
	}

	@NonNull
	public ArrayList<ISynchronizedFileAction> getFileActions() {
		assert fileActions != null;
		return fileActions;
	}

	public void setFileActions(@Nullable ArrayList<ISynchronizedFileAction> fileActions) {
		this.fileActions = fileActions;
	}

	/**
	 * Because it implements the table provider interfaces, the viewer calls the per-column methods
	 * below. Column 1 reflects the rejected flag. For example, a rejected UPDATE shows its
	 * rejected label and IMAGE_IGNORE, not the action name and IMAGE_APPLY.
	 */
	private final class LabelProviderExtension extends ColumnLabelProvider implements
			ITableLabelProvider, ITableColorProvider {
		public LabelProviderExtension() {
		}

		public void removeListener(ILabelProviderListener listener) {
		}

		/**
		 * Returning true makes every property update relabel the row.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return true;
		}

		public void dispose() {
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof ISynchronizedFileAction) {
				final ISynchronizedFileAction.Action action = ((ISynchronizedFileAction) element)
						.getAction();

				if (columnIndex == 0) {
					return ((ISynchronizedFileAction) element).getSourceFileName();
				}
				if (columnIndex == 1) {
					return ((ISynchronizedFileAction) element)
							.getActionRejected() ? action.getRejectedActionLabel()
							: action.toString();
				}
				if (columnIndex == 2) {
					return ((ISynchronizedFileAction) element).getTargetFileName();
				}
				if (columnIndex == 3) {
					return ((ISynchronizedFileAction) element).getFileStatusDescription();
				}
				// Only four columns exist, so any other index is outside the table built in
				// createFilesTableColumns.
				assert false;
				return null;			
			}
			return null;
		}

		public Image getColumnImage(Object element, int columnIndex) {
			if (element instanceof ISynchronizedFileAction) {
				if (columnIndex == 1) {
					if (((ISynchronizedFileAction) element).getActionRejected())
						return IMAGE_IGNORE;
					// Action values not listed here fall back to the task image.
					switch (((ISynchronizedFileAction) element).getAction()) {
					case CREATE:
						return IMAGE_ADD;
					case UPDATE:
						return IMAGE_APPLY;
					case DELETE:
						return IMAGE_DELETE;
					case DO_NOT_CREATE:
						return IMAGE_DONT_APPLY;
					default:
						return IMAGE_TASK;
					}
				}
				return null;
			}
			return null;
		}

		public Color getForeground(Object element, int columnIndex) {
			if (element instanceof ISynchronizedFileAction) {
				// The source file column is drawn in gray; the other columns use the default
				// color.
				if (columnIndex == 0) {
					return COLOR_GRAY;
				}
			}
			return null;
		}

		public Color getBackground(Object element, int columnIndex) {
			return null;
		}
	}

	/**
	 * Lets the action column be toggled with a checkbox that holds the action's rejected flag.
	 */
	class ActionEditingSupport extends EditingSupport {
		private Table table;

		/**
		 * Models can be edited using a check box control.
		 * 
		 * @param viewer
		 *            the viewer
		 */
		public ActionEditingSupport(ColumnViewer viewer, Table table) {
			super(viewer);
			this.table = table;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
		 */
		@Override
		protected boolean canEdit(Object element) {
			if (element instanceof ISynchronizedFileAction) {
				// Only actions whose type can be rejected are editable; other rows ignore clicks
				// in this column.
				return ((ISynchronizedFileAction) element).getAction().canBeRejected();
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
		 */
		@Override
		protected CellEditor getCellEditor(Object element) {
			CheckboxCellEditor checkBoxCellEditor = null;
			if (element instanceof ISynchronizedFileAction) {
				checkBoxCellEditor = new CheckboxCellEditor(table);
				// The checkbox starts from the current rejected flag.
				checkBoxCellEditor.setValue(getValue(element));
				return checkBoxCellEditor;
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
		 */
		@Override
		protected Object getValue(Object element) {
			if (element instanceof ISynchronizedFileAction) {

				return ((ISynchronizedFileAction) element).getActionRejected();
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
		 */
		@Override
		protected void setValue(Object element, Object value) {

			if (element instanceof ISynchronizedFileAction) {
				((ISynchronizedFileAction) element).setActionRejected((Boolean) value);
			}
			// Refreshing the viewer and table makes the action label and image switch at once to
			// or from the rejected form.
			getViewer().update(element, null);
			getViewer().refresh(true);
			table.update();
		}
	}

	/**
	 * False until the toggle button is pressed.
	 */
	public boolean isDiffViewAllowed() {
		return diffViewAllowed;
	}

	public void setDiffViewAllowed(boolean diffViewAllowed) {
		this.diffViewAllowed = diffViewAllowed;
	}

} // TrackChangesCompareDialog class
