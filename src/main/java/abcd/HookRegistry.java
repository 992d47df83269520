/*
 * Keeps a static registry that links long ids from ClassMeta, MethodMeta and FieldMeta annotations
 * to loaded classes and their members, and switches per-class static flag fields on or off.
 * registerHierarchy walks a class's supertypes and passes each annotated one to registerClass,
 * which files it under its class id and container id. setOnEnter and setOnThrow track the enabled
 * method ids per container and set the TraceFlag or ErrorFlag field of classes already in that
 * container, while registerClass applies the same flags to classes that arrive later, so the two
 * can happen in either order. All state sits in static HashMaps with no locking.
 */
package abcd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HookRegistry {
    /**
     * Method ids enabled for onEnter across all containers, with no record of which container
     * enabled them.
     */
    public static Set<Long> onEnterMethods;
    public static Set<Long> onThrowMethods;
    /**
     * Container id to its enabled onThrow method ids; a key stays only while its set is non-empty,
     * so containsKey means the container has at least one throw hook.
     */
    private static Map<Long, Set<Long>> throwMethodsByContainer;
    /**
     * Same rule as throwMethodsByContainer, for onEnter method ids.
     */
    private static Map<Long, Set<Long>> enterMethodsByContainer;
    /**
     * Container id to the classes registered under it, in registration order.
     */
    private static Map<Long, List<Class>> classesByContainer;
    /**
     * Class id to class; the first class registered under an id keeps it.
     */
    private static Map<Long, Class> classesById;
    /**
     * These caches are keyed by member id alone, so once a member is cached the classId argument
     * of the getters is no longer consulted.
     */
    private static Map<Long, Method> methodCache;
    private static Map<Long, Constructor> constructorCache;
    private static Map<Long, Field> fieldCache;

    static {
        HookRegistry.onEnterMethods = new HashSet<Long>();
        HookRegistry.onThrowMethods = new HashSet<Long>();
        HookRegistry.throwMethodsByContainer = new HashMap<Long, Set<Long>>();
        HookRegistry.enterMethodsByContainer = new HashMap<Long, Set<Long>>();
        HookRegistry.classesByContainer = new HashMap<Long, List<Class>>();
        HookRegistry.classesById = new HashMap<Long, Class>();
        HookRegistry.methodCache = new HashMap<Long, Method>();
        HookRegistry.constructorCache = new HashMap<Long, Constructor>();
        HookRegistry.fieldCache = new HashMap<Long, Field>();
    }

    /**
     * Returns true only for a class that loads by name and carries ClassMeta with user() set;
     * Class.forName initialises the class, and any failure, such as an unknown name, gives false.
     */
    public static boolean isUserClass(final String className) {
        boolean result = false;
        try {
            final ClassMeta classMeta = Class.forName(className).getAnnotation(ClassMeta.class);
            if (classMeta == null) {
                return result;
            }
            final boolean user = classMeta.user();
            if (user) {
                result = true;
            }
        }
        catch (Throwable t) {}
        return result;
    }

    /**
     * Enabling adds the method id to the global and container sets and raises the ErrorFlag on
     * every class of the container. Disabling clears the flags only once the container has no
     * throw methods left: with ids 5 and 7 enabled in container 1, disabling 5 leaves the flags
     * set and disabling 7 clears them.
     */
    public static void setOnThrow(final long containerId, final long methodId, final boolean enabled) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Set onThrow ");
        sb.append(enabled);
        sb.append(": container ");
        sb.append(containerId);
        sb.append(" method ");
        sb.append(methodId);
        Logger.log("Code", sb.toString());
        if (enabled) {
            HookRegistry.onThrowMethods.add(methodId);
            if (!HookRegistry.throwMethodsByContainer.containsKey(containerId)) {
                HookRegistry.throwMethodsByContainer.put(containerId, (Set<Long>)new HashSet());
            }
            HookRegistry.throwMethodsByContainer.get(containerId).add(methodId);
            if (HookRegistry.classesByContainer.containsKey(containerId)) {
                // Iterates over a copy, so the container's list can grow during toggling without
                // breaking this loop.
                final Iterator<Class> iterator = new ArrayList<Class>(HookRegistry.classesByContainer.get(containerId)).iterator();
                while (iterator.hasNext()) {
                    toggleOnThrow(iterator.next(), true);
                }
            }
        }
        else {
            // Removal from the global set goes by method id alone, whatever other container
            // enabled the same id.
            HookRegistry.onThrowMethods.remove(methodId);
            if (HookRegistry.throwMethodsByContainer.containsKey(containerId)) {
                HookRegistry.throwMethodsByContainer.get(containerId).remove(methodId);
                if (HookRegistry.throwMethodsByContainer.get(containerId).size() == 0) {
                    HookRegistry.throwMethodsByContainer.remove(containerId);
                }
            }
            if (!HookRegistry.throwMethodsByContainer.containsKey(containerId) && HookRegistry.classesByContainer.containsKey(containerId)) {
                final Iterator<Class> iterator2 = new ArrayList<Class>(HookRegistry.classesByContainer.get(containerId)).iterator();
                while (iterator2.hasNext()) {
                    toggleOnThrow(iterator2.next(), false);
                }
            }
        }
    }

    /**
     * Checks the cache first; on a miss, scans only the methods declared directly by the class
     * registered under classId for a MethodMeta whose method() equals methodId. Returns null for
     * an unknown class or no match, and misses are not cached, so each retry rescans.
     */
    public static Method getMethod(final long classId, final long methodId) {
        Method method;
        if ((method = HookRegistry.methodCache.get(methodId)) != null) {
            return method;
        }
        final Class clazz = HookRegistry.classesById.get(classId);
        if (clazz != null) {
            final Method[] declaredMethods = clazz.getDeclaredMethods();
            for (int length = declaredMethods.length, i = 0; i < length; ++i) {
                final Method candidate = declaredMethods[i];
                final MethodMeta methodMeta = candidate.getAnnotation(MethodMeta.class);
                if (methodMeta != null && methodMeta.method() == methodId) {
                    HookRegistry.methodCache.put(methodId, candidate);
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Annotated classes render as their ClassMeta clazz() value in double braces, e.g. 42 gives
     * "{{42}}"; other classes give their runtime name.
     */
    public static String describeClass(final Class<?> clazz) {
        final ClassMeta classMeta = clazz.getAnnotation(ClassMeta.class);
        if (classMeta != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("{{");
            sb.append(classMeta.clazz());
            sb.append("}}");
            return sb.toString();
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(clazz.getName());
        return sb2.toString();
    }

    /**
     * Sets the first field of the class annotated TraceFlag to enabled and stops; a class without
     * one is left as is. field.set(null, ...) needs a static field, and any exception is logged
     * rather than thrown, so callers carry on.
     */
    private static void toggleOnEnter(final Class<?> clazz, final boolean enabled) {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("Toggle onEnter ");
            sb.append(enabled);
            sb.append(" ");
            sb.append(clazz);
            Logger.log("Code", sb.toString());
            final Field[] declaredFields = clazz.getDeclaredFields();
            for (int length = declaredFields.length, i = 0; i < length; ++i) {
                final Field field = declaredFields[i];
                if (field.getAnnotation(TraceFlag.class) != null) {
                    field.setAccessible(true);
                    field.set(null, enabled);
                    break;
                }
            }
        }
        catch (Throwable t) {
            Logger.logError("Runtime Error", t);
        }
    }

    /**
     * Recurses into interfaces, then the superclass, before registering the class itself, so
     * supertypes are registered first; an interface reached twice does no harm because
     * registerClass skips known class ids.
     */
    public static void registerHierarchy(final Class<?> clazz) {
        for (final Class<?> iface : clazz.getInterfaces()) {
            registerHierarchy(iface);
        }
        if (clazz.getSuperclass() != null) {
            registerHierarchy(clazz.getSuperclass());
        }
        final ClassMeta classMeta = clazz.getAnnotation(ClassMeta.class);
        if (classMeta != null) {
            registerClass(clazz, classMeta.container(), classMeta.clazz());
        }
    }

    /**
     * Null when nothing is registered under the id.
     */
    public static Class<?> getClassById(final long classId) {
        return HookRegistry.classesById.get(classId);
    }

    /**
     * Follows a chain of references from o until it reaches an instance of clazz. Only fields
     * declared by o's own class are searched, and null comes back when the chain ends or no field
     * fits.
     */
    public static <T> T findInstanceOf(final Object o, final Class<T> clazz) {
        if (o == null) {
            return null;
        }
        if (clazz.isInstance(o)) {
            return (T)o;
        }
        // Follow the annotated reference field, if the object declares one
        try {
            final Field[] declaredFields = o.getClass().getDeclaredFields();
            for (int length = declaredFields.length, i = 0; i < length; ++i) {
                final Field field = declaredFields[i];
                if (field.getAnnotation(ContainerRef.class) != null) {
                    field.setAccessible(true);
                    // Once a ContainerRef field is found its result is returned even when null;
                    // the this$0 and arg$1 fallbacks are then not tried.
                    return findInstanceOf(field.get(o), clazz);
                }
            }
        }
        catch (Exception ex) {}
        // Otherwise fall back to the enclosing instance or the first captured argument
        try {
            // this$0 is the field javac gives an inner class for its enclosing instance.
            final Field declaredField = o.getClass().getDeclaredField("this$0");
            declaredField.setAccessible(true);
            return findInstanceOf(declaredField.get(o), clazz);
        }
        catch (Exception ex2) {
            try {
                final Field declaredField2 = o.getClass().getDeclaredField("arg$1");
                declaredField2.setAccessible(true);
                return findInstanceOf(declaredField2.get(o), clazz);
            }
            catch (Exception ex3) {
                return null;
            }
        }
    }

    /**
     * Same lookup as getMethod over declared constructors, with its own cache, so a constructor
     * and a method can share an id without clashing.
     */
    public static Constructor getConstructor(final long classId, final long methodId) {
        Constructor constructor;
        if ((constructor = HookRegistry.constructorCache.get(methodId)) != null) {
            return constructor;
        }
        final Class clazz = HookRegistry.classesById.get(classId);
        if (clazz != null) {
            final Constructor[] declaredConstructors = clazz.getDeclaredConstructors();
            for (int length = declaredConstructors.length, i = 0; i < length; ++i) {
                final Constructor candidate = declaredConstructors[i];
                final MethodMeta methodMeta = (MethodMeta) candidate.getAnnotation(MethodMeta.class);
                if (methodMeta != null && methodMeta.method() == methodId) {
                    HookRegistry.constructorCache.put(methodId, candidate);
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Has effect only the first time a class id is seen; later calls with that id, even for
     * another class, are ignored. The class is listed before flags are applied, so hooks enabled
     * later also reach it, and hooks already enabled for the container are applied at once.
     */
    public static void registerClass(final Class<?> clazz, final long containerId, final long classId) {
        if (!HookRegistry.classesById.containsKey(classId)) {
            HookRegistry.classesById.put(classId, clazz);
            // Runs once per newly registered class, so a container with three classes gets three
            // calls.
            ActionDispatcher.recordImpression(containerId);
            List<Class> list;
            if ((list = HookRegistry.classesByContainer.get(containerId)) == null) {
                HookRegistry.classesByContainer.put(containerId, list = new ArrayList<Class>());
            }
            list.add(clazz);
            if (HookRegistry.enterMethodsByContainer.containsKey(containerId) || HookRegistry.throwMethodsByContainer.containsKey(containerId)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Load active class ");
                sb.append(clazz);
                sb.append(": container ");
                sb.append(containerId);
                sb.append(" class ");
                sb.append(classId);
                Logger.log("Code", sb.toString());
            }
            if (HookRegistry.enterMethodsByContainer.containsKey(containerId)) {
                toggleOnEnter(clazz, true);
            }
            if (HookRegistry.throwMethodsByContainer.containsKey(containerId)) {
                toggleOnThrow(clazz, true);
            }
        }
    }

    /**
     * Mirror of setOnThrow for onEnter: enabling raises each container class's TraceFlag field,
     * and disabling clears them only after the container's last enter method id is removed.
     */
    public static void setOnEnter(final long containerId, final long methodId, final boolean enabled) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Set onEnter ");
        sb.append(enabled);
        sb.append(": container ");
        sb.append(containerId);
        sb.append(" method ");
        sb.append(methodId);
        Logger.log("Code", sb.toString());
        if (enabled) {
            HookRegistry.onEnterMethods.add(methodId);
            if (!HookRegistry.enterMethodsByContainer.containsKey(containerId)) {
                HookRegistry.enterMethodsByContainer.put(containerId, (Set<Long>)new HashSet());
            }
            HookRegistry.enterMethodsByContainer.get(containerId).add(methodId);
            if (HookRegistry.classesByContainer.containsKey(containerId)) {
                final Iterator<Class> iterator = new ArrayList<Class>(HookRegistry.classesByContainer.get(containerId)).iterator();
                while (iterator.hasNext()) {
                    toggleOnEnter(iterator.next(), true);
                }
            }
        }
        else {
            HookRegistry.onEnterMethods.remove(methodId);
            if (HookRegistry.enterMethodsByContainer.containsKey(containerId)) {
                HookRegistry.enterMethodsByContainer.get(containerId).remove(methodId);
                if (HookRegistry.enterMethodsByContainer.get(containerId).size() == 0) {
                    HookRegistry.enterMethodsByContainer.remove(containerId);
                }
            }
            if (!HookRegistry.enterMethodsByContainer.containsKey(containerId) && HookRegistry.classesByContainer.containsKey(containerId)) {
                final Iterator<Class> iterator2 = new ArrayList<Class>(HookRegistry.classesByContainer.get(containerId)).iterator();
                while (iterator2.hasNext()) {
                    toggleOnEnter(iterator2.next(), false);
                }
            }
        }
    }

    /**
     * Same cached, annotation-based lookup as getMethod, matching FieldMeta.field() against
     * fieldId over declared fields.
     */
    public static Field getField(final long classId, final long fieldId) {
        Field field;
        if ((field = HookRegistry.fieldCache.get(fieldId)) != null) {
            return field;
        }
        final Class clazz = HookRegistry.classesById.get(classId);
        if (clazz != null) {
            final Field[] declaredFields = clazz.getDeclaredFields();
            for (int length = declaredFields.length, i = 0; i < length; ++i) {
                final Field candidate = declaredFields[i];
                final FieldMeta fieldMeta = candidate.getAnnotation(FieldMeta.class);
                if (fieldMeta != null && fieldMeta.field() == fieldId) {
                    HookRegistry.fieldCache.put(fieldId, candidate);
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Null when the class id is unknown, otherwise whatever findInstanceOf finds for that class.
     */
    public static Object findInstanceById(final Object o, final long classId) {
        final Class clazz = HookRegistry.classesById.get(classId);
        if (clazz != null) {
            return findInstanceOf(o, clazz);
        }
        return null;
    }

    /**
     * Counterpart of toggleOnEnter for the first ErrorFlag field; failures are logged, not thrown.
     */
    private static void toggleOnThrow(final Class<?> clazz, final boolean enabled) {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("Toggle onThrow ");
            sb.append(enabled);
            sb.append(" ");
            sb.append(clazz);
            Logger.log("Code", sb.toString());
            final Field[] declaredFields = clazz.getDeclaredFields();
            for (int length = declaredFields.length, i = 0; i < length; ++i) {
                final Field field = declaredFields[i];
                if (field.getAnnotation(ErrorFlag.class) != null) {
                    field.setAccessible(true);
                    field.set(null, enabled);
                    break;
                }
            }
        }
        catch (Throwable t) {
            Logger.logError("Runtime Error", t);
        }
    }
}
