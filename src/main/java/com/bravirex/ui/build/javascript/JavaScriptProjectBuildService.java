package com.bravirex.ui.build.javascript;

import com.bravirex.ui.App;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.htmluidesigner.PhonegapDesignActivity;

/**
 * Runs a JavaScript (PhoneGap) project, whose page is www/index.html: the scripts need no
 * compiling, so the page opens at once in the designer's web view.
 */
public class JavaScriptProjectBuildService implements IBuildService {

	@Override
	public void onStart() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void startCompile() {
		buildDone(true);
	}

	@Override
	public void buildFailed(String message) {
		App.getBuildService().reportFailure(message);
	}

	@Override
	public void buildDone(boolean success) {
		String project = App.getBuildService().getProjectPath();
		App.getBuildService().setProject(null, null, 0, 0);
		PhonegapDesignActivity.openDesigner(App.getMainActivity(), project + "/www", project + "/www/index.html");
	}
}
