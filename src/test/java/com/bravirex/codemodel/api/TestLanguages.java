package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds Language, Syntax and CodeModel objects for tests from a few answers: the kinds that are
 * identifiers, literals and comments, and token strings. Every other method answers false, -1,
 * null or 0.
 */
final class TestLanguages {
    private TestLanguages() {
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return -1;
        } else if (type == long.class) {
            return 0L;
        }
        return null;
    }

    static Syntax syntax(int[] identifiers, int[] literals, int[] comments, Map<Integer, String> strings) {
        Map<String, int[]> predicates = new HashMap<String, int[]>();
        predicates.put("isIdentifier", identifiers);
        predicates.put("isLiteral", literals);
        predicates.put("isComment", comments);
        return syntax(predicates, strings);
    }

    /**
     * A syntax whose boolean (int) predicates named in the map are true for the listed kinds;
     * isToken is true below 100 unless listed.
     */
    static Syntax syntax(final Map<String, int[]> predicates, final Map<Integer, String> strings) {
        return (Syntax) Proxy.newProxyInstance(Syntax.class.getClassLoader(), new Class<?>[] {Syntax.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (predicates.containsKey(name) && args != null && args.length == 1) {
                    return contains(predicates.get(name), (Integer) args[0]);
                } else if (name.equals("isToken")) {
                    return (Integer) args[0] < 100;
                } else if (name.equals("getString")) {
                    return strings.get(args[0]);
                } else if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return defaultValue(method.getReturnType());
            }
        });
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    static Language language(final String languageName, final Syntax syntax) {
        return (Language) Proxy.newProxyInstance(Language.class.getClassLoader(), new Class<?>[] {Language.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("getSyntax")) {
                    return syntax;
                } else if (name.equals("getName") || name.equals("toString")) {
                    return languageName;
                } else if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return defaultValue(method.getReturnType());
            }
        });
    }

    static CodeModel codeModel(final String modelName, final String[] patterns, final Language... languages) {
        return (CodeModel) Proxy.newProxyInstance(CodeModel.class.getClassLoader(), new Class<?>[] {CodeModel.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("getDefaultFilePatterns")) {
                    return patterns;
                } else if (name.equals("getLanguages")) {
                    return Arrays.asList(languages);
                } else if (name.equals("getName") || name.equals("toString")) {
                    return modelName;
                } else if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return defaultValue(method.getReturnType());
            }
        });
    }

    /** A model with no callbacks or contexts, reading files through a BomReaderFactory. */
    static Model model() {
        return new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
    }

    static Map<Integer, String> strings(Object... pairs) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return map;
    }
}
