/*
 * Prepared callback that hides PlayerActivity's progress bar once the media player is ready.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;
import android.view.View;

final class PlayerPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final PlayerActivity activity;

  PlayerPreparedListener(PlayerActivity activity)
  {
    this.activity = activity;
  }

  public final void onPrepared(MediaPlayer mediaPlayer)
  {
    this.activity.progressBar.setVisibility(View.GONE);
  }
}
