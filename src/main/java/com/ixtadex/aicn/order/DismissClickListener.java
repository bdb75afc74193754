/*
 * Dialog button listener that dismisses the AlertDialog it was built with, whichever button index
 * it receives.
 */
package com.ixtadex.aicn.order;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AlertDialog dismissDialog;

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        dismissDialog.dismiss();
    }

    DismissClickListener(OrderCompleteFragment ordercompletefragment, AlertDialog alertdialog)
    {
        dismissDialog = alertdialog;
    }
}
