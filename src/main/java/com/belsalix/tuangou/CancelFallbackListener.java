/*
 * Decline button of the fallback dialog shown by selectSeat; its click handler runs no code, so
 * declining leaves the flow stopped at the dialog.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CancelFallbackListener
    implements android.content.DialogInterface.OnClickListener
{

    final CinemaOrderHelper owner;

    CancelFallbackListener(CinemaOrderHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
