/*
 * Builds the fixed top banner as one static HTML string holding a logo link, the title, a home
 * link and a logout link, each styled through its element id.
 */
package appmanager.client.views;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.HTML;

/**
 * Contains the navigation banner elements. Avoids useless work by simply
 * including static HTML.
 */
public class CCHeader extends HTML {
	public CCHeader() {
		// The anonymous SafeHtml returns the literal markup unchanged; every piece is a constant,
		// so nothing is escaped.
		setHTML(new SafeHtml() {
			@Override
			public String asString() {
				String html = "";
				html += "<div id='topbanner'>";
				html += "<a href='http://cloudportal.example'><div id='topbannerlogo'></div></a>";
				html += "<div id='topbannername'>Application Manager</div>";
				html += "<a href='/'><div id='topbannerhome'></div></a>";
				html += "<a href='/_login/logout.jsp'><div id='topbannerlogout'></div></a>";
				html += "<div id='topbannerfoot'></div>";
				html += "</div>";
				return html;
			}
		});
	}
}
