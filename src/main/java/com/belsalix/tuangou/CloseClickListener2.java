package com.belsalix.tuangou;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final RecommendAppsActivity activity;

  CloseClickListener2(RecommendAppsActivity paramRecommendAppsActivity)
  {
    this.activity = paramRecommendAppsActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
