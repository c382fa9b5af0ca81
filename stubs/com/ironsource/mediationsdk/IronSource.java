// Stand-in for the IronSource ad mediation SDK: no ads are mediated here, so pause and resume have nothing to do.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
