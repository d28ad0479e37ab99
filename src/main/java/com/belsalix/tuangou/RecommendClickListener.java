/*
 * Retry handler that calls the activity's showError with an empty string and then starts loadApps
 * again.
 */
package com.belsalix.tuangou;

import android.view.View;

final class RecommendClickListener
  implements View.OnClickListener
{
  final RecommendAppsActivity activity;

  RecommendClickListener(RecommendAppsActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.showError("");
    this.activity.loadApps();
  }
}
