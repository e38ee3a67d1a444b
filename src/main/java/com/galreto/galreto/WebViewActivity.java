/*
 * Shows a page in a WebView with a close button and, for merchants, deals, back, forward and
 * reload controls, all driven by the extras WebViewPlugin puts in the launching intent. onCreate
 * wires the close button, then picks the merchant or non-merchant layout from the isMerchant
 * extra, fills the text fields and finally loads the merchantLink URL. Leaving is reported through
 * WebViewPlugin's static observer before finish: 0 for close or back, 1 for the deals button.
 */
package com.galreto.galreto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class WebViewActivity extends Activity {

    private WebView _webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_web_view);

        Button closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view -> closeButton_click(view));
        _webView = findViewById(R.id.webview);

        if(!getIntent().getBooleanExtra("isMerchant", false)) {
            preprocessLayoutForNotMerchant();
        }
        else {
            preprocessLayoutForMerchant();
        }

        // initFields runs after the merchant layout has wired the deals listener, so it can still
        // hide the deals button when no deals text was passed.
        initFields();
        initWebView();
    }

    private void preprocessLayoutForNotMerchant() {
        findViewById(R.id.dealsButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.backButtonWebView).setVisibility(View.INVISIBLE);
        findViewById(R.id.forwardButtonWebView).setVisibility(View.INVISIBLE);
        findViewById(R.id.reloadButtonWebView).setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams webViewLayoutParams = _webView.getLayoutParams();
        // LayoutParams height is in pixels, so the view grows by 150 px whatever the screen
        // density.
        webViewLayoutParams.height += 150;
        _webView.setLayoutParams(webViewLayoutParams);
    }

    private void preprocessLayoutForMerchant() {
        findViewById(R.id.dealsButton).setOnClickListener(view -> dealsButton_click(view));
        findViewById(R.id.backButtonWebView).setOnClickListener(view -> backButtonWebView_click(view));
        findViewById(R.id.forwardButtonWebView).setOnClickListener(view -> forwardButtonWebView_click(view));
        findViewById(R.id.reloadButtonWebView).setOnClickListener(view -> reloadButtonWebView_click(view));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        String url = getIntent().getStringExtra("merchantLink");

        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setWebViewClient(new WebViewClient());
        _webView.loadUrl(url);
    }

    private void initFields() {
        String merchantName = getIntent().getStringExtra("merchantName");
        TextView merchantNameTextView = findViewById(R.id.merchantNameTextView);
        merchantNameTextView.setText(merchantName);

        TextView cashbackTextView = findViewById(R.id.cashbackTextView);
        boolean isMerchant = getIntent().getBooleanExtra("isMerchant", false);

        if(isMerchant) {
            String cashback = getIntent().getStringExtra("cashback");
            cashbackTextView.setText(cashback);
        } else {
            // The cast needs the parent layout to give this text view margin-aware params; the
            // extra 60 px top margin shifts the name down while cashback is hidden.
            ViewGroup.MarginLayoutParams merchantNameLayoutParams = (ViewGroup.MarginLayoutParams) merchantNameTextView.getLayoutParams();
            merchantNameLayoutParams.topMargin += 60;
            merchantNameTextView.setLayoutParams(merchantNameLayoutParams);

            cashbackTextView.setVisibility(View.INVISIBLE);
        }

        Button dealsButton = findViewById(R.id.dealsButton);
        String deals = getIntent().getStringExtra("deals");

        // A merchant with no deals extra, or any non-merchant, gets no deals button.
        if(isMerchant && deals != null) {
            dealsButton.setText(deals);
        } else {
            dealsButton.setVisibility(View.INVISIBLE);
        }
    }

    private void reloadButtonWebView_click(View view) {
        _webView.reload();
    }

    private void forwardButtonWebView_click(View view) {
        _webView.goForward();
    }

    private void backButtonWebView_click(View view) {
        _webView.goBack();
    }

    /**
     * Notifying before finish lets WebViewPlugin resolve the saved JavaScript call with no data;
     * the view argument is not read, which is why the back action can pass null.
     */
    private void closeButton_click(View view) {
        WebViewPlugin.observer.onChanged(0);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeButton_click(null);
    }

    private void dealsButton_click(View view) {
        WebViewPlugin.observer.onChanged(1);
        finish();
    }
}
