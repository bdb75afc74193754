/*
 * Cancelling through the SslErrorHandler makes the WebView abandon the request that hit the SSL
 * error; the dialog is then closed.
 */
package com.ixtadex.aicn;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    SslCancelClickListener(MainActivity activity, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        dialog.cancel();
    }
}
