package com.ixtadex.aicn.start;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Keeps links inside the page's WebView and lets the user decide about certificate errors.
 */
class WebPageClient extends WebViewClient
{
    final WebFragment fragment;

    WebPageClient(WebFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        ((MainActivity)fragment.getActivity()).showSslErrorDialog(fragment.getString(R.string.info_ssl_error), handler);
    }
}
