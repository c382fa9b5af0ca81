/*
 * Checks the plain values the bridge hands the game after launch: version code, package name, a
 * device id hashed from settings, and screen size under Robolectric's default display. It also
 * covers the privacy and online-parameter defaults, and how a class name maps to a short ad
 * network name.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the bridge answers the game. */
@RunWith(RobolectricTestRunner.class)
public class FactsTest {
    @Test
    public void answersFromTheManifestTheDeviceAndTheAgent() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();

        assertEquals(11205068, LongAdSDK.GetAppVersionCode());
        assertEquals("com.evtatra.cubes.blast.toy.crush.free", LongAdSDK.GetPackageName());
        assertEquals(LongAdSDK.GetPackageName(), activity.GetPackageName());
        // ANDROID_ID is set so that the hashed id is fixed.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "ab");
        // MD5 of ANDROID_ID "ab" and Robolectric's serial "unknown", as md5sum gives it
        assertEquals("853bcb6827b6412dde0b7c092ce37d31", LongAdSDK.getUniqueId());
        // 320 by 470 follow from Robolectric's default display configuration.
        assertEquals(320, LongAdSDK.getScreenWidth(activity));
        assertEquals(470, LongAdSDK.getScreenHeight(activity));
        assertEquals(0, LongAdSDK.HasShowPrivacyWindow());
        // An unknown key answers an empty string rather than null.
        assertEquals("", LongAdSDK.GetOnlineParam("interstitial_gap"));
    }

    @Test
    public void namesTheAdNetworkOfAnAdapter() {
        assertEquals("facebook", LongAdSDK.getAdmobNetName("com.google.ads.mediation.facebook.FacebookMediationAdapter"));
        // A core AdMob class also maps to a name, so the mapping is not limited to mediation
        // adapters.
        assertEquals("admob", LongAdSDK.getAdmobNetName("com.google.android.gms.ads.MobileAds"));
        assertEquals("ironsrc", LongAdSDK.getAdmobNetName("com.google.ads.mediation.ironsource.IronSourceMediationAdapter"));
        // A class name that matches no known network maps to an empty string.
        assertEquals("", LongAdSDK.getAdmobNetName("com.google.android.gms.ads.FullScreenAd"));
    }
}
