/*
 * Clicks are accepted and ignored, and any closing of the dialog is left to the dialog itself.
 */
package com.ixtadex.aicn;

import android.content.DialogInterface;

class WelcomeNoOpClickListener implements DialogInterface.OnClickListener {
    WelcomeNoOpClickListener(WelcomeActivity a) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No-op.
    }
}
