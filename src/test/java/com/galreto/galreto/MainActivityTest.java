/*
 * Launches the app from its launcher intent and checks that the Capacitor bridge it creates has
 * the Facebook, web view and Google auth plugins registered by name.
 */
package com.galreto.galreto;

import static org.junit.Assert.assertNotNull;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherGivesBridgeWithTheThreePlugins() {
        Bridge bridge = Start.launch().getBridge();

        assertNotNull(bridge.getPlugin("FacebookLogin"));
        assertNotNull(bridge.getPlugin("WebViewPlugin"));
        assertNotNull(bridge.getPlugin("GoogleAuthPlugin"));
    }
}
