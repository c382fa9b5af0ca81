/*
 * Keeps at most one AdMob interstitial loaded for the Unity activity and shows it only past a
 * level gate and a frequency gate. CreateInterstitialAd must run first, because it stores the
 * activity that every load and show uses and starts the pacing clock. LoadAds requests an ad. On
 * success it installs callbacks that clear the held ad and load the next one after a dismissal or
 * a failed show; on failure it retries after an exponential delay. Paid events report revenue and
 * a tagged event to Adjust, using the page name and level that were current when
 * ShowInterstitialAd last ran.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class AdmobInterstitial
{
    private static final String TAG = "ADMOBSDK";
    /**
     * Eagerly created singleton, so every caller shares the one held ad, the counters and the
     * activity.
     */
    private static AdmobInterstitial m_Instance = new AdmobInterstitial();
    public static AdmobInterstitial getInstance() { return m_Instance; }

    private InterstitialAd mInterstitialAd = null;
    /**
     * Counts consecutive load failures and drives the retry delay; a successful load resets it to
     * zero.
     */
    private int retryAttempt;
    private Activity m_Activity = null;

    /**
     * Counts show requests made while an ad was ready; it goes back to zero each time an ad is
     * actually shown.
     */
    int m_nShowCount = 0;
    private String m_PageName = "";
    /**
     * Time in milliseconds of creation or of the last dismissal; the 180-second pacing window is
     * measured from it.
     */
    private long m_lShowTime = 0;

    public void CreateInterstitialAd(UnityPlayerActivity act)
    {
        m_Activity = act;
        m_lShowTime = System.currentTimeMillis();
        LoadAds();
    }

    public void LoadAds(){
        // While an ad is held no new request starts, so the dismiss and fail-to-show callbacks
        // must set mInterstitialAd to null before calling LoadAds.
        if(mInterstitialAd != null)
            return;
        mInterstitialAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                m_Activity, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        retryAttempt = 0;
                        Log.d(TAG, "onAdLoaded");
                        Log.d(TAG, "InterstitialAd adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d(TAG, "The ad was dismissed.");
                                // Restarting the clock at dismissal makes the 180 seconds count
                                // from when the player closed the ad, and Unity is told that one
                                // more interstitial was watched.
                                m_lShowTime = System.currentTimeMillis();
                                UnityPlayer.UnitySendMessage("GameInterface", "ChaPing_Num_Add", "");
                                mInterstitialAd = null;
                                LoadAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d(TAG, "The ad failed to show.");
                                mInterstitialAd = null;
                                LoadAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "The ad was shown.");
                            }
                        });

                        // Revenue is reported twice: as Adjust ad revenue, then as a custom event
                        // carrying ad and game context.
                        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue){
                                Log.d(TAG, "onPaidEvent Interstitial: ValueMicros = " + (adValue.getValueMicros()/1000000.00) + " CurrencyCode = " + adValue.getCurrencyCode());

                                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                                // Converts micros to whole currency units, e.g. 2500 micros
                                // becomes 0.0025.
                                adRevenue.setRevenue(adValue.getValueMicros()/1000000.00, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adRevenue);

                                // Any exception while building or sending the custom event is
                                // printed and goes no further, and the revenue call above has
                                // already run by then.
                                try {
                                    AdjustEvent event = new AdjustEvent("ae0wix");
                                    event.addCallbackParameter("ad_pid", mInterstitialAd.getAdUnitId());
                                    event.addCallbackParameter("ad_adtype", "interstitial");
                                    event.addCallbackParameter("ad_adnet", LongAdSDK.getAdmobNetName(mInterstitialAd.getResponseInfo().getMediationAdapterClassName()));
                                    event.addCallbackParameter("ad_page", m_PageName);
                                    event.addCallbackParameter("ad_event", "1");
                                    // Unix time in whole seconds, cast to int.
                                    event.addCallbackParameter("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
                                    event.addCallbackParameter("level_model", "");
                                    event.addCallbackParameter("level_id", "" + LongAdSDK.CurrentLevel);
                                    Adjust.trackEvent(event);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                        retryAttempt++;
                        // The delay is 2 to the power min(6, retryAttempt) seconds: 2 s after the
                        // first failure, 4 s after the second, and 64 s from the sixth onward.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        // A Handler made with no arguments posts to the looper of the thread
                        // running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadAds();
                            }
                        }, delayMillis);
                    }
                });
    }

    public void ShowInterstitialAd(String strPageName){
        // The page name is stored before the level check, so later paid events carry the latest
        // page even when this call shows nothing.
        m_PageName = strPageName;
        // Below level 15 nothing is shown, no load is started, and the show counter stays as it
        // is.
        if(LongAdSDK.CurrentLevel < 15){
            return;
        }
        if (mInterstitialAd != null) {
            Log.d(TAG, "The interstitial ad show.");
            int nTimeSpan = (int)((System.currentTimeMillis() - m_lShowTime)/1000);
            m_nShowCount++;
            // An ad is shown on every second ready request, or at once if 180 s have passed. For
            // example, one request 60 s after dismissal makes the count 1 and shows nothing; the
            // next makes it 2 and shows.
            if(m_nShowCount >= 2 || nTimeSpan >= 180){
                m_nShowCount = 0;
                mInterstitialAd.show(m_Activity);
            }
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            // With no ad held, a load is started so that a later request can show one.
            mInterstitialAd = null;
            LoadAds();
        }
    }
}
