/*
 * Tests the Google login path on Robolectric from start to finish. A login call posted from the
 * page starts GoogleAuthActivity. The test then feeds that activity a sign-in result and reads the
 * reply the page gets. A signed-in account should produce a reply with its id, name and email. A
 * cancelled sign-in should still report success but carry no data.
 */
package com.galreto.galreto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAuthPluginTest {

    /** Logs in from the page, gives GoogleAuthActivity the sign-in screen's result, returns the page's reply. */
    private static String signIn(int resultCode, Intent result) throws Exception {
        MainActivity main = Start.launch();
        Intent intent = Start.post(main, "{\"callbackId\":\"7\",\"pluginId\":\"GoogleAuthPlugin\",\"methodName\":\"login\"}");
        // Builds the activity from the intent the login call started; setup runs onCreate, which
        // launches the sign-in screen whose intent is captured on the next line.
        GoogleAuthActivity activity = Robolectric.buildActivity(GoogleAuthActivity.class, intent).setup().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
        assertTrue(activity.isFinishing());
        return Start.reply(main);
    }

    @Test
    public void signedInAccountRepliesWithIdNameAndEmail() throws Exception {
        // Builds the account from JSON; the expected reply below maps its displayName to name.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"42\",\"displayName\":\"Ann\","
                + "\"email\":\"ann@example.com\",\"expirationTime\":0,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");

        String reply = signIn(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertTrue(reply, reply.contains("\"methodName\":\"login\",\"success\":true,"
                + "\"data\":{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}"));
    }

    @Test
    public void cancelledSignInRepliesWithNoData() throws Exception {
        String reply = signIn(Activity.RESULT_CANCELED, null);
        // A null result intent makes the sign-in task fail, so the observer gets null and the
        // reply closes right after success:true.
        assertTrue(reply, reply.endsWith("\"methodName\":\"login\",\"success\":true})"));
    }
}
