/*
 * Sets the static MainActivity.sslWarningAllowed flag, which outlives this dialog, and then
 * cancels the dialog without touching any SslErrorHandler.
 */
package com.ixtadex.aicn;

import android.content.DialogInterface;

class SslDismissClickListener implements DialogInterface.OnClickListener {

    SslDismissClickListener(MainActivity a) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.sslWarningAllowed = true;
        dialog.cancel();
    }
}
