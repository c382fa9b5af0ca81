/*
 * Wraps Facebook login for the Unity game: onCreate stores the activity, then onInit initializes
 * the SDK, creates the callback manager and starts a profile tracker, so onCreate must come first.
 * Each profile change runs onFacebookLogin, which caches the user's id and name and notifies
 * Unity. hasLogin works out the same state by polling the current token and profile.
 * onActivityResult forwards login results to the callback manager created in onInit.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class FacebookUtils {

    private static Activity m_Activity;

    private static FacebookUtils m_Instance = new FacebookUtils();

    public static FacebookUtils getInstance() {
        return m_Instance;
    }

    public static void onCreate(Activity activity) {
        m_Activity = activity;
    }

    private CallbackManager callbackManager;
    public ProfileTracker profileTracker;
    public String facebookId = "";
    public String facebookName = "";

    /**
     * Must run after onCreate and before onActivityResult, which uses the callbackManager created
     * here.
     */
    public void onInit() {
        FacebookSdk.sdkInitialize(m_Activity);
        callbackManager = CallbackManager.Factory.create();

        // Fires on profile changes, including logout with a null currentProfile; onFacebookLogin
        // reads the current profile and token itself rather than using these arguments.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                onFacebookLogin();
            }
        };
    }


    private void onFacebookLogin() {
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Both must be present; only then are id and name cached and Unity's GameInterface object
        // told UserLogInSuccess with an empty payload.
        if ((profile != null) & (accessToken != null)) {
            accessToken.getToken();
            facebookId = profile.getId();
            facebookName = profile.getName();

            UnityPlayer.UnitySendMessage("GameInterface", "UserLogInSuccess", "");
        }
    }

    public boolean hasLogin() {
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isFacebookLoggedIn = false;

        // A missing or expired token means logged out even if a Profile is still cached.
        if ((accessToken == null) || accessToken.isExpired()) {
            isFacebookLoggedIn = false;
        } else {
            isFacebookLoggedIn = true;
        }


        // isFacebookLoggedIn is true only for a non-null, unexpired token, so the accessToken use
        // inside cannot see null.
        if ((isFacebookLoggedIn) & (profile != null)) {
            accessToken.getToken();
            facebookId = profile.getId();
            facebookName = profile.getName();

            return true;
        }

        // A false result leaves facebookId and facebookName as they were.
        return false;
    }


    public void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("public_profile"));
    }

    public void facebookLogOut() {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
