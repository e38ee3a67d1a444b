package com.galreto.galreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {

    /**
     * Set by each open, so replies are read from the page that posted the latest call.
     */
    private MainActivity main;

    /** Posts the page's openUrl call for Shop and opens the WebViewActivity that it starts. */
    private WebViewActivity open(String options) throws Exception {
        main = Start.launch();
        // The options string is put inside the options object after merchantLink, so it must be
        // bare JSON fields with no braces.
        return Robolectric.buildActivity(WebViewActivity.class, Start.post(main, "{\"callbackId\":\"5\",\"pluginId\":\"WebViewPlugin\","
                + "\"methodName\":\"openUrl\",\"options\":{\"merchantName\":\"Shop\",\"cashback\":\"5%\",\"merchantLink\":\"https://shop.example/\"," + options + "}}")).setup().get();
    }

    private static String text(WebViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean visible(WebViewActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Every button tested here ends the activity, and its reply is read only after that.
     */
    private String click(WebViewActivity activity, int id) {
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        return Start.reply(main);
    }

    @Test
    public void merchantWithDealsShowsPageNavigatesAndOpensDeals() throws Exception {
        WebViewActivity activity = open("\"deals\":\"3 deals\",\"isMerchant\":true");
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));

        // Texts show the options as given: Shop, 5%, and 3 deals on the deals button.
        assertEquals("Shop 5% 3 deals", text(activity, R.id.merchantNameTextView) + " " + text(activity, R.id.cashbackTextView)
                + " " + text(activity, R.id.dealsButton));
        assertEquals("https://shop.example/", webView.getLastLoadedUrl());
        webView.pushEntryToHistory("https://shop.example/");
        webView.pushEntryToHistory("https://shop.example/a");
        activity.findViewById(R.id.backButtonWebView).performClick();
        activity.findViewById(R.id.forwardButtonWebView).performClick();
        activity.findViewById(R.id.reloadButtonWebView).performClick();
        // Each button is clicked once, so each count must be exactly 1.
        assertEquals("1 1 1", webView.getGoBackInvocations() + " " + webView.getGoForwardInvocations() + " " + webView.getReloadInvocations());

        String reply = click(activity, R.id.dealsButton);
        // Only the deals button puts data in the reply.
        assertTrue(reply, reply.contains("\"methodName\":\"openUrl\",\"success\":true,"
                + "\"data\":{\"openDeals\":true}"));
    }

    @Test
    public void closeOrBackRepliesWithNoData() throws Exception {
        String reply = click(open("\"isMerchant\":true"), R.id.closeButton);
        assertTrue(reply, reply.endsWith("\"methodName\":\"openUrl\",\"success\":true})"));
        WebViewActivity activity = open("\"isMerchant\":true");
        activity.onBackPressed();
        // The new page's last script must equal the close reply, so back sends the same no-data
        // reply.
        assertTrue(activity.isFinishing() && reply.equals(Start.reply(main)));
    }

    @Test
    public void pageLayoutFollowsMerchantAndDeals() throws Exception {
        // Three separate launches; each activity keeps its own views for the checks below.
        WebViewActivity merchant = open("\"deals\":\"3 deals\",\"isMerchant\":true");
        WebViewActivity withoutDeals = open("\"isMerchant\":true");
        WebViewActivity notMerchant = open("\"deals\":\"3 deals\",\"isMerchant\":false");

        assertTrue(visible(merchant, R.id.backButtonWebView) && visible(merchant, R.id.cashbackTextView));
        // Without deals only the deals button is hidden; the navigation buttons stay.
        assertTrue(!visible(withoutDeals, R.id.dealsButton) && visible(withoutDeals, R.id.reloadButtonWebView));
        // A non-merchant page hides cashback, deals and all navigation buttons even when deals are
        // given.
        for (int id : new int[] {R.id.cashbackTextView, R.id.dealsButton, R.id.backButtonWebView, R.id.forwardButtonWebView, R.id.reloadButtonWebView}) {
            assertTrue(!visible(notMerchant, id));
        }
        // The non-merchant webview is 150 taller and its name 60 lower, e.g. 1000 becomes 1150.
        assertEquals(merchant.findViewById(R.id.webview).getLayoutParams().height + 150, notMerchant.findViewById(R.id.webview).getLayoutParams().height);
        assertEquals(((ViewGroup.MarginLayoutParams) merchant.findViewById(R.id.merchantNameTextView).getLayoutParams()).topMargin + 60,
                ((ViewGroup.MarginLayoutParams) notMerchant.findViewById(R.id.merchantNameTextView).getLayoutParams()).topMargin);
    }
}
