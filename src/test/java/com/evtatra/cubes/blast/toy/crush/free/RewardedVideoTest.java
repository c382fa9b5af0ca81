/*
 * Shows a rewarded video before and after loading. Before the main looper runs, no ad is ready and
 * the game hears nothing. Once loaded, a show sends the completion callback and then the count
 * callback and uses up the ad, and the next ad loads on the following looper pass.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A rewarded video watched to its reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Test
    public void aWatchedVideoRewardsTheGameAndTheNextLoads() throws Exception {
        Game.launch();
        AdmobVideo video = AdmobVideo.getInstance();
        LongAdSDK.InitSdk();

        video.ShowVideo("shop"); // not loaded yet
        assertEquals(List.of(), Game.received());

        // Running queued main-thread work finishes the load that InitSdk started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.HasVideo());
        video.ShowVideo("shop");
        assertEquals(List.of("GameInterface.PlayVideoComplete(true)", "GameInterface.ShowVideo_Num_Add()"), Game.received());
        assertFalse(video.HasVideo());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.HasVideo());
    }
}
