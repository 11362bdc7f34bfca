/*
 * Launches UnityPlayerActivityWithGHSdk under Robolectric and checks the logs for two things. The
 * consent flow must end in Success, and a result for a game request must reach Unity's activity.
 */
package com.bradero.ghsdk.unity3d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityWithGHSdkTest {

    private static boolean logged(String tag, String message) {
        // True when any entry under the tag has exactly this message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void launchReachesConsentSuccess() {
        Robolectric.buildActivity(UnityPlayerActivityWithGHSdk.class).setup();
        // UserMessagingPlatform here reports success and dismisses the form with no error, so
        // setup alone reaches this line.
        assertTrue(logged("bradero-sdk", "onConsentCompleted: Success"));
    }

    @Test
    public void gameActivityResultReachesUnity() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivityWithGHSdk.class).setup().get();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 7);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // A resultCode of -1 is the value of Activity.RESULT_OK.
        assertTrue(logged("unity-player-activity", "onActivityResult: requestCode 7, resultCode -1"));
    }
}
