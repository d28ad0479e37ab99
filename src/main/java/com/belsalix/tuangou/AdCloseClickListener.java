/*
 * Close handler for the ad channel icon: through the adapter's activity it hides the advertising
 * container and the gallery, then calls the app's closeAdvert.
 */
package com.belsalix.tuangou;

import android.view.View;

final class AdCloseClickListener
  implements View.OnClickListener
{
  final AdBannerAdapter adapter;

  AdCloseClickListener(AdBannerAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onClick(View view)
  {
    this.adapter.activity.findViewById(R.id.advertising).setVisibility(View.GONE);
    this.adapter.activity.adGallery.setVisibility(View.GONE);
    this.adapter.activity.app.closeAdvert();
  }
}
