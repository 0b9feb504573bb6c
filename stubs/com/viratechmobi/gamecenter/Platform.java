// Stand-in for the cross-promotion service: its handler logs the feature views it is asked for.
package com.viratechmobi.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Platform {
    private static Activity activity;

    public static void onCreate(Activity hostActivity, boolean logEnable, boolean debugEnable) {
        activity = hostActivity;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** what 5 shows a feature view in the Rect of obj; what 6 hides it. */
    public static Handler getHandler(Context context) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 5) {
                    Log.i("Platform", "feature view shown " + msg.arg1 + " " + msg.arg2 + " " + msg.obj);
                } else if (msg.what == 6) {
                    Log.i("Platform", "feature view hidden");
                }
            }
        };
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
        activity = null;
    }
}
