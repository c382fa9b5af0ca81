// Stand-in for the publisher's purchase verification server: nothing is sent anywhere. It accepts a
// purchase answered with an OK response code and in the PURCHASED state, and refuses any other.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final String TAG = "VerifyPurchaseUtil";
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();

    private OnVerifyPurchaseListener onVerifyPurchaseListener;

    public static VerifyPurchaseUtil getInstance() { return instance; }

    /**
     * The time limit is ignored, since nothing here waits on a network.
     */
    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) { return this; }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        onVerifyPurchaseListener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) { return this; }

    public void verifyPurchase(int responseCode, Purchase purchase, String info) {
        Log.i(TAG, "verify " + purchase.getSkus() + " with info " + info);
        GooglePurchase googlePurchase = new GooglePurchase();
        if (responseCode == BillingClient.BillingResponseCode.OK
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            onVerifyPurchaseListener.onVerifyFinish(googlePurchase);
        } else {
            onVerifyPurchaseListener.onVerifyError(responseCode, googlePurchase);
        }
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }
}
