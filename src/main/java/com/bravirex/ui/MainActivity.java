package com.bravirex.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * The main window: the launcher Activity. It shows the main layout under an action bar whose
 * menu is the main options menu. Parts of the IDE hook their views and services in here as they
 * join the build.
 */
public class MainActivity extends Activity {

	/** An Intent that brings the main window back to the front, as the engine notification does. */
	public static PendingIntent createPendingIntent(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.setMainActivity(this);
		setContentView(LayoutIds.main);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ActionBarNoTabs(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (App.getMainActivity() == this) {
			App.setMainActivity(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.main_options_menu, menu);
		return true;
	}

	/**
	 * Brings the file browser up to date after its folder changed or files were added or removed.
	 */
	public void refreshFileBrowser() {
		App.getFileBrowserService().refresh();
	}

	/**
	 * Where the action bar background starts its rounded edge: the width of a panel shown left of
	 * the editor. No such panel is open, so it is 0.
	 */
	public float getLeftOffset() {
		return 0;
	}
}
