/*
 * Reflection helpers that turn failed lookups into ReflException, answer Object methods for
 * proxies, and log exceptions with their stack traces.
 */
package com.bradero.ghsdk.reflection;

import android.util.Log;

import com.bradero.ghsdk.Logger;

import java.lang.reflect.Method;

public class Refl {

    private final static String _tag = "refl";

    public static Class<?> getClass(String name) throws ReflException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new ReflException("class not found: " + name);
        }
    }

    /**
     * Matches by name alone among public methods, inherited ones included; with overloads, the
     * first one found wins, and getMethods gives no fixed order.
     */
    public static Method getMethod(Class<?> cls, String name) throws ReflException {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new ReflException("method not found: " + cls.getName() + "." + name);
    }

    /**
     * Proxies send equals, hashCode and toString to their handler, so this gives them identity
     * semantics; any other name throws.
     */
    public static Object invokeObjectMethod(Object proxy, Method method, Object[] args)
        throws ReflException {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        throw new ReflException("unexpected method: " + method.getName());
    }

    public static void LogException(Exception ex) {
        Logger.error(_tag, "LogException: " + Log.getStackTraceString(ex));
    }
}
