/*
 * Exposes openUrl, which saves the JavaScript call, stores this instance in a static field and
 * launches WebViewActivity with the merchant name, cashback, deals, link and isMerchant flag
 * copied into intent extras. The activity answers through the static observer, which resolves the
 * saved call: code 0 with no data, code 1 with openDeals set to true.
 */
package com.galreto.galreto;

import androidx.lifecycle.Observer;
import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@NativePlugin
public class WebViewPlugin extends Plugin {

    private static WebViewPlugin _webViewPlugin = null;
    private int _requestCode = 534;

    /**
     * Null and any code other than 0 or 1 are ignored, leaving the saved call unresolved.
     */
    public static Observer<Integer> observer = integer -> {
        if(integer == null) {
            return;
        }

        switch (integer.intValue()) {
            case 0: {
                _webViewPlugin.closeActivity();
                break;
            }
            case 1: {
                _webViewPlugin.closeActivityWithDeals();
                break;
            }
        }
    };

    private void closeActivity() {
        getSavedCall().resolve();
    }

    private void closeActivityWithDeals() {
        JSObject response = new JSObject();
        response.put("openDeals", true);

        getSavedCall().resolve(response);
    }

    @PluginMethod()
    public void openUrl(PluginCall pluginCall) {
        saveCall(pluginCall);
        // Each openUrl replaces the saved call and the instance the observer uses, so the observer
        // answers whichever call was saved last.
        _webViewPlugin = this;

        String merchantName = pluginCall.getString("merchantName");
        String cashback = pluginCall.getString("cashback");
        String deals = pluginCall.getString("deals");
        String merchantLink = pluginCall.getString("merchantLink");
        // A call with no "isMerchant" key opens the page as for a non-merchant.
        boolean isMerchant = pluginCall.getBoolean("isMerchant", false);

        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("cashback", cashback);
        intent.putExtra("deals", deals);
        intent.putExtra("merchantLink", merchantLink);
        intent.putExtra("isMerchant", isMerchant);

        bridge.startActivityForPluginWithResult(pluginCall, intent, _requestCode);
    }
}
