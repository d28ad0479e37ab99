/*
 * Click handler that finishes the owning PlayerActivity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class PlayerCloseClickListener
  implements View.OnClickListener
{
  final PlayerActivity activity;

  PlayerCloseClickListener(PlayerActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
