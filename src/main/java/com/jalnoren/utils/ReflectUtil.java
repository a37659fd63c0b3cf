package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * Calls methods by name, for plugins and SDKs that the build may not hold (the legacy plugins of
 * BBPluginManager, the MSA SDK). The method is chosen by name and by arguments that fit its
 * parameter types (primitives take their boxed values); failures are thrown to the caller.
 */
public class ReflectUtil {

    public static Object invokeMethod(Object obj, String methodName, Object[] args) throws Exception {
        Method method = findMethod(obj.getClass(), methodName, args == null ? new Object[0] : args);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class[] parameterTypes)
            throws Exception {
        Method method = Class.forName(className).getMethod(methodName, parameterTypes);
        return method.invoke(null, args);
    }

    /**
     * A plugin facade's call: null when there is no plugin (the build lacks it) or the call fails.
     */
    public static Object invokeQuietly(Object obj, String methodName, Object... args) {
        if (obj == null) {
            return null;
        }
        try {
            return invokeMethod(obj, methodName, args);
        } catch (Exception e) {
            BBLogUtil.e("ReflectUtil", obj.getClass().getName() + "." + methodName + " failed: " + e);
            return null;
        }
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                return method;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
