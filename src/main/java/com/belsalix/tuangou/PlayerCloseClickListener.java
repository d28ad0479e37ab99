package com.belsalix.tuangou;

import android.view.View;

final class PlayerCloseClickListener
  implements View.OnClickListener
{
  final PlayerActivity activity;

  PlayerCloseClickListener(PlayerActivity paramPlayerActivity)
  {
    this.activity = paramPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
