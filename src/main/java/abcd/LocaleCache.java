/*
 * Caches one localized strings object per locale and class, created lazily on first request and
 * localized once.
 */
package abcd;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleCache
{
  private static final Map<Locale, Map<Class, LocalizedStrings>> cache = new HashMap();
  
  public static <T extends LocalizedStrings> T get(Locale locale, Class<T> clazz)
  {
    LocalizedStrings strings;
    // The whole lookup-or-create runs under the class lock, so concurrent callers for the same
    // pair share one instance and localize() runs once per pair.
    synchronized (LocaleCache.class)
    {
      try
      {
        Map<Class, LocalizedStrings> byClass = cache.get(locale);
        if (byClass == null)
        {
          byClass = new HashMap();
          cache.put(locale, byClass);
        }
        strings = byClass.get(clazz);
        if (strings == null)
        {
          // Needs an accessible no-argument constructor; failing to instantiate becomes an Error
          // instead of a null result.
          strings = clazz.newInstance();
          strings.localize(locale);
          byClass.put(clazz, strings);
        }
      }
      catch (InstantiationException e)
      {
        throw new Error(e);
      }
      catch (IllegalAccessException e)
      {
        throw new Error(e);
      }
    }
    return (T) strings;
  }
}
