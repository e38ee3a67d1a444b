/*
 * Runs Google sign-in in its own short-lived activity. On creation it opens the Google sign-in
 * screen, asking for the email. When that screen returns, it passes the account to
 * GoogleAuthPlugin.observer, or null if sign-in failed, and then closes itself.
 */
package com.galreto.galreto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class GoogleAuthActivity extends Activity {

    /**
     * Tags the sign-in launch so that onActivityResult handles only results coming back from that
     * launch.
     */
    private int _requestCode = 33;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), _requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == _requestCode) {
            // A cancelled or failed sign-in has no account: null makes the plugin reply with no data.
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleAuthPlugin.observer.onChanged(signInTask.isSuccessful() ? signInTask.getResult() : null);
            finish();
        }
    }
}
