/*
 * Drives the bridge's Facebook login from the game's side. The login call starts a login activity
 * for a result, and the test feeds a made-up result back through the activity. It then checks the
 * bridge's login state, its user info and the game callback. Logging out clears the state without
 * a new callback, and a second login with an already expired token leaves the bridge logged out.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Facebook login: the login screen's result comes back through the activity's onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @Test
    public void logsInThroughTheActivityResultAndOutAndAnExpiredTokenIsNoLogin() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        LongAdSDK.InitSdk();
        // Before any login the bridge reports 0 and an empty info string.
        assertEquals(0, LongAdSDK.HasLoginFacebook());
        assertEquals("", LongAdSDK.GetSelfFacebookInfo());

        LongAdSDK.FacebookLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Only the public_profile permission is requested.
        assertEquals(List.of("public_profile"), login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // Long.MAX_VALUE as the expiry keeps the token valid for the whole test.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, loggedIn(Long.MAX_VALUE));

        assertEquals(List.of("GameInterface.UserLogInSuccess()"), Game.received());
        assertEquals(1, LongAdSDK.HasLoginFacebook());
        // Info is the user id and name from the result's extras, joined by a bar.
        assertEquals("1001|Ann", LongAdSDK.GetSelfFacebookInfo());

        LongAdSDK.FacebookLogOut();
        assertEquals(0, LongAdSDK.HasLoginFacebook());
        // Still one message: logging out does not notify the game.
        assertEquals(1, Game.received().size());

        LongAdSDK.FacebookLogin();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, loggedIn(System.currentTimeMillis() - 1));
        assertEquals(0, LongAdSDK.HasLoginFacebook()); // an expired token is no login
    }

    /**
     * Builds the extras LoginManager reads from a login result: user id, name, token and expiry in
     * epoch milliseconds.
     */
    private static Intent loggedIn(long expiresAtMillis) {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, "1001").putExtra(LoginManager.EXTRA_NAME, "Ann")
                .putExtra(LoginManager.EXTRA_TOKEN, "token-1").putExtra(LoginManager.EXTRA_EXPIRES_AT_MILLIS, expiresAtMillis);
    }
}
