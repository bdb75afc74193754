/*
 * Dismisses the reservation popup it was built with; nothing is sent, and the counts typed in the
 * popup are not read.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the reservation popup without reserving.
 */
class ReserveCancelClickListener implements View.OnClickListener
{
  final PopupWindow popup;

  ReserveCancelClickListener(PopupWindow popup)
  {
    this.popup = popup;
  }

  @Override
  public void onClick(View view)
  {
    this.popup.dismiss();
  }
}
