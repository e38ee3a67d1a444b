/*
 * Exposes a login method to the web layer that saves the incoming call, stores this plugin
 * instance in a static field and starts GoogleAuthActivity for a result. The static observer is
 * the way back: whatever posts a GoogleSignInAccount to it makes the saved call resolve, with no
 * data for null or with id, name and email otherwise. login must run before the observer fires,
 * because the observer reaches the plugin only through that static field.
 */
package com.galreto.galreto;

import androidx.lifecycle.Observer;
import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

@NativePlugin
public class GoogleAuthPlugin extends Plugin {
    /**
     * Set by login; the static observer has no other route to the plugin instance whose saved call
     * it resolves.
     */
    private static GoogleAuthPlugin _googleAuthPlugin = null;

    public static Observer<GoogleSignInAccount> observer = googleSignInAccount -> {
        if (googleSignInAccount == null) {
            _googleAuthPlugin.closeActivity();
        }
        else {
            _googleAuthPlugin.closeActivity(
                    googleSignInAccount.getId(),
                    googleSignInAccount.getDisplayName(),
                    googleSignInAccount.getEmail()
            );
        }
    };

    private void closeActivity() {
        getSavedCall().resolve();
    }

    private void closeActivity(String accountId, String displayName, String email) {
        JSObject response = new JSObject();
        response.put("id", accountId);
        response.put("name", displayName);
        response.put("email", email);

        getSavedCall().resolve(response);
    }

    @PluginMethod()
    public void login(PluginCall pluginCall) {
        saveCall(pluginCall);
        _googleAuthPlugin = this;

        signIn();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
    }

    private void signIn() {
        Intent signInIntent = new Intent(getContext(), GoogleAuthActivity.class);
        bridge.startActivityForPluginWithResult(getSavedCall(), signInIntent, 32);
    }
}
