/*
 * Shows one full-screen WebView with JavaScript on and loads the url carried by a MessageParcel
 * extra. Without the parcel or its url, the page stays blank. Back steps through the page history
 * before closing the activity, and the WebView is destroyed together with the activity.
 */
package com.webshell;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ui.share.sub.intent.MessageParcel;

/**
 * 网页界面：整屏网页
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        MessageParcel parcel = getIntent().getParcelableExtra(HexDecryptUtils.decrypt(new byte[]{}, 110));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (parcel != null && parcel.url != null) {
            webView.loadUrl(parcel.url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
