package com.prisarex.wtool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.prisarex.wtool.R;

public class DashboardWhatsAppWeb extends Fragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_dashboard_whats_app_web, group, false);
        webView = (WebView) view.findViewById(R.id.webview);
        // The URL is loaded before the client and settings are set, so the first request may use
        // the defaults.
        webView.loadUrl("https://web.whatsapp.com/");
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Sends a desktop Firefox user agent so the site serves its desktop page.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/68.0");


        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true); //Allow location manipulation
        webSettings.setDomStorageEnabled(true); //Enable to return a DOM storage object (local storage key value pairs)
        webSettings.setDatabaseEnabled(true); //Database storage API
        webSettings.setSupportMultipleWindows(true); //Allow multiple window
        webSettings.setAppCacheEnabled(true); //Enable HTML5 application cache
        webSettings.setNeedInitialFocus(true); //When a web page is loaded, it will set focus to the first focusable node (normally an anchor <a> tag).
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Network images are blocked, so remote images on the page do not load.
        webSettings.setBlockNetworkImage(true);
        // 100 sets the initial scale to 100 percent.
        webView.setInitialScale(100);



        return view;
    }
}
