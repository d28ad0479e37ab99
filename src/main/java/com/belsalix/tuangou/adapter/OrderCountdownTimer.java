/*
 * Counts down an order's remaining payment window and rewrites the row holder's countdown text on
 * every tick, choosing units by the time left. On finish it calls the adapter's
 * setTextColors(false) and writes an expiry message.
 */
package com.belsalix.tuangou.adapter;

import android.os.CountDownTimer;

final class OrderCountdownTimer extends CountDownTimer
{
  final  OrderListAdapter adapter;
  OrderViewHolder    holder;
  /**
   * When true, the text always shows minutes and seconds, and the days and hours branches are
   * skipped.
   */
  boolean            minutesOnly;

  public OrderCountdownTimer(OrderListAdapter adapter,
                             long             millisInFuture,
                             long             interval,
                             OrderViewHolder  holder,
                             boolean          minutesOnly)
  {
    super(millisInFuture, interval);

    this.adapter = adapter;
    this.holder = holder;
    this.minutesOnly = minutesOnly;
  }

  @Override
  public final void onFinish()
  {
    if(this.holder != null)
    {
      adapter.setTextColors(false, holder);
      this.holder.countdownText.setText("订单时间过期");
      this.holder = null;
    }
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    // Example: 90061000 ms is 90061 s, giving days 1, hours 1, minutes 1, seconds 1.
    long leftSeconds  = millisUntilFinished / 1000;
    long hours        = (leftSeconds % (60 * 60 * 24)) / (60 * 60);
    long days         = leftSeconds / (60 * 60 * 24);
    long minutes      = (leftSeconds % (60 * 60)) / 60;    
    long seconds      = leftSeconds % 60; 
    
    if(holder != null)
    {
      if(minutesOnly)
      {
    	holder.countdownText.setText(adapter.twoDigitFormat.format(minutes) + ":" + adapter.twoDigitFormat.format(seconds) + "内可再次支付");
      }
      else if(days > 0)
      {
    	// With a day or more left, total hours are shown instead, so 90061 s shows 25.
    	long leftHours = leftSeconds / (60 * 60);
    	holder.countdownText.setText(adapter.twoDigitFormat.format(leftHours) + "小时 内可再次支付");
      }
      else if(hours > 0)
      {
    	holder.countdownText.setText(adapter.twoDigitFormat.format(hours) + "小时" + 
    								 adapter.twoDigitFormat.format(minutes) +  "分内可再次支付");
      }
      else
      {
    	holder.countdownText.setText(adapter.twoDigitFormat.format(minutes) + "分内可再次支付");
      }
    }
  }
}
