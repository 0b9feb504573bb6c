/*
 * Shows toasts on Unity's current activity from any thread and drops any that arrive within 2000
 * ms of the last one shown.
 */
package com.dr.game.car.crazy.racing;

import android.app.Activity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class ToastUtils {
    /**
     * Starts at 0, so the first toast always passes the check.
     */
    private static long lastToastTime;

    public static void showText(final String text, final int length) {
        final Activity context = UnityPlayer.currentActivity;
        context.runOnUiThread(
                new Runnable() {
                    public void run() {

                        // The check and the update both run on the UI thread, so they cannot
                        // interleave. Example: calls at 0, 1500 and 2500 ms show toasts at 0 and
                        // 2500.
                        if (System.currentTimeMillis() - lastToastTime > 2000) {
                            Toast.makeText(context, text, length).show();
                            lastToastTime = System.currentTimeMillis();

                        }
                    }
                });
    }

}
