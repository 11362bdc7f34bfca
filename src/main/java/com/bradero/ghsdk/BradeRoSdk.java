/*
 * Runs the User Messaging Platform consent flow through reflection alone, naming its classes by
 * string. sdkInitialize requests a consent information update and passes one dynamic proxy as both
 * the success and the failure listener. That proxy's UMPIntfImpl handler turns either callback
 * into a ResultCode for onConsentInfoUpdated. Only Success goes on to load and show the consent
 * form, with a second proxy reporting to onConsentCompleted, which just logs. Reflection errors
 * are logged and swallowed, so the flow stops without a completion call.
 */
package com.bradero.ghsdk;

import android.app.Activity;
import android.content.Intent;

import com.bradero.ghsdk.Types.ResultCode;
import com.bradero.ghsdk.reflection.Refl;
import com.bradero.ghsdk.reflection.ump.UMPIntfImpl;

import java.lang.reflect.Proxy;

public class BradeRoSdk {

    private final static String _tag = "bradero-sdk";

    /**
     * Class names are joined to this prefix; nested types use the '$' binary name that
     * Class.forName needs, as in ConsentRequestParameters$Builder.
     */
    private final static String _ump = "com.google.android.ump.";

    public static void sdkInitialize(Activity activity, String lvlKey) {
        Logger.debug(_tag, "sdkInitialize: called");
        try {
            Object consentInformation = Refl.getMethod(
                Refl.getClass(_ump + "UserMessagingPlatform"), "getConsentInformation"
            ).invoke(null, activity);
            Class<?> builderClass = Refl.getClass(_ump + "ConsentRequestParameters$Builder");
            Object parameters =
                Refl.getMethod(builderClass, "build").invoke(builderClass.getConstructor().newInstance());
            // This proxy implements both listener interfaces, so the same object fills both
            // listener arguments of requestConsentInfoUpdate.
            Object listener = newProxy(
                resultCode -> onConsentInfoUpdated(activity, resultCode),
                "ConsentInformation$OnConsentInfoUpdateSuccessListener",
                "ConsentInformation$OnConsentInfoUpdateFailureListener"
            );
            Refl.getMethod(Refl.getClass(_ump + "ConsentInformation"), "requestConsentInfoUpdate")
                .invoke(consentInformation, activity, parameters, listener, listener);
        } catch (Exception ex) {
            Logger.error(_tag, "sdkInitialize: exception caught");
            Refl.LogException(ex);
        }
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(_tag, "onActivityResult: requestCode " + requestCode + ", not handled");
        return false;
    }

    private static void onConsentInfoUpdated(Activity activity, ResultCode resultCode) {
        Logger.debug(_tag, "onConsentInfoUpdated: " + resultCode);
        // A failed update skips the form and ends the flow with that code.
        if (resultCode != ResultCode.Success) {
            onConsentCompleted(resultCode);
            return;
        }
        try {
            Object listener =
                newProxy(BradeRoSdk::onConsentCompleted, "ConsentForm$OnConsentFormDismissedListener");
            Refl.getMethod(Refl.getClass(_ump + "UserMessagingPlatform"), "loadAndShowConsentFormIfRequired")
                .invoke(null, activity, listener);
        } catch (Exception ex) {
            Logger.error(_tag, "onConsentInfoUpdated: exception caught");
            Refl.LogException(ex);
        }
    }

    private static void onConsentCompleted(ResultCode resultCode) {
        Logger.debug(_tag, "onConsentCompleted: " + resultCode);
    }

    /**
     * Resolves each name under the UMP package and throws ReflException if one is missing; Proxy
     * requires every interface to be visible from this class's loader.
     */
    private static Object newProxy(UMPIntfImpl.IOnCompleteListener listener, String... interfaceNames)
        throws Exception {
        Class<?>[] interfaces = new Class<?>[interfaceNames.length];
        for (int i = 0; i < interfaceNames.length; i++) {
            interfaces[i] = Refl.getClass(_ump + interfaceNames[i]);
        }
        return Proxy.newProxyInstance(BradeRoSdk.class.getClassLoader(), interfaces, new UMPIntfImpl(listener));
    }
}
