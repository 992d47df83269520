package com.bravirex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * The run command (README): starts the program under Robolectric as Android starts it, the
 * manifest's application first and then its launcher Activity, and writes a PNG of the screen to
 * the path given by the system property "shot":
 * <pre>mvn -B test -Dtest=RunMain -Dshot=screen.png</pre>
 * With -Dopen=FILE the file is opened in the editor first, as navigating to it opens it.
 * Without that property it does nothing, so the plain test run skips it.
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
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names no launcher Activity", launch);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		String open = System.getProperty("open");
		if (open != null && !open.isEmpty()) {
			((MainActivity) activity).navigateTo(new FileSpan(new File(open).getAbsolutePath(), 1, 1, 1, 1));
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		writePng(activity.getWindow().getDecorView(), shot);
		System.out.println("RunMain: wrote " + shot);
	}

	static void writePng(View root, String path) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
