/*
 * Click handler that TicketListAdapter attaches to each row's button image; clicks on it have no
 * effect.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

final class TicketButtonClickListener implements View.OnClickListener
{
  final TicketListAdapter adapter;
  
  TicketButtonClickListener(TicketListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void onClick(View v)
  {
    // 暂无操作
  }
}
