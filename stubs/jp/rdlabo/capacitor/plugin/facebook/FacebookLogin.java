// Stand-in for the Facebook login plugin (@rdlabo/capacitor-facebook-login): its Facebook SDK cannot
// be resolved here, and Facebook sign-in is an outside service. The app only registers the class.
package jp.rdlabo.capacitor.plugin.facebook;

import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;

/**
 * Empty here, unlike the real plugin, which has login methods.
 */
@NativePlugin
public class FacebookLogin extends Plugin {
}
