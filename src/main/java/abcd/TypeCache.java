/*
 * Memoizes resolution of a declaration string into TypeInfo in a static TreeMap shared by all
 * callers, calling the DefaultTypeResolver only on a cache miss.
 */
package abcd;

import java.util.Map;
import java.util.TreeMap;

public class TypeCache {
    static Map<String, TypeInfo> cache;

    static TypeResolver resolver;

    static {
        cache = new TreeMap<String, TypeInfo>();
        resolver = new DefaultTypeResolver();
    }

    public static TypeInfo resolve(String decl) {
        TypeInfo ti = cache.get(decl);
        if (ti == null) {
            ti = resolver.resolve(decl);
            cache.put(decl, ti);
        }
        return ti;
    }
}
