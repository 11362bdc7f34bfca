/*
 * Runs the SDK end to end under Robolectric as a demo and prints what happens. It launches the
 * Unity activity subclass, hands it a result for a game request, and walks it through the rest of
 * its lifecycle. It then feeds one finished successful task and one failed task to a proxied
 * OnCompleteListener that prints each outcome.
 */
package com.bradero.ghsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradero.ghsdk.reflection.tasks.OnCompleteListenerImpl;
import com.bradero.ghsdk.unity3d.UnityPlayerActivityWithGHSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

/**
 * The start, run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private final static int _gameRequestCode = 1001;

    @Test
    @SuppressWarnings("unchecked")
    public void run() {
        // Sends android.util.Log output to standard output; this is set before the activity is
        // built, so its launch logs show.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivityWithGHSdk> controller =
            Robolectric.buildActivity(UnityPlayerActivityWithGHSdk.class).setup();
        Activity activity = controller.get();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, _gameRequestCode);
        // Delivers the result at once to the activity's onActivityResult, using request code 1001
        // from the startActivityForResult call.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();

        OnCompleteListener<Object> listener = (OnCompleteListener<Object>) Proxy.newProxyInstance(
            OnCompleteListener.class.getClassLoader(),
            new Class<?>[] {OnCompleteListener.class},
            new OnCompleteListenerImpl((success, result, exception) -> System.out.println(
                "onComplete: success " + success + ", result " + result + ", exception " + exception))
        );
        // Task here calls a listener as soon as it is added, so each line prints during
        // addOnCompleteListener.
        Tasks.forResult((Object) "a result").addOnCompleteListener(listener);
        Tasks.forException(new Exception("a failure")).addOnCompleteListener(listener);
    }
}
