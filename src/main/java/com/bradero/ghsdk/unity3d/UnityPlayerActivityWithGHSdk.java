package com.bradero.ghsdk.unity3d;

import android.content.Intent;
import android.os.Bundle;

import com.bradero.ghsdk.BradeRoSdk;
import com.unity3d.player.UnityPlayerActivity;

/**
 * A Game can extend this Activity in order to easily support the BradeRo SDK.
 */
public class UnityPlayerActivityWithGHSdk extends UnityPlayerActivity {

    /**
     * Create and initialize the BradeRo SDK. Override this method in order to
     * initialize some other SDKs after this call.
     *
     * @param savedInstanceState Bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Unity activity finishes its own creation before the SDK is initialized with it.
        super.onCreate(savedInstanceState);
        //
        // The public key in base64 format.
        //
        String LvlKey = "YOUR_BASE64_PUBLIC_KEY";
        // Subclasses that override onCreate should call super first so that this initialization
        // runs before their own SDKs.
        BradeRoSdk.sdkInitialize(this, LvlKey);
    }

    /**
     * Called when an activity returns a result. The SDK gets the result first; if it
     * does not handle it, the result is passed on to the super class.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param data        An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees every result first. When it reports the result as handled, the Unity
        // activity never receives it, so request codes used by the game should not collide with
        // the SDK's.
        if (false == BradeRoSdk.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
