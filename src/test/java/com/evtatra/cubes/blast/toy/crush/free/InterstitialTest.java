/*
 * Walks one interstitial instance through its show rules while controlling the network and time.
 * The first load is made to fail offline, then shows are tried below and at level 15. A show is
 * seen only through the game callback collected by Game.received, so each assertion lists every
 * show so far. Time moves only with the main looper, since the instrumented package reads
 * Robolectric's clock.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The interstitial's show rules. The project's package is instrumented so that its clock is Robolectric's, which the test moves. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evtatra.cubes.blast.toy.crush.free")
public class InterstitialTest {
    /**
     * The message the game receives for each interstitial shown.
     */
    private static final String SHOWN = "GameInterface.ChaPing_Num_Add()";

    @Test
    public void showsFromLevel15OnEverySecondCallOrOnce180SecondsHavePassed() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Kept so the online network can be restored after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        AdmobInterstitial ads = AdmobInterstitial.getInstance();

        // A null active network makes the device look offline for the first load.
        network.setActiveNetworkInfo(null);
        LongAdSDK.InitSdk();
        looper.idle(); // the first load fails offline; its retry waits 2 seconds
        network.setActiveNetworkInfo(online);

        LongAdSDK.SetLevel(15);
        ads.ShowInterstitialAd("home"); // nothing loaded: starts a load at once
        looper.idle();
        // Below level 15 neither call shows, although an ad has been loaded by now.
        LongAdSDK.SetLevel(14);
        ads.ShowInterstitialAd("home");
        ads.ShowInterstitialAd("home");
        assertEquals(List.of(), Game.received());

        LongAdSDK.SetLevel(15);
        ads.ShowInterstitialAd("home");
        assertEquals(List.of(), Game.received());
        // The second call at level 15 shows.
        ads.ShowInterstitialAd("home");
        assertEquals(List.of(SHOWN), Game.received());

        looper.idle(); // the dismissal loaded the next
        // 179 seconds after the dismissal is one second short of the gap, so the first call waits
        // and the second shows by count.
        looper.idleFor(Duration.ofSeconds(179));
        ads.ShowInterstitialAd("home");
        assertEquals(List.of(SHOWN), Game.received());
        ads.ShowInterstitialAd("home");
        assertEquals(Collections.nCopies(2, SHOWN), Game.received());

        looper.idle();
        looper.idleFor(Duration.ofSeconds(180)); // since the last dismissal
        // After the full 180 seconds the first call shows at once.
        ads.ShowInterstitialAd("home");
        assertEquals(Collections.nCopies(3, SHOWN), Game.received());
    }
}
