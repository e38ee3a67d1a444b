/*
 * Starts the Capacitor bridge activity and registers the Facebook login, web view and Google
 * sign-in plugin classes so their plugin methods can be called from the web layer.
 */
package com.galreto.galreto;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.Plugin;

import java.util.ArrayList;

import jp.rdlabo.capacitor.plugin.facebook.FacebookLogin;

public class MainActivity extends BridgeActivity  {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // realisations of plugins must be added here
        this.init(savedInstanceState, new ArrayList<Class<? extends Plugin>>() {{
            add(FacebookLogin.class);
            add(WebViewPlugin.class);
            add(GoogleAuthPlugin.class);
        }});
    }
}
