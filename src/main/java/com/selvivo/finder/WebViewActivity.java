/*
 * Shows a single web page after Utilities.setDialogWindow prepares the window. onCreate reads a
 * title and a URL from the launching intent's extras, shows the title, and loads the URL with
 * JavaScript enabled. Tapping the back image finishes the screen.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

public class WebViewActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    private TextView titleText;
    private ImageView backButton;

    private void initViews() {

        webView = (WebView) findViewById(R.id.web_view);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

        backButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Utilities.setDialogWindow(this, false, this.getResources().getString(R.string.help_improve_the_app), -1, -1);

        // initViews must run before the extras are read, because titleText is set right after.
        initViews();
        // getExtras returns null when the intent carries no extras, so launchers must supply
        // TITLE_KEY and URL_KEY or the next line throws.
        Bundle bundle = getIntent().getExtras();
        titleText.setText(bundle.getString(AppConfig.TITLE_KEY));
        String url = bundle.getString(AppConfig.URL_KEY);

        loadPage(url);
    }

    private void loadPage(String url){
        Log.e("playWebView", "playWebView: " + url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Setting a WebChromeClient lets the page's JavaScript dialogs and progress callbacks be
        // handled instead of dropped.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    /**
     * Only the back image registers this listener, so any click that reaches here closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
