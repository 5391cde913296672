// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/** Receives the login dialog's activity result and hands it to the callback registered with LoginManager. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
                }
            };
        }
    }
}
