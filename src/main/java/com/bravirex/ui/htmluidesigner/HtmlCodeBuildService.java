package com.bravirex.ui.htmluidesigner;

import com.bravirex.ui.App;
import com.bravirex.ui.build.IBuildService;

/**
 * Runs an HTML project, whose page is its index.html: there is nothing to compile, so the page
 * opens at once in PhonegapDesignActivity.
 */
public class HtmlCodeBuildService implements IBuildService {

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
		String folder = getPageFolder(project);
		PhonegapDesignActivity.openDesigner(App.getMainActivity(), folder, folder + "/index.html");
	}

	/** The folder of the project's page, index.html. */
	protected String getPageFolder(String project) {
		return project;
	}
}
