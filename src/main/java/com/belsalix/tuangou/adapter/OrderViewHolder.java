/*
 * Caches one order row's views plus the countdown timer bound to it, so a recycled row can reach
 * both without new lookups.
 */
package com.belsalix.tuangou.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderViewHolder
{
  final OrderListAdapter adapter;
  LinearLayout contentLayout;
  TextView     titleText;
  TextView     statusText;
  TextView     timeText;
  TextView     orderNoText;
  TextView     actionText;
  TextView     totalText;
  LinearLayout footerLayout;
  TextView     countdownText;
  OrderCountdownTimer countDownTimer;

  OrderViewHolder(OrderListAdapter adapter)
  {
    super();
    
    this.adapter = adapter;
  }
}
