// Stand-in for Flurry analytics: sessions and events are written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "session started " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "session ended");
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", "event " + eventId + " " + parameters);
    }
}
