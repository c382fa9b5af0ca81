/*
 * Launches the game as the manifest declares it, then checks the theme, that the player view is
 * the content root and that the bridge holds the activity. It then sends lifecycle, memory, key,
 * touch and intent events to the activity and checks in the player's log that each is forwarded in
 * the same order. Unloading the player moves the task to the back.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evtatra.cubes.blast.toy.crush.free.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The README's start command: Android launches the game from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchesWithThePlayerAsContentAndHandsItTheActivitysEvents() throws Exception {
        ActivityController<? extends UnityPlayerActivity> controller = Game.launch();
        UnityPlayerActivity activity = controller.get();

        assertEquals(R.style.UnityThemeSelector_Transparent,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player is the first child of the content frame.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity, LongAdSDK._activity);
        assertTrue(Game.logs("GoogleBillingUtil").contains("setup with 19 in-app SKUs"));

        // The first resume in the log comes from the launch; this pause and resume add the next
        // two entries.
        controller.pause().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        // Only one of these two trim levels adds to the log; together with onLowMemory they give
        // the two lowMemory entries.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A multiple-character key event, built from a string, is forwarded like the back key.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        // With the two key events, this touch gives the three injectEvent entries.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.newIntent(new Intent("com.example.OPEN"));

        assertEquals(List.of("resume", "pause", "resume", "windowFocusChanged", "configurationChanged", "lowMemory",
                        "lowMemory", "injectEvent", "injectEvent", "injectEvent", "newIntent"),
                Game.logs("UnityPlayer").stream().map(call -> call.split(" ")[0]).toList());
        // Entry 10 is the newIntent call, and it carries the intent's action.
        assertTrue(Game.logs("UnityPlayer").get(10).contains("com.example.OPEN"));

        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
