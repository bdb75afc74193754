package com.ixtadex.aicn.start;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Keeps links inside the page's WebView and refuses a page whose certificate is not trusted, telling the user.
 */
class WebPageClient extends WebViewClient
{
    /**
     * Held to reach the host activity and the string resources when a certificate error arrives.
     */
    final WebFragment fragment;

    WebPageClient(WebFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Assumes the fragment is attached to a MainActivity. The dialog, not this method, answers the
     * handler; in AppShellTest its positive button cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        ((MainActivity)fragment.getActivity()).showSslErrorDialog(fragment.getString(R.string.info_ssl_error), handler);
    }
}
