/*
 * Keeps at most one AdMob rewarded video loaded for the Unity activity and tells the Unity
 * GameInterface object whether each viewing earned its reward. CreateRewardedAd stores the
 * activity and starts the first load; HasVideo lets callers check readiness before calling
 * ShowVideo. When an ad loads, callbacks are installed that report the outcome on dismissal, clear
 * the held ad and load the next one. Failed loads retry after an exponential delay. Paid events
 * send revenue and a tagged event to Adjust, using the page from the latest ShowVideo call.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class AdmobVideo {
    private static final String TAG = "ADMOBVIDEOSDK";

    /**
     * Eagerly created singleton, so the loaded ad, the reward flag and the page name are shared by
     * every caller.
     */
    private static AdmobVideo m_Instance = new AdmobVideo();
    public static AdmobVideo getInstance() { return m_Instance; }

    private RewardedAd rewardedAd = null;
    private int retryAttempt = 0;
    /**
     * Set only by the reward listener during a show and cleared just before each show; the dismiss
     * callback reads it to decide the result sent to Unity.
     */
    private boolean bPlayOver = false;
    private Activity m_Activity = null;
    private String m_PageName = "";

    public void CreateRewardedAd(UnityPlayerActivity act){
        m_Activity = act;
        LoadAds();
    }

    /**
     * True only while a loaded ad is held; the field is cleared after every dismissal or failed
     * show.
     */
    public boolean HasVideo(){
        if(rewardedAd != null)
            return true;
        return false;
    }

    public void LoadAds(){
        // While an ad is held no new request starts, so callers must set rewardedAd to null first,
        // as both callbacks below do.
        if(rewardedAd != null){
            return;
        }

        rewardedAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                m_Activity, "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        retryAttempt = 0;
                        Log.d(TAG, "onAdLoaded");
                        Log.d(TAG, "video adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());


                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal without an earned reward sends "false"; with a reward
                                // it sends "true" and also asks Unity to add one to its video
                                // count.
                                if(bPlayOver){
                                    UnityPlayer.UnitySendMessage("GameInterface", "PlayVideoComplete", "true");
                                    UnityPlayer.UnitySendMessage("GameInterface", "ShowVideo_Num_Add", "");
                                }else{
                                    UnityPlayer.UnitySendMessage("GameInterface", "PlayVideoComplete", "false");
                                }
                                // Called when ad is dismissed.
                                rewardedAd = null;
                                Log.d(TAG, "onAdDismissedFullScreenContent");
                                LoadAds();
                            }

                            // A failed show sends nothing to Unity; it only drops the ad and
                            // starts a new load.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                rewardedAd = null;
                                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                                LoadAds();
                            }
                        });

                        // Revenue goes to Adjust as ad revenue and again as a custom event with
                        // ad, page and level context.
                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue){
                                Log.d(TAG, "onPaidEvent Video: ValueMicros = " + (adValue.getValueMicros()/1000000.00) + " CurrencyCode = " + adValue.getCurrencyCode());

                                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                                // Divides micros by one million, e.g. 1500000 micros becomes 1.5
                                // in the given currency.
                                adRevenue.setRevenue(adValue.getValueMicros()/1000000.00, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adRevenue);

                                // An exception while building or sending the custom event is
                                // printed and goes no further; the revenue call has already been
                                // made.
                                try {
                                    AdjustEvent event = new AdjustEvent("ae0wix");
                                    event.addCallbackParameter("ad_pid", rewardedAd.getAdUnitId());
                                    event.addCallbackParameter("ad_adtype", "video");
                                    event.addCallbackParameter("ad_adnet", LongAdSDK.getAdmobNetName(rewardedAd.getResponseInfo().getMediationAdapterClassName()));
                                    event.addCallbackParameter("ad_page", m_PageName);
                                    event.addCallbackParameter("ad_event", "1");
                                    // Unix time in seconds, truncated to int.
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
                        rewardedAd = null;

                        retryAttempt++;
                        // Waits 2 to the power min(6, retryAttempt) seconds, e.g. 2 s after one
                        // failure, 8 s after three, and a maximum of 64 s.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        // This Handler posts to the looper of the thread that delivered the load
                        // failure.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadAds();
                            }
                        }, delayMillis);
                    }
                });
    }

    public void ShowVideo(String strPageName){
        m_PageName = strPageName;
        // With no ad ready the call returns without starting a load; reloading relies on the
        // callbacks and retry timers.
        if(rewardedAd == null){
            return;
        }
        // Reset before each show so that a reward from an earlier viewing cannot mark this one as
        // completed.
        bPlayOver = false;
        rewardedAd.show(m_Activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");
                bPlayOver = true;
            }
        });
    }
}
