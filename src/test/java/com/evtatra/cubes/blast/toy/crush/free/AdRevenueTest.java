/*
 * Starts the game, plugs a package handler into Adjust that records each package instead of
 * sending it, and then drives the bridge's video, ad-revenue and event calls. Each recorded
 * package is checked in arrival order. The tracked list and the read index are shared: the handler
 * appends from Adjust's own thread, and next polls from the test thread. The session package from
 * onResume has to be consumed first, because next takes packages strictly in order.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.SessionParameters;
import com.adjust.sdk.network.IActivityPackageSender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What Adjust tracks, started as the game's Unity side starts it, its packages kept instead of sent.
 * Adjust drops empty callback values: here ad_adnet (the stand-in's adapter names no network) and level_model.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {
    /**
     * Written from Adjust's worker thread and read from the test thread, hence a copy-on-write
     * list. Packages are only appended, never removed.
     */
    private final List<ActivityPackage> tracked = new CopyOnWriteArrayList<>();
    /**
     * Index of the next package next hands out; every package before it has already been checked.
     */
    private int read;

    @Test
    public void paidAdsAndTheBridgeTrackRevenueAndEventsInAdjust() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        // startAdjust consumes the session package, so the first package checked below is one the
        // bridge caused.
        startAdjust(activity.getApplication());
        LongAdSDK.InitSdk();
        // Running queued main-thread work lets the ad loads that InitSdk started finish, so
        // ShowVideo below has a video to show.
        shadowOf(Looper.getMainLooper()).idle();
        // Level 21 comes back as level_id in the paid event's callback parameters.
        LongAdSDK.SetLevel(21);

        // One show yields two packages in this order: an ad-revenue package from the AdMob source
        // with zero USD revenue, then the paid event.
        AdmobVideo.getInstance().ShowVideo("shop");
        Map<String, String> revenue = next(ActivityKind.AD_REVENUE).getParameters();
        assertEquals("admob_sdk", revenue.get("source"));
        // Revenue arrives as a string, so it is parsed; a delta of 0 demands an exact match.
        assertEquals(0.0, Double.parseDouble(revenue.get("revenue")), 0);
        assertEquals("USD", revenue.get("currency"));
        ActivityPackage paid = next(ActivityKind.EVENT);
        assertEquals("ae0wix", paid.getParameters().get("event_token"));
        JSONObject event = new JSONObject(paid.getParameters().get("callback_params"));
        assertEquals("YOUR_ADMOB_REWARDED_AD_UNIT_ID", event.getString("ad_pid"));
        assertEquals("video", event.getString("ad_adtype"));
        assertEquals("shop", event.getString("ad_page"));
        assertEquals("1", event.getString("ad_event"));
        // ad_date only has to be all digits, since its value depends on the clock.
        assertTrue(event.getString("ad_date").matches("\\d+"));
        assertEquals("21", event.getString("level_id"));

        // The network name applovin selects the AppLovin MAX source; unit and placement pass
        // through unchanged.
        LongAdSDK.SetRevenueForAd(0.25, "applovin", "unit-7", "level_end");
        revenue = next(ActivityKind.AD_REVENUE).getParameters();
        assertEquals("applovin_max_sdk", revenue.get("source"));
        assertEquals(0.25, Double.parseDouble(revenue.get("revenue")), 0);
        assertEquals("USD", revenue.get("currency"));
        assertEquals("applovin", revenue.get("ad_revenue_network"));
        assertEquals("unit-7", revenue.get("ad_revenue_unit"));
        assertEquals("level_end", revenue.get("ad_revenue_placement"));

        // An arbitrary token passes straight through as a plain event package.
        LongAdSDK.SetAdjustEvent("abc123");
        assertEquals("abc123", next(ActivityKind.EVENT).getParameters().get("event_token"));
    }

    private void startAdjust(Application context) throws InterruptedException {
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET); // granted at install, as on a device
        // Set before onCreate so that Adjust uses this recorder. Only addPackage does anything, so
        // nothing is sent.
        AdjustFactory.setPackageHandler(new IPackageHandler() {
            @Override public void init(IActivityHandler handler, Context context, boolean startsSending, IActivityPackageSender sender) { }
            @Override public void addPackage(ActivityPackage activityPackage) { tracked.add(activityPackage); }
            @Override public void sendFirstPackage() { }
            @Override public void pauseSending() { }
            @Override public void resumeSending() { }
            @Override public void updatePackages(SessionParameters sessionParameters) { }
            @Override public void flush() { }
            @Override public void teardown() { }
        });
        Adjust.onCreate(new AdjustConfig(context, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX));
        Adjust.onResume();
        // The session package from onResume arrives first and is consumed here.
        next(ActivityKind.SESSION);
    }

    /** Waits for Adjust's own thread to track the next package, which must be of the given kind. */
    private ActivityPackage next(ActivityKind kind) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, about five seconds in all. On timeout the get
        // below throws instead of the test hanging.
        for (int i = 0; i < 500 && tracked.size() == read; i++) Thread.sleep(10);
        ActivityPackage next = tracked.get(read++);
        assertEquals(kind, next.getActivityKind());
        return next;
    }
}
