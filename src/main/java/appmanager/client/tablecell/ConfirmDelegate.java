/*
 * Wraps another action-cell delegate so that the user must accept a browser confirm dialog showing
 * the given message before the wrapped delegate runs.
 */
package appmanager.client.tablecell;

import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.user.client.Window;

public class ConfirmDelegate<T> implements ActionCell.Delegate<T> {

	private String message;
	private ActionCell.Delegate<T> delegate;

	public ConfirmDelegate(String message, ActionCell.Delegate<T> delegate) {
		this.message = message;
		this.delegate = delegate;

	}

	@Override
	public void execute(T object) {
		// If the user cancels, the click is dropped and the wrapped delegate is never called.
		if (Window.confirm(message)) {
			delegate.execute(object);
		}

	}

}
