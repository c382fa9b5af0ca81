/*
 * Checks the intents the bridge starts for following the Facebook page, rating and mail.
 * Robolectric records started activities instead of running them. With checkActivities on,
 * starting an intent that nothing resolves throws, which is how these tests make the app page or
 * the store unavailable. Following the page sends the game the same callback whether the app page
 * or the web page opened.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The intents the bridge starts for the game. */
@RunWith(RobolectricTestRunner.class)
public class LinksOutTest {
    /**
     * The game callback sent after following the page.
     */
    private static final String PRIZE = "GameInterface.FaceBookPrize_CallBack()";

    @Test
    public void followUsOpensTheFacebookAppPageAndRewards() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();

        LongAdSDK.followUsOnFacebook();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("fb://page/100000000000000"), page.getData());
        assertEquals(List.of(PRIZE), Game.received());
    }

    @Test
    public void followUsFallsBackToTheWebPageWithoutTheApp() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        Uri web = Uri.parse("https://www.facebook.com/examplegamepage");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true); // starting an unknown intent throws

        LongAdSDK.followUsOnFacebook();

        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(List.of(PRIZE), Game.received());
    }

    @Test
    public void rateOpensThisPackagesStorePageAndMailOpensAChooser() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();

        LongAdSDK.on_Rate();
        // The store link is built from the package name.
        assertEquals(Uri.parse("market://details?id=com.evtatra.cubes.blast.toy.crush.free"),
                shadowOf(activity).getNextStartedActivity().getData());

        LongAdSDK.onSendMail();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("message/rfc822", mail.getType());
        // Only the end of the subject is fixed, and it carries the version code.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" (User Feedback 11205068 )"));
    }

    @Test
    public void rateWithoutAStoreAppStartsNothingAndDoesNotCrash() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        shadowOf(activity.getApplication()).checkActivities(true); // no app takes market://

        LongAdSDK.on_Rate();

        // Null means nothing was recorded, and the failed start did not reach the test as an
        // exception.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
