package appmanager.client.tablecell;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;

public class LinkCell extends AbstractCell<String> {

	  public LinkCell() {
		    // The LinkCell does not have any consumed events.
		    super();
		  }

	@Override
	public void render(Context context, String value,
            SafeHtmlBuilder sb) {

		// The value is escaped, so any markup in it shows as literal link text.
		SafeHtml url = SafeHtmlUtils.fromString(value);
		// Unsafe schemes such as javascript: are replaced by the sanitizer.
		SafeUri href = UriUtils.fromString(value);

		// The sanitized URI is escaped again to fit inside the double-quoted href attribute.
		sb.appendHtmlConstant("<a href=\"" + SafeHtmlUtils.htmlEscape(href.asString()) + "\" target=\"_blank\">");
		sb.append(url);
		sb.appendHtmlConstant("</a>");
	}

}
