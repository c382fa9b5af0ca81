// Stand-in for the Facebook SDK's callback manager: an OK login result that carries a user id, name and
// token becomes the current AccessToken and Profile.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                if (requestCode != LoginManager.LOGIN_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null)
                    return false;
                String userId = data.getStringExtra(LoginManager.EXTRA_USER_ID);
                String name = data.getStringExtra(LoginManager.EXTRA_NAME);
                String token = data.getStringExtra(LoginManager.EXTRA_TOKEN);
                if (userId == null || name == null || token == null) return false;
                AccessToken.setCurrentAccessToken(new AccessToken(token,
                        data.getLongExtra(LoginManager.EXTRA_EXPIRES_AT_MILLIS, Long.MAX_VALUE)));
                Profile.setCurrentProfile(new Profile(userId, name));
                return true;
            };
        }
    }
}
