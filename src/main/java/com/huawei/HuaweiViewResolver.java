/*
 * Builds each view by finding which of several ';'-separated prefix directories holds the view's
 * file on disk under the web root. It then copies the resolver's content type, request-context
 * attribute and static attributes onto the view.
 */
package com.huawei;

import com.huawei.seq.WebCoreTools;

import java.io.File;

import org.springframework.beans.BeanUtils;
import org.springframework.web.servlet.view.AbstractUrlBasedView;
import org.springframework.web.servlet.view.UrlBasedViewResolver;

public class HuaweiViewResolver extends UrlBasedViewResolver {

	/**
	 * Web root directory, resolved on the first buildView and reused after that.
	 */
	private File file = null;

	protected AbstractUrlBasedView buildView(String viewName) {
		AbstractUrlBasedView view = (AbstractUrlBasedView) BeanUtils
				.instantiateClass(getViewClass());

		if (file == null) {
			file = new File(WebCoreTools.getWebRootPath());
		}
		// The prefix may list several ';'-separated directories; the last one
		// under the web root that contains the view is used.
		String prefix = "";
		String[] paths = getPrefix().split(";");

		if (paths.length > 0) {
			// The first listed directory is the default when no candidate file exists.
			prefix = paths[0];
		} else {
			prefix = getPrefix();
		}

		String name = "";

		if (viewName.contains(".jsp")) {
			int queryIndex = viewName.indexOf("?");
			// A query string is dropped only for the disk check, e.g. a.jsp?x=1 checks a.jsp,
			// while the URL set below keeps the full name.
			name = queryIndex >= 0 ? viewName.substring(0, queryIndex) : viewName;
			for (int i = 0; i < paths.length; i++) {
				File jspfile = new File(file.getAbsolutePath() + paths[i]
						+ "/" + name);
				if (jspfile.exists()) {
					prefix = paths[i];
				}
			}
			view.setUrl(prefix + viewName);
		} else {
			// Names without .jsp get the suffix appended for both the disk check and the URL.
			name = viewName + this.getSuffix();
			for (int i = 0; i < paths.length; i++) {
				File jspfile = new File(file.getAbsolutePath() + paths[i]
						+ "/" + name);
				if (jspfile.exists()) {
					
					prefix = paths[i];
				}
			}
			view
					.setUrl(prefix
							+ viewName + this.getSuffix());
		}

		String contentType = getContentType();
		if (contentType != null) {
			view.setContentType(contentType);
		}
		view.setRequestContextAttribute(getRequestContextAttribute());
		view.setAttributesMap(getAttributesMap());
		return view;
	}
}
