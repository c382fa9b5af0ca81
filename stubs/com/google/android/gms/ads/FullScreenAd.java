// Stand-in for AdMob's full-screen ads: no ad server is asked and nothing is earned. A load answers later
// on the main looper with an ad for the unit id, or fails when the device has no active network. A show
// runs the ad's callbacks in order: shown, one paid event of 0 micros in USD, the reward, dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT> void load(Context context, String adUnitId, AdLoadCallback<AdT> callback,
                                     Function<String, AdT> newAd) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) callback.onAdLoaded(newAd.apply(adUnitId));
            else callback.onAdFailedToLoad(new LoadAdError("No active network"));
        });
    }

    protected void present(Runnable reward) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
        reward.run();
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(FullScreenAd.class.getName()); }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }
}
