package com.belsaria.mrusch.idlefreeservice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Map of dealer service locations, the same web map that HomePage's "Find a Dealer" opens, shown
 * in a WebView. ShorepowerMap shows its own map on this screen.
 */
public class IdleFreeMap extends AppCompatActivity {

    /*The web map this screen loads*/
    protected String mapUrl () {
        return "https://www.google.com/maps/d/viewer?mid=1B9O2-tlzgFAFqsXl7Ffc9q3XvzM&ll=41.117595084208155%2C-96.57140192500003&z=5";
    }

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        WebView map = (WebView) findViewById(R.id.map);
        /*The map needs JavaScript, and its links stay in this WebView*/
        map.getSettings().setJavaScriptEnabled(true);
        map.setWebViewClient(new WebViewClient());
        map.loadUrl(mapUrl());
    }
}
