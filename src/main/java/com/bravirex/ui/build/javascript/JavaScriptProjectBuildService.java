package com.bravirex.ui.build.javascript;

import com.bravirex.ui.htmluidesigner.HtmlCodeBuildService;

/**
 * Runs a JavaScript (PhoneGap) project, whose page is www/index.html: the scripts need no
 * compiling, so the page opens at once in the designer's web view.
 */
public class JavaScriptProjectBuildService extends HtmlCodeBuildService {

	@Override
	protected String getPageFolder(String project) {
		return project + "/www";
	}
}
