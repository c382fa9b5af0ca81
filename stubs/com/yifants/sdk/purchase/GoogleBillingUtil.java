// Stand-in for the publisher's Google Play billing helper. No store is reached here: setup succeeds with
// the SKUs it is given, and every purchase answers unpaid (failed, never completed).
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.List;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();

    private String[] inAppSKUS = {};
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public static GoogleBillingUtil getInstance() { return instance; }

    public GoogleBillingUtil setDebugAble(boolean debugAble) { return this; }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) { return this; }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) { return this; }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) { return this; }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) { return this; }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) { return this; }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) { return this; }

    /**
     * Setup reports success at once and never connects to Google Play billing, so onSetupFail and
     * onSetupError are never called in this stub.
     */
    public GoogleBillingUtil build(Activity activity) {
        Log.i(TAG, "setup with " + inAppSKUS.length + " in-app SKUs");
        onStartSetupFinishedListener.onSetupSuccess();
        return this;
    }

    /**
     * No Google Play purchase flow is launched here: an unknown SKU gets onPurchaseError, and a
     * known one always gets onPurchaseFailed with BILLING_UNAVAILABLE.
     */
    public void purchaseInApp(Activity activity, String sku) {
        if (!Arrays.asList(inAppSKUS).contains(sku)) {
            onPurchaseFinishedListener.onPurchaseError("unknown SKU " + sku);
            return;
        }
        Log.i(TAG, "purchase " + sku + ": unpaid");
        onPurchaseFinishedListener.onPurchaseFailed(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String inappOrSubs, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode, String debugMessage, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int resultCode, Purchase purchase);

        void onPurchaseFailed(int responseCode);

        void onPurchaseCanceled();

        void onPurchaseError(String err);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String orderID);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int queryCount, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int responseCode, String debugInfo);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String inappOrSubs, int responseCode, List<Purchase> purchaseHistoryRecordList);
    }
}
