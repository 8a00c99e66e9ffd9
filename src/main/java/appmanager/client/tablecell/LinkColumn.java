package appmanager.client.tablecell;

import com.google.gwt.user.cellview.client.Column;

/**
 * A column whose values are rendered as links opening in a new window.
 */
public abstract class LinkColumn<T> extends Column<T, String> {
	/**
	 * Subclasses only supply getValue. Each column gets its own LinkCell.
	 */
	public LinkColumn() {
		super(new LinkCell());
	}
}
