/*
 * Bridges a Tasks completion callback, received through a reflective proxy, to the SDK's own
 * IOnCompleteListener. A proxy using this handler routes each interface call through invoke, which
 * sends onComplete to invokeOnComplete and hands every other method to Refl.invokeObjectMethod.
 * invokeOnComplete checks the single Task argument and reads isSuccessful by reflection. It then
 * reads getResult or getException and reports one outcome to the wrapped listener. Exceptions
 * raised while reading the task become a failed report carrying that exception, and exceptions
 * from the listener are logged and dropped.
 */
package com.bradero.ghsdk.reflection.tasks;

import com.bradero.ghsdk.Logger;
import com.bradero.ghsdk.reflection.Refl;
import com.bradero.ghsdk.reflection.ReflException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Implements `com.google.android.gms.tasks.OnCompleteListener` dynamically as a class implementation
 * with the same interface as the one in the SDK, using reflection.
 */
public class OnCompleteListenerImpl
    implements InvocationHandler {

    private final static String _tag = "on-complete-listener-impl";

    /**
     * Wrapped listener that receives the outcome of each onComplete dispatch; it is set once and
     * never replaced.
     */
    private final IOnCompleteListener _onCompleteListener;

    public OnCompleteListenerImpl(IOnCompleteListener onCompleteListener) {
        _onCompleteListener = onCompleteListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        String name = method.getName();
        Logger.debug(_tag, "invoke: dispatching " + name);

        // Only onComplete is intercepted, matched by name alone; anything else is passed to
        // Refl.invokeObjectMethod.
        switch (name) {
            case "onComplete":
                return invokeOnComplete(args);
        }

        return Refl.invokeObjectMethod(proxy, method, args);
    }

    private Object invokeOnComplete(Object[] args) {
        Logger.debug(_tag, "invokeOnComplete: called");
        try {
            Class<?> taskClass = Refl.getClass("com.google.android.gms.tasks.Task");
            // A null array, a wrong argument count or a non-Task argument throws ReflException,
            // which the catch below turns into a failed report carrying that exception.
            if (args == null || args.length != 1 || !taskClass.isInstance(args[0])) {
                Logger.error(_tag, "invokeOnComplete: " + "unexpected arguments");
                throw new ReflException("unexpected arguments");
            }

            Object task = args[0];
            Object isSuccessful =
                Refl.getMethod(taskClass, "isSuccessful").invoke(task);
            // Reflective invoke boxes the boolean; rejecting null here keeps the unboxing cast
            // below from throwing a NullPointerException.
            if (!(isSuccessful instanceof Boolean)) {
                Logger.error(
                    _tag,
                    "invokeOnComplete: " +
                    "task.isSuccessful() returned null or a non-Boolean instance"
                );
                throw new ReflException(
                    "task.isSuccessful() returned null or a non-Boolean instance"
                );
            }

            if ((Boolean) isSuccessful) {
                Object result = Refl.getMethod(taskClass, "getResult").invoke(task);
                safelyInvokeOnCompleteListener(true, result, null);
            } else {
                // A non-Exception value from getException would throw ClassCastException here,
                // which the catch below reports instead.
                safelyInvokeOnCompleteListener(
                    false,
                    null,
                    (Exception) Refl.getMethod(taskClass, "getException").invoke(task)
                );
            }
        } catch (Exception ex) {
            Logger.error(_tag, "invokeOnComplete: exception caught");
            Refl.LogException(ex);
            // The caught exception itself becomes the reported failure, so the listener still
            // hears one outcome when reflection fails.
            safelyInvokeOnCompleteListener(false, null, ex);
        }

        return null;
    }

    private <T> void safelyInvokeOnCompleteListener(boolean success, T result, Exception exception) {
        try {
            _onCompleteListener.onComplete(success, result, exception);
        } catch (Exception ex) {
            Logger.error(_tag, "safelyInvokeOnCompleteListener: exception caught");
            Refl.LogException(ex);
        }
    }
}
