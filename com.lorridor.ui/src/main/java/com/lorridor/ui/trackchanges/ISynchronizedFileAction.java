package com.lorridor.ui.trackchanges;

import com.lorridor.ui.utils.swt.Messages;

/**
 * One action on a project file that the Track Changes dialog lists. The callers of the dialog
 * implement it.
 */
public interface ISynchronizedFileAction {

	/**
	 * What happens to the project file
	 */
	enum Action {
		/** The file is created in the project */
		CREATE,
		/** The project file is updated */
		UPDATE,
		/** The project file is deleted */
		DELETE,
		/** The file is not created, nothing happens */
		DO_NOT_CREATE;

		/** Prefix of the keys of the labels */
		private static final String KEY_PREFIX = "ISynchronizedFileAction.Action."; //$NON-NLS-1$

		/**
		 * @return whether the user can reject the action, so that nothing happens instead
		 */
		public boolean canBeRejected() {
			return this != DO_NOT_CREATE;
		}

		/**
		 * @return the label shown while the action is rejected
		 */
		public String getRejectedActionLabel() {
			return Messages.getString(KEY_PREFIX + name() + ".Rejected"); //$NON-NLS-1$
		}

		/**
		 * @return the label shown for the action
		 */
		@Override
		public String toString() {
			return Messages.getString(KEY_PREFIX + name());
		}
	}

	/**
	 * @return whether the dialog lists the action
	 */
	boolean isVisibleInUI();

	/**
	 * @return the source file name, absolute or relative to the project
	 */
	String getSourceFileName();

	/**
	 * @return the project file name, absolute or relative to the project
	 */
	String getTargetFileName();

	/**
	 * @return the action on the project file
	 */
	Action getAction();

	/**
	 * @return whether the user rejected the action
	 */
	boolean getActionRejected();

	/**
	 * @param rejected
	 *            whether the user rejected the action
	 */
	void setActionRejected(boolean rejected);

	/**
	 * @return the status of the file shown to the user
	 */
	String getFileStatusDescription();
}
