package com.belsalix.tuangou.fragment;

import android.view.View;

import com.belsalix.tuangou.R;

final class HelpDismissListener implements View.OnClickListener {
  final FastBuyPage page;
  HelpDismissListener(FastBuyPage page) {
      this.page = page;
  }
  
  @Override
  public final void onClick(View view)
  {
      // The stored flag marks the help overlay as already dismissed.
      page.findView(R.id.rl_help_fastbuy).setVisibility(View.GONE);
      page.getPrefs().edit().putBoolean("help_fastActivity", true).commit();
  }
}
