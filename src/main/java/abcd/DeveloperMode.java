package abcd;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Method;

public class DeveloperMode
{
	public static boolean isDeveloperMode()
	{
		// Raldavio developer mode is forced if app is debuggable
		if ((AppRuntime.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
		{
			return true;
		}

		// Otherwise developer mode follows the system property, cached after the first read
		synchronized (lock)
		{
			// The stored flag survives restarts, so a notification appears only when the
			// property's value differs from the last stored one.
			if (cachedDeveloperMode == null)
			{
				cachedDeveloperMode = readDeveloperProperty();
				boolean wasDeveloper = AppPrefs.isDeveloper();

				AppPrefs.setDeveloper(cachedDeveloperMode);

				if (wasDeveloper != cachedDeveloperMode.booleanValue())
				{
					// Notify if situation changed
					if (cachedDeveloperMode)
					{
						ProbeNotifier.showNotification(694086856, 17301629, "raldavio developer mode enabled");
					}
					else
					{
						ProbeNotifier.showNotification(694086856, 17301642, "raldavio developer mode disabled");
					}
				}
			}

			return cachedDeveloperMode;
		}
	}

	private static boolean readDeveloperProperty()
	{
		String value = getSystemProperty("debug.raldavio");

		return "true".equals(value);
	}

	public static void resetDeveloperMode()
	{
		synchronized (lock)
		{
			cachedDeveloperMode = null;
			// Java monitors are reentrant, so this nested call takes the lock again without
			// deadlock.
			isDeveloperMode(); // forces re-evaluation
		}
	}

	private static final Object lock = new Object();
	private static Boolean cachedDeveloperMode;

	private static String getSystemProperty(String key)
	{
		// Reads a system property through reflection on the hidden SystemProperties class

		try
		{
			Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			Method m = SystemProperties.getMethod("get", String.class);
			return (String) m.invoke(null, key);
		}
		catch (Throwable ignored)
		{
			// Any reflection failure returns null, which counts as developer mode off.
			return null;
		}
	}
}
