package com.belsalix.tuangou;

import android.media.MediaPlayer;

final class PlayerPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final PlayerActivity activity;

  PlayerPreparedListener(PlayerActivity paramPlayerActivity)
  {
    this.activity = paramPlayerActivity;
  }

  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    this.activity.progressBar.setVisibility(8);
  }
}
