package com.belsalix.tuangou;

import android.media.MediaPlayer;

final class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PlayerActivity activity;

  PlayerCompletionListener(PlayerActivity paramPlayerActivity)
  {
    this.activity = paramPlayerActivity;
  }

  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    if (paramMediaPlayer.isPlaying())
      this.activity.progressBar.setVisibility(8);
  }
}
