/*
 * Completion callback for PlayerActivity that hides its progress bar, but only when the player
 * still reports that it is playing.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;
import android.view.View;

final class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PlayerActivity activity;

  PlayerCompletionListener(PlayerActivity activity)
  {
    this.activity = activity;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    if (mediaPlayer.isPlaying())
      this.activity.progressBar.setVisibility(View.GONE);
  }
}
