/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on this activity's window. Both methods post to
 * UnityPlayer.currentActivity's UI thread, where window flags must be changed, so they can be
 * called from any thread. Failures are printed and do not propagate.
 */
package com.dr.game.car.crazy.racing;

import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Multiplayer Unity activity that permit keeping the screen on while in multiplayer
 */
public class MultiPlayerActivity extends UnityPlayerActivity {
    void keepScreenOn() {
        // The Runnable calls this activity's own getWindow, even though it is posted through
        // currentActivity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    void stopKeepingScreenOn() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
