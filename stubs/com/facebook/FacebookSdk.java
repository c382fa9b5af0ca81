// Stand-in for the Facebook SDK's entry point: no Facebook server is reached here, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
