/*
 * Checks what InitSdk sets up: the agent is created without showing the privacy policy by itself,
 * Facebook's result handling is ready for activity results, and the rewarded video loads once
 * queued main-thread work runs.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's InitSdk starts the agent, Facebook and both AdMob singletons on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    @Test
    public void initSdkStartsTheAgentFacebookAndBothAds() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        // No video is available before InitSdk.
        assertFalse(AdmobVideo.getInstance().HasVideo());

        LongAdSDK.InitSdk();

        assertEquals(List.of("created, privacy policy shown by itself: false"), Game.logs("BaseAgent"));
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null); // Facebook's callback manager is ready
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdmobVideo.getInstance().HasVideo());
        // The ad's load callback is logged under ADMOBSDK.
        assertTrue(Game.logs("ADMOBSDK").contains("onAdLoaded"));
    }
}
