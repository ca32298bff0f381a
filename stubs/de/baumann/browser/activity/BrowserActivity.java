// Stand-in for the embedded browser: a bare WebView that opens the intent's data URL, or else the
// home page in system property "browser.home" (default "about:blank"). Links stay in the WebView.
package de.baumann.browser.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Uri data = getIntent().getData();
        webView.loadUrl(data != null ? data.toString() : System.getProperty("browser.home", "about:blank"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
