package com.belsalix.tuangou;

import android.view.View;

final class AdCloseClickListener
  implements View.OnClickListener
{
  final AdBannerAdapter adapter;

  AdCloseClickListener(AdBannerAdapter paramAdBannerAdapter)
  {
    this.adapter = paramAdBannerAdapter;
  }

  public final void onClick(View paramView)
  {
    this.adapter.activity.findViewById(R.id.advertising).setVisibility(8);
    this.adapter.activity.adGallery.setVisibility(8);
    this.adapter.activity.app2.closeAdvert();
  }
}
