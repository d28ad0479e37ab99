/*
 * Click handler that simply finishes the owning RecommendAppsActivity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final RecommendAppsActivity activity;

  CloseClickListener2(RecommendAppsActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
