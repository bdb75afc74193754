/*
 * Opens or closes the main drawer through MainActivity's static toggle on each click.
 */
package com.ixtadex.aicn;

import android.view.View;

final class MenuClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
		MainActivity.toggleDrawer();
    }
}
