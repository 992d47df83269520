package com.bravirex.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.bravirex.ui.util.FileSpan;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * The run command (README): starts the program under Robolectric as Android starts it, the
 * manifest's application first and then its launcher Activity, and writes a PNG of the screen to
 * the path given by the system property "shot":
 * <pre>mvn -B test -Dtest=RunMain -Dshot=screen.png [-Dfolder=DIR] [-Dopen=FILE] [-Dmenu=LogCat]</pre>
 * With -Dfolder=DIR the file browser shows that folder.
 * With -Dopen=FILE the file is opened in the editor first, as navigating to it opens it; with
 * -Dmenu=TITLE that item of the main menu is chosen.
 * Without -Dshot it does nothing, so the plain test run skips it. The manifest's services
 * are named to Robolectric first, so the app binds them (the analysis engine) as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunMain {

	@Test
	public void run() throws Exception {
		String shot = System.getProperty("shot");
		Assume.assumeTrue("no -Dshot=FILE.png given", shot != null && !shot.isEmpty());
		Context context = RuntimeEnvironment.getApplication();
		nameServices(RuntimeEnvironment.getApplication());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names no launcher Activity", launch);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// -Dfolder=DIR shows that folder in the file browser, as tapping through the folders to it does.
		String folder = System.getProperty("folder");
		if (folder != null && !folder.isEmpty()) {
			App.getFileBrowserService().openFolder(new File(folder).getAbsolutePath());
		}
		String open = System.getProperty("open");
		if (open != null && !open.isEmpty()) {
			((MainActivity) activity).navigateTo(new FileSpan(new File(open).getAbsolutePath(), 1, 1, 1, 1));
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// -Dmenu=TITLE chooses that item of the main menu, as a user would (LogCat, Debugger...).
		String title = System.getProperty("menu");
		if (title != null && !title.isEmpty()) {
			Menu menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			activity.onPrepareOptionsMenu(menu);
			for (int i = 0; i < menu.size(); i++) {
				if (title.contentEquals(menu.getItem(i).getTitle())) {
					activity.onOptionsItemSelected(menu.getItem(i));
				}
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		writePng(activity.getWindow().getDecorView(), shot);
		System.out.println("RunMain: wrote " + shot);
	}

	/**
	 * Android creates a manifest service when the app binds it; Robolectric binds only the services
	 * named to it. So each service the manifest declares is created here and, when it can be bound
	 * (its onBind gives a binder), named for the Intent the app binds it with.
	 */
	static void nameServices(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
		if (info.services == null) {
			return;
		}
		for (ServiceInfo service : info.services) {
			Intent intent = new Intent().setClassName(app.getPackageName(), service.name);
			Service instance = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent).create().get();
			IBinder binder = instance.onBind(intent);
			if (binder != null) {
				Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service.name), binder);
			}
		}
	}

	static void writePng(View root, String path) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
