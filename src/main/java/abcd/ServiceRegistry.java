/*
 * Gives each thread a registry that caches one LocalizedStrings implementation per requested
 * class, loaded through LocaleCache for the registry's locale. A thread's registry is created on
 * first use with the default locale at that moment. Threads created after that inherit the same
 * instance, so its cache can be shared across threads.
 */
package abcd;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry
{
	private static final InheritableThreadLocal<ServiceRegistry> CURRENT;
	
	static
	{
		new Locale("", "", "");
		CURRENT = new Holder();
	}
	
	private final ConcurrentHashMap<Class, LocalizedStrings> cache = new ConcurrentHashMap<Class, LocalizedStrings>();
	private final Locale locale;
	
	private ServiceRegistry(Locale locale)
	{
		this.locale = locale;
	}
	
	public static <T extends LocalizedStrings> T get(Class<T> clazz)
	{
		return CURRENT.get().getOrCreate(clazz);
	}
	
	private <T extends LocalizedStrings> T getOrCreate(Class<T> clazz)
	{
		LocalizedStrings impl = cache.get(clazz);
		if (impl == null)
		{
			impl = LocaleCache.get(locale, clazz);
			// If another thread stored an instance first, that one is kept and returned, so every
			// caller gets a single instance per class.
			LocalizedStrings raced = cache.putIfAbsent(clazz, impl);
			if(raced != null)
				impl = raced;
		}
		return (T) impl;
	}
	
	public static class Holder extends InheritableThreadLocal<ServiceRegistry>
	{
		@Override
		public ServiceRegistry initialValue()
		{
			return new ServiceRegistry(Locale.getDefault());
		}
	}
}
