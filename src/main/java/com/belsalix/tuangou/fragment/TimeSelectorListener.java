/*
 * Drives the fast-buy page from its time slider. It shows prompts at the slider's limits, and
 * while dragging it updates the time text, the day and period label and the day or night icon.
 * When the slider reports enabled, it starts a query. onReset stops any active query and creates a
 * fresh SecretaryQueryTask, since one AsyncTask instance cannot be executed twice.
 */
package com.belsalix.tuangou.fragment;

import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.view.ViewCallback;

import java.text.ParseException;

final class TimeSelectorListener implements ViewCallback{
  final FastBuyPage page;
  TimeSelectorListener(FastBuyPage page) {
      this.page = page;
  }
  @Override
  public final void onReset()
  {

  
      FastBuyPage.showPrompt(page, "松开手指自动查询");       
      if(page.querying)
          page.hideLoading();
      // querying is cleared after the hideLoading check, so the loading view is hidden only if a
      // query was active. pageIndex 0 makes the next query ask for the first page.
      page.querying = false;
      page.pageIndex = 0;
      if(page.timeRangeTask == null)
          page.timeRangeTask = new SecretaryQueryTask(page);
      else
      {
          page.timeRangeTask.cancel(true);
          page.timeRangeTask = new SecretaryQueryTask(page);
      }
  }

  @Override
  public final void onSameDayChanged(boolean sameDay)
  {
      page.sameDay = sameDay;
      
  }

  @Override
  public final void onFinish()
  {
      FastBuyPage.showPrompt(page, "过去的时间已不能重来");
      
  }

  @Override
  public final void onProgress(int hour, float minuteOffset)
  {
      String timeText;
      try
      {
          // The hour and the truncated minute are joined and then reformatted with timeFormat;
          // hour 9 with offset 5.7 builds "9:5". A parse failure stores -1 for both fields and
          // shows --:--.
          timeText = page.timeFormat.format(page.timeFormat.parse((new StringBuilder()).append(hour).append(":").append((int)minuteOffset).toString()));
          page.hour = hour;
          page.minute = (int)minuteOffset;
      }
      catch(ParseException e)
      {
          page.hour = -1;
          page.minute = -1;
          timeText = "--:--";
      }
      ((TextView)page.findView(R.id.assistant_time)).setText(timeText);
      String dayLabel;
      String periodLabel;
      if(page.sameDay)
          dayLabel = "今天";
      else
          dayLabel = "明天";
      // Hours 6 to 11 get the morning label, 12 to 17 afternoon, 1 to 5 early morning, and 0 or 18
      // to 23 evening. The icon changes only when isDaytime flips, so dragging from 17 to 18
      // switches to the night icon once.
      if(hour >= 6 && hour < 18)
      {
          if(hour >= 6 && hour < 12)
              periodLabel = (new StringBuilder(String.valueOf(dayLabel))).append("上午").toString();
          else
              periodLabel = (new StringBuilder(String.valueOf(dayLabel))).append("下午").toString();
          if(!page.isDaytime)
          {
              page.isDaytime = true;
              FastBuyPage.showDayIcon(page);
          }
      } else
      {
          if(hour > 0 && hour < 6)
              periodLabel = (new StringBuilder(String.valueOf(dayLabel))).append("凌晨").toString();
          else
              periodLabel = (new StringBuilder(String.valueOf(dayLabel))).append("晚上").toString();
          if(page.isDaytime)
          {
              page.isDaytime = false;
              FastBuyPage.showNightIcon(page);
          }
      }
      
      page.promptView.setText("松开手指自动查询");
      ((TextView)page.findView(R.id.assistant_note)).setText(periodLabel);
  }

  @Override
  public final void onStart()
  {
      FastBuyPage.showPrompt(page, "时间太远了不能查询");

  }

  @Override
  public final void onEnabledChanged(boolean enabled)
  {
      // A pending delayed hide is removed before hiding now, so it cannot later hide a new prompt.
      // querying is set before message 0 is sent, and only when enabled is true.
      page.handler.removeCallbacks(page.hidePromptRunnable);
      if(page.promptView != null)
          page.promptView.clearAnimation();
      page.hidePrompt();
      if(page.promptView != null)
          page.promptView.invalidate();
      if(enabled)
      {
          FastBuyPage.refreshSlider(page);
          page.querying = true;
          page.handler.sendEmptyMessage(0);
      }
  }

  
}
