// Stand-in for the Unity engine's activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a UnityPlayer as its content and becomes UnityPlayer.currentActivity.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        UnityPlayer.currentActivity = this;
    }
}
