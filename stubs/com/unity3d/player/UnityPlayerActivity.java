// Stand-in for Unity's own activity, which the Unity engine supplies in a game's build. It only logs
// the calls that reach it, so that the hand-over to Unity can be seen.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    private final static String _tag = "unity-player-activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(_tag, "onCreate: called");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(_tag, "onActivityResult: requestCode " + requestCode + ", resultCode " + resultCode);
    }
}
