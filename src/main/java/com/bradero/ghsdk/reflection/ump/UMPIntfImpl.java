/*
 * Translates UMP consent callbacks, received through a reflective proxy, into a single ResultCode
 * for a wrapped IOnCompleteListener. invoke dispatches by method name to one of three handlers and
 * sends any other method to Refl.invokeObjectMethod. A consent-info update success reports
 * Success, and an update failure reports its error's mapped code. A form dismissal reports Success
 * without an error or the error's mapped code with one. Argument checks throw ReflException, and
 * any exception inside a handler is reported as Unknown. The nested FormError copies the code and
 * message out of the UMP error object by reflection.
 */
package com.bradero.ghsdk.reflection.ump;

import com.bradero.ghsdk.Logger;
import com.bradero.ghsdk.Types.ResultCode;
import com.bradero.ghsdk.reflection.Refl;
import com.bradero.ghsdk.reflection.ReflException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Implements the `UserMessagingPlatform` callback interfaces dynamically as class implementations
 * with the same interfaces as the ones in the SDK, using reflection.
 */
public class UMPIntfImpl
    implements InvocationHandler {

    private final static String _tag = "ump-intf-impl";

    /**
     * One listener serves all three callbacks, so a reported code does not reveal which callback
     * produced it.
     */
    private final IOnCompleteListener _onCompleteListener;

    public UMPIntfImpl(IOnCompleteListener onCompleteListener) {
        _onCompleteListener = onCompleteListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        String name = method.getName();
        Logger.debug(_tag, "invoke: dispatching " + name);

        switch (name) {
            case "onConsentInfoUpdateSuccess":
                return invokeOnConsentInfoUpdateSuccess(args);
            case "onConsentInfoUpdateFailure":
                return invokeOnConsentInfoUpdateFailure(args);
            case "onConsentFormDismissed":
                return invokeOnConsentFormDismissed(args);
        }

        return Refl.invokeObjectMethod(proxy, method, args);
    }

    private Object invokeOnConsentInfoUpdateSuccess(Object[] args) {
        Logger.debug(_tag, "invokeOnConsentInfoUpdateSuccess: called");
        try {
            // Java proxies pass a null array for methods without parameters, so any non-null array
            // means the success callback was called with an unexpected signature.
            if (args != null) {
                Logger.error(_tag, "invokeOnConsentInfoUpdateSuccess: " + "unexpected arguments");
                throw new ReflException("unexpected arguments");
            }

            safelyInvokeOnCompleteListener(ResultCode.Success);
        } catch (Exception ex) {
            Logger.error(_tag, "invokeOnConsentInfoUpdateSuccess: exception caught");
            Refl.LogException(ex);
            // Every path reports exactly one result; a failure before the report becomes Unknown.
            safelyInvokeOnCompleteListener(ResultCode.Unknown);
        }

        return null;
    }

    private Object invokeOnConsentInfoUpdateFailure(Object[] args) {
        Logger.debug(_tag, "invokeOnConsentInfoUpdateFailure: called");
        try {
            Class<?> formErrorClass = Refl.getClass("com.google.android.ump.FormError");
            // Exactly one non-null FormError is required here, unlike the dismissal handler, which
            // also accepts null.
            if (args == null || args.length != 1 || !formErrorClass.isInstance(args[0])) {
                Logger.error(_tag, "invokeOnConsentInfoUpdateFailure: " + "unexpected arguments");
                throw new ReflException("unexpected arguments");
            }

            FormError formError = new FormError(args[0]);
            Logger.error(_tag, "invokeOnConsentInfoUpdateFailure: " + formError);
            // The numeric error code picks the ResultCode; for example, code 2 reports
            // NetworkError and code 3 reports ConsentDialogError.
            safelyInvokeOnCompleteListener(formError.toResultCode());
        } catch (Exception ex) {
            Logger.error(_tag, "invokeOnConsentInfoUpdateFailure: exception caught");
            Refl.LogException(ex);
            safelyInvokeOnCompleteListener(ResultCode.Unknown);
        }

        return null;
    }

    private Object invokeOnConsentFormDismissed(Object[] args) {
        Logger.debug(_tag, "invokeOnConsentFormDismissed: called");
        try {
            Class<?> formErrorClass = Refl.getClass("com.google.android.ump.FormError");
            // Because && binds tighter than ||, a null argument passes this check and only a
            // non-null, non-FormError value is rejected.
            if (
                args == null ||
                args.length != 1 ||
                args[0] != null && !formErrorClass.isInstance(args[0])
            ) {
                Logger.error(_tag, "invokeOnConsentFormDismissed: " + "unexpected arguments");
                throw new ReflException("unexpected arguments");
            }

            if (args[0] != null) {
                FormError formError = new FormError(args[0]);
                Logger.error(_tag, "invokeOnConsentFormDismissed: " + formError);
                safelyInvokeOnCompleteListener(formError.toResultCode());
            } else {
                // A null error means the form was dismissed without a failure.
                safelyInvokeOnCompleteListener(ResultCode.Success);
            }
        } catch (Exception ex) {
            Logger.error(_tag, "invokeOnConsentFormDismissed: exception caught");
            Refl.LogException(ex);
            // A ReflException from the checks above or a reflection failure inside FormError ends
            // up here as Unknown.
            safelyInvokeOnCompleteListener(ResultCode.Unknown);
        }

        return null;
    }

    /**
     * Exceptions thrown by the listener are logged and swallowed so they never escape through the
     * proxy into the UMP callback.
     */
    private void safelyInvokeOnCompleteListener(ResultCode resultCode) {
        try {
            _onCompleteListener.onCompleted(resultCode);
        } catch (Exception ex) {
            Logger.error(_tag, "safelyInvokeOnCompleteListener: exception caught");
            Refl.LogException(ex);
        }
    }

    /**
     * Callback that receives one ResultCode per handled UMP callback.
     */
    public interface IOnCompleteListener {
        void onCompleted(ResultCode resultCode);
    }

    /**
     * Holds a copy of the error code and message, read once at construction so that toString and
     * toResultCode need no further reflection.
     */
    private static class FormError {

        private final int _code;
        private final String _message;

        FormError(Object formError)
            throws
            ReflException,
            InvocationTargetException,
            IllegalAccessException {
            Class<?> formErrorClass = Refl.getClass("com.google.android.ump.FormError");
            // The cast unboxes the returned Integer, so a null result throws NullPointerException,
            // which the calling handler reports as Unknown.
            _code = (int) Refl.getMethod(formErrorClass, "getErrorCode").invoke(formError);
            _message = (String) Refl.getMethod(formErrorClass, "getMessage").invoke(formError);
        }

        @Override
        public String toString() {
            // For example, code 3 with message x gives code: '3', message: 'x'.
            return ("code: '" + _code + "', message: '" + _message + "'");
        }

        public ResultCode toResultCode() {
            // Only code 2 has its own mapping; every other value, such as 0 or 3, falls through to
            // ConsentDialogError.
            switch (_code) {
                case 2:
                    return ResultCode.NetworkError;
            }
            return ResultCode.ConsentDialogError;
        }
    }
}
