package abcd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionHelper {

    private static Class<?> classForDescriptor(String descriptor) throws ClassNotFoundException {
        // Class.forName takes array names in descriptor form once '/' becomes '.', e.g.
        // "[Ljava.lang.String;" or "[I".
        if (descriptor.startsWith("[")) {
            String className = descriptor.replace('/', '.');
            return Class.forName(className);
        }

        switch (descriptor) {
            case "D" -> {
                return double.class;
            }
            case "J" -> {
                return long.class;
            }
            case "V" -> {
                return void.class;
            }
            case "I" -> {
                return int.class;
            }
            case "B" -> {
                return byte.class;
            }
            case "C" -> {
                return char.class;
            }
            case "F" -> {
                return float.class;
            }
            case "S" -> {
                return short.class;
            }
            case "Z" -> {
                return boolean.class;
            }
        }

        // "Ljava/lang/String;" loses its 'L' and ';' to give "java.lang.String".
        if (descriptor.startsWith("L")) {
            String className = descriptor.substring(1, descriptor.length() - 1);
            className = className.replace('/', '.');
            return Class.forName(className);
        }

        throw new ClassNotFoundException();
    }

    public static Field findField(String descriptor) throws NoSuchFieldException {
        String[] parts = descriptor.split(" ");
        Class<?> clazz = ReflectionHelper.classForName(parts[0]);
        return clazz.getDeclaredField(parts[1]);
    }

    public static Method findMethod(String descriptor) throws ClassNotFoundException, NoSuchMethodException {
        // Expects "owner name descriptor" separated by single spaces.
        String[] parts = descriptor.split(" ");

        Class<?> clazz = ReflectionHelper.classForName(parts[0]);
        Class<?>[] parameterTypes = resolveParameterTypes(parts[2]);
        return clazz.getDeclaredMethod(parts[1], parameterTypes);
    }

    // Splits the parameter part of a method descriptor, e.g. "(I[Ljava/lang/String;)V",
    // into single type descriptors; unknown characters are kept as a prefix of the next one.
    private static List<String> splitParameterDescriptors(String rawParameterDescriptors) {
        List<String> paramList = new ArrayList<>();
        // Index 0 is assumed to be '(' and is skipped.
        int start = 1;
        int pos = 1;

        while (true) {
            if (pos >= rawParameterDescriptors.length())
                break;
            char c = rawParameterDescriptors.charAt(pos);

            // The return type after ')' is never read; "()V" yields an empty list.
            if (c == ')') {
                break;
            }

            // start stays put here, so the '[' prefixes remain part of the element.
            while (c == '[') {
                pos++;
                c = rawParameterDescriptors.charAt(pos);
            }

            switch (c) {
                case 'B':
                case 'C':
                case 'D':
                case 'F':
                case 'S':
                case 'V':
                case 'Z':
                case 'I':
                case 'J':
                    pos++;
                    paramList.add(rawParameterDescriptors.substring(start, pos));
                    start = pos;
                    break;
                case 'L':
                    while (c != ';') {
                        pos++;
                        c = rawParameterDescriptors.charAt(pos);
                    }
                    pos++;
                    paramList.add(rawParameterDescriptors.substring(start, pos));
                    start = pos;
                    break;
                default:
                    pos++;
                    break;
            }
        }

        return paramList;
    }

    public static Class<?> classForName(String className) {
        try {
            String normalizedName = className.replace('/', '.');
            return Class.forName(normalizedName);
        } catch (Throwable thrown) {
            // ClassNotFoundException and linkage errors therefore reach callers unchecked, even
            // through findField, which does not declare them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so it never fails at runtime, and T is inferred as RuntimeException,
        // which lets checked exceptions escape without being declared.
        throw (T) thrown;
    }

    public static Constructor findConstructor(String descriptor) throws ClassNotFoundException, NoSuchMethodException {
        // parts[1], the member name, is never used; only the owner and the parameter descriptor
        // decide the match.
        String[] parts = descriptor.split(" ");

        Class<?> clazz = ReflectionHelper.classForName(parts[0]);
        Class<?>[] parameterTypes = resolveParameterTypes(parts[2]);
        return clazz.getDeclaredConstructor(parameterTypes);
    }

    /**
     * Example: "(I[Ljava/lang/String;)V" gives {int.class, String[].class}.
     */
    private static Class<?>[] resolveParameterTypes(String rawParameterDescriptors) throws ClassNotFoundException {
        List<String> paramList = splitParameterDescriptors(rawParameterDescriptors);
        var parameterTypes = new Class<?>[paramList.size()];
        for (int i = 0; i < paramList.size(); i++) {
            String descriptor = paramList.get(i);
            parameterTypes[i] = classForDescriptor(descriptor);
        }
        return parameterTypes;
    }
}
