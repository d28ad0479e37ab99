package com.belsalix.tuangou;

import android.view.View;

final class RecommendClickListener
  implements View.OnClickListener
{
  final RecommendAppsActivity activity;

  RecommendClickListener(RecommendAppsActivity paramRecommendAppsActivity)
  {
    this.activity = paramRecommendAppsActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.showError("");
    this.activity.loadApps();
  }
}
