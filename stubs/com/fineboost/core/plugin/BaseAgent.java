// Stand-in for the FineBoost publishing agent: no online parameters are served here and the device is
// not in the EU, so no privacy policy is due.
package com.fineboost.core.plugin;

import android.app.Activity;
import android.util.Log;

public class BaseAgent {
    private static final String TAG = "BaseAgent";
    private static boolean autoShowPolicy = true;

    public static void autoShowPolicy(boolean autoShow) {
        autoShowPolicy = autoShow;
    }

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        Log.i(TAG, "created, privacy policy shown by itself: " + (autoShowPolicy && isEu() == 1));
        callback.onCall();
    }

    public static void onResume(Activity activity) {
    }

    public static int isEu() { return 0; }

    public static String getOnlineParameters(String key) { return ""; }
}
